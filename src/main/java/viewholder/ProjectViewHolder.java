/*
 * A RecyclerView holder that fills the shared design/project card layout with one project. It
 * shows the project name as the title, and the outline and name of the project's design. The
 * sections used only by design cards are hidden once in the constructor.
 */
package viewholder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;

import adapter.RealmItemAdapter;
import app.binding.CardDesignProjectBinding;

import io.realm.RealmObject;

/**
 * A project card: the outline of its design, the project name and the design name.
 */
public class ProjectViewHolder extends RecyclerView.ViewHolder implements RealmItemAdapter.ItemViewHolder {
    private final CardDesignProjectBinding binding;

    public ProjectViewHolder(CardDesignProjectBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // A project card never shows the design-only sections, so their visibility is fixed here
        // once rather than on every bind.
        binding.projectListLabel.setVisibility(View.GONE);
        binding.projectListRecyclerView.setVisibility(View.GONE);
        binding.stockDesignMsg.setVisibility(View.GONE);
        binding.unusedDesign.setVisibility(View.GONE);
        binding.designLabel.setVisibility(View.VISIBLE);
        binding.designValue.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(Activity activity, RealmObject item, boolean isSelected, View.OnClickListener clickListener) {
        Project project = (Project) item;
        // design.getName() is called below, so every bound project must have a design.
        Design design = project.getDesign();
        itemView.setActivated(isSelected);
        binding.cardTitle.setText(project.getName());
        binding.thumbNailView.setDesign(design);
        binding.designValue.setText(design.getName());
    }
}
