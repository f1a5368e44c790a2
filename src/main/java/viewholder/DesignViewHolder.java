/*
 * A RecyclerView holder that fills the shared design/project card layout with one design. It draws
 * the outline and name, then asks the activity's Realm for the projects using the design. It shows
 * exactly one of three things: the stock note, a nested list of those projects, or the unused
 * label. It hides the design label and value fields used only by project cards.
 */
package viewholder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;

import adapter.RealmItemAdapter;
import app.binding.CardDesignProjectBinding;

import io.realm.RealmObject;
import io.realm.RealmResults;

import library.ProjectAdapter;

/**
 * A design card: outline thumbnail and name, then either the stock design note, the projects that
 * use the design, or the "unused" label. The activity must be a RealmProvider.
 */
public class DesignViewHolder extends RecyclerView.ViewHolder implements RealmItemAdapter.ItemViewHolder {
    private final CardDesignProjectBinding binding;

    public DesignViewHolder(CardDesignProjectBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The nested project list gets its layout manager once, because the holder is reused for
        // many designs.
        binding.projectListRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // These fields belong to project cards that share this layout, so they stay hidden for
        // designs.
        binding.designLabel.setVisibility(View.GONE);
        binding.designValue.setVisibility(View.GONE);
    }

    @Override
    public void bind(Activity activity, RealmObject item, boolean isSelected, View.OnClickListener clickListener) {
        Design design = (Design) item;
        itemView.setActivated(isSelected);
        binding.cardTitle.setText(design.getName());
        binding.thumbNailView.setDesign(design);

        boolean isStock = design.isStockDesign();
        binding.stockDesignMsg.setVisibility(isStock ? View.VISIBLE : View.GONE);

        // A stock design is never used by a project directly, so it has no project list.
        RealmResults<Project> projects = isStock ? null
                : RealmQueries.findProjectsForDesign(((RealmProvider) activity).getRealm(), design);
        // Example: a user design used by two projects shows the label and list. A user design with
        // none shows only the unused label.
        boolean isUsed = projects != null && !projects.isEmpty();
        // Every visibility and the adapter are set on each bind, so a reused holder never keeps
        // the previous design's state.
        binding.projectListLabel.setVisibility(isUsed ? View.VISIBLE : View.GONE);
        binding.projectListRecyclerView.setVisibility(isUsed ? View.VISIBLE : View.GONE);
        binding.unusedDesign.setVisibility(!isStock && !isUsed ? View.VISIBLE : View.GONE);
        // A tap on a project name counts as a tap on the card.
        binding.projectListRecyclerView.setAdapter(isUsed ? new ProjectAdapter(projects, clickListener) : null);
    }
}
