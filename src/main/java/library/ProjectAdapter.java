/*
 * Shows project names in a list backed by Realm results, with every row sending its clicks to one
 * listener supplied by the caller.
 */
package library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.model.project.Project;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import app.binding.UsedInProjectListItemBinding;
import logging.ErrorLogger;

public class ProjectAdapter extends RealmRecyclerViewAdapter {

    private final View.OnClickListener onItemClickListener;

    static class ProjectViewHolder extends RecyclerView.ViewHolder {

        final TextView nameView;
        /**
         * The same root view that the superclass keeps as itemView; this field hides that one.
         */
        final View itemView;

        ProjectViewHolder(UsedInProjectListItemBinding binding) {
            super(binding.getRoot());
            itemView = binding.getRoot();
            nameView = binding.projectName;
        }

        boolean hasClickListener() {
            return itemView.hasOnClickListeners();
        }

        void setClickListener(View.OnClickListener clickListener) {
            itemView.setOnClickListener(clickListener);
        }
    }

    public ProjectAdapter(RealmResults projects, View.OnClickListener clickListener) {
        // The two true flags make the list update automatically when the results change and when a
        // shown item is modified.
        super(projects, true, true);
        onItemClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Project project = (Project) getItem(position);
        // getItem can return null, for example once the results are no longer valid; the row is
        // then logged and left unbound.
        if (project != null) {
            ProjectViewHolder holder = (ProjectViewHolder) viewHolder;
            holder.nameView.setText(project.getName());
            // Recycled holders keep their listener, so it is attached only the first time a holder
            // is bound; all rows share the same listener.
            if (!holder.hasClickListener()) {
                holder.setClickListener(onItemClickListener);
            }
        } else {
            ErrorLogger.log(new RuntimeException("onBindRealmViewHolder: no project at " + position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        UsedInProjectListItemBinding binding = UsedInProjectListItemBinding.inflate(inflater, parent, false);
        return new ProjectViewHolder(binding);
    }
}
