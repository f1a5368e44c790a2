/*
 * Lists every stored project and acts as the listener for its dialogs, forwarding item actions to
 * BaseDialogFragment.sendDesignCloned along with the parent tag restored earlier.
 */
package com.cyratec.luthierlab.library.projects;

import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.project.Project;

import app.ui.dialog.BaseDialogFragment;

import io.realm.RealmResults;

import library.LibraryActivity;
import library.LibraryAdapter;
import library.LibraryType;

import logging.ErrorLogger;

public class ProjectLibraryActivity extends LibraryActivity
    implements BaseDialogFragment.DialogListener {
  /**
   * Stays null until onParentTagRestored runs, and is passed on unchanged.
   */
  private String pendingName = null;

  public ProjectLibraryActivity() {
    libraryType = LibraryType.PROJECT;
  }

  // strictly for implementing BaseDialogFragment.DialogListener
  @Override public void onPositive(int dialogType) {
    throw new UnsupportedOperationException();
  }

  @Override public void onItemAction(int requestCodeInput, String pendingName) {
    // The parameter pendingName shadows the field: the parameter is the dialog's name, and
    // this.pendingName is the restored parent tag.
    BaseDialogFragment.sendDesignCloned(requestCodeInput, pendingName, getSupportFragmentManager(), this.pendingName);
  }

  @Override public void onParentTagRestored(String tag) {
    pendingName = tag;
  }

  @Override protected LibraryAdapter createAdapter() {
    RealmResults<Project> projects = RealmQueries.findAllProjects(getRealm());
    // As in the design library, an empty result is only logged.
    if (projects.isEmpty()) {
      ErrorLogger.logError(new RuntimeException("createAdapter: Project Library is empty"));
    }
    return new ProjectListAdapter(this, projects);
  }
}
