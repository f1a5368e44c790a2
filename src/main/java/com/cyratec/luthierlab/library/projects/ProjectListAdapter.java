/*
 * Binds projects to library cards through ProjectViewHolder, using the same card binding as
 * designs. It keeps the base action mode callback unchanged, so project cards get no design edit
 * entries.
 */
package com.cyratec.luthierlab.library.projects;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.model.project.Project;

import app.binding.CardDesignProjectBinding;

import io.realm.RealmResults;

import library.LibraryAdapter;
import library.LibraryType;

import viewholder.ProjectViewHolder;

class ProjectListAdapter extends LibraryAdapter {

  ProjectListAdapter(Context context, RealmResults<Project> projects) {
    super(context, projects);
  }

  @Override protected LibraryAdapter.ActionModeCallback createActionModeCallback() {
    return new LibraryAdapter.ActionModeCallback();
  }

  @Override protected RecyclerView.ViewHolder createViewHolder(CardDesignProjectBinding binding) {
    return new ProjectViewHolder(binding);
  }

  /**
   * Help for this list opens the project section of the user's guide.
   */
  @Override protected int getUsersGuideSection() {
    return LibraryType.PROJECT.getHrefResId();
  }
}
