/*
 * An abstract base activity for editing one note of a project. onCreate opens a default Realm,
 * reads the project and note ids (from saved state on recreation, otherwise from the launching
 * intent), loads the project and puts a title view in the action bar. Subclasses supply the note's
 * id, name, HTML saving and stream writing. The up button saves and goes back. Share saves and
 * opens a share dialog, whose export callback writes an HTML file through writeNote and hands it
 * to ShareHelper. Delete opens a dialog, and its confirmation removes the note in a Realm
 * transaction and finishes. The Realm is closed in onDestroy.
 */
package com.cyratec.luthierlab.tools.project.notes.editor;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.binding.NoteTitleBinding;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.DeleteDialog;
import share.FileType;
import share.ShareHelper;
import logging.ErrorLogger;
import share.ShareDialog;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.project.Project;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Base class for NoteEditorActivities
 */
public abstract class BaseNoteEditorActivity extends AppCompatActivity
		implements ShareDialog.ExportListener, RealmProvider, ConfirmDialog.ConfirmListener {

	private String projectId;
	/**
	 * Set to this in onCreate, and used wherever a context or fragment manager is needed.
	 */
	BaseNoteEditorActivity activity;
	NoteTitleBinding binding;
	String noteId;
	Project project;
	Realm realm;

	abstract String getNoteId();

	abstract String getNoteName();

	/**
	 * Runs inside the transaction opened by onConfirm and ignores its Realm argument; the
	 * project's note collection deletes the note whose id the subclass reports.
	 */
	@SuppressWarnings("unused")
	private void deleteNote(Realm realm) {
		project.getNotes().deleteNoteById(getNoteId());
	}

	abstract void saveHtml();

	abstract void writeNote(OutputStreamWriter out) throws IOException;

	@Override
	public void onExportRequested(String name) {
		ShareHelper shareHelper = new ShareHelper(activity);
		File exportDirectory = shareHelper.getDirectory();
		// The file is named from the name typed in the share dialog plus the HTML extension,
		// inside ShareHelper's directory.
		File outputFile = new File(exportDirectory, name + FileType.HTML.getExtension());

		try {
			// The writer is closed before the stream. An IOException is only logged, and control
			// still reaches shareFile below.
			FileOutputStream out = new FileOutputStream(outputFile);
			OutputStreamWriter osw = new OutputStreamWriter(out);
			writeNote(osw);
			osw.close();
			out.flush();
			out.close();
		} catch (IOException e) {
			ErrorLogger.logError(e, "Error writing HTML file");
		}

		shareHelper.shareFile(outputFile, FileType.HTML);
	}

	//
	// BaseActivity implementation
	//
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		// The theme is applied before the title view is inflated, so the inflated views are
		// created under it.
		setTheme(R.style.RTE_Theme);

		// inflate the layout View
		binding = NoteTitleBinding.inflate(getLayoutInflater(), null, false);

		// init Realm
		realm = Realm.getDefaultInstance();

		// get project
		if (savedInstanceState != null) {
			// On recreation the ids come from the bundle filled by onSaveInstanceState, under the
			// same "note_id" key.
			projectId = ItemIds.getItemId(savedInstanceState);
			noteId = savedInstanceState.getString("note_id");
		} else {
			projectId = ItemIds.getItemId(getIntent());
			noteId = ItemIds.getItemNoteId(getIntent());
		}
		project = DesignLoader.findProjectById(realm, projectId);

		// setup the Title bar View
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			// The up arrow is shown as a check mark, and pressing it saves before leaving, so it
			// acts as "done".
			actionBar.setHomeAsUpIndicator(R.drawable.check_mark_white_24dp);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(binding.getRoot());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_note_editor_menu, menu);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		realm.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		FragmentManager manager = activity.getSupportFragmentManager();
		int id = item.getItemId();

		if (id == android.R.id.home) {
			// saveHtml runs before onBackPressed so the editor's contents are stored before the
			// activity goes away.
			saveHtml();
			onBackPressed();
			return true;
		}
		if (id == R.id.menu_delete_note) {
			DeleteDialog.newInstance(getNoteName()).show(manager, "delete dialog");
			return true;
		}
		if (id == R.id.share_item) {
			// Saving first lets the export, which is written later in onExportRequested through
			// writeNote, include the current edits.
			saveHtml();
			ShareDialog.newInstance(getNoteName(), "HTML")
					.show(manager, "share dialog");
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The note id and the project id (through ItemIds) are written so that onCreate can read
		// both back on recreation.
		outState.putString("note_id", noteId);
		super.onSaveInstanceState(ItemIds.putItemId(outState, projectId));
	}

	// --------------------------------------------------------------------------------------------------------
	//
	// RealmProvider implementation
	//
	// --------------------------------------------------------------------------------------------------------

	@Override
	public Realm getRealm() {
		return realm;
	}

	@Override
	public void onConfirm(int valueType) {
		// The valueType is ignored. The note is deleted in a transaction, then the activity
		// finishes so a deleted note is no longer shown.
		realm.executeTransaction(realm -> deleteNote(realm));
		finish();
	}
}
