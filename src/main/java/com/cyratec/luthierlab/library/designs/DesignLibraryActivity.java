/*
 * Lists the user's custom designs and, on each resume, adds any design the editor left pending on
 * the application.
 */
package com.cyratec.luthierlab.library.designs;

import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.library.editor.EditorSession;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;

import io.realm.RealmResults;

import library.LibraryActivity;
import library.LibraryAdapter;
import library.LibraryType;

import logging.ErrorLogger;

public class DesignLibraryActivity extends LibraryActivity {

  public DesignLibraryActivity() {
    libraryType = LibraryType.DESIGN;
  }

  @Override protected LibraryAdapter createAdapter() {
    RealmResults<Design> designs = RealmQueries.findCustomDesigns(getRealm());
    if (designs.isEmpty()) {
      // An empty library is only logged; the adapter is still built over the empty results.
      ErrorLogger.logError(new RuntimeException("createAdapter: Design Library is empty"));
    }
    return new DesignListAdapter(this, designs);
  }

  @Override public void onResume() {
    super.onResume();
    // The session is stored by DesignEditorActivity.onDesignCloned, so after a clone the new
    // design is found by its id and added to the list.
    EditorSession session = ((MyApplication) getApplication()).takePendingEditorState();
    if (session != null) {
      String id = session.getId();
      Design design = RealmQueries.findDesignById(realm, id);
      onItemAdded(design);
    }
  }
}
