/*
 * A rich-text editor for a TextNote, built on the base note activity. After the base onCreate has
 * loaded the project and note id, it looks the note up, shows its name in the action-bar title and
 * builds an RTManager that ties the edit text to its toolbars. Its menu adds undo, redo and
 * rename. Confirming a rename sets the name in a Realm transaction and updates the title. saveHtml
 * reads the editor's contents as HTML and stores them on the note in a transaction, and the
 * RTManager saves its own state with the activity and is destroyed in onDestroy.
 */
package com.cyratec.luthierlab.tools.project.notes.editor;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import app.binding.TextEditorBinding;
import dialog.input.CloneResultContract;
import dialog.input.StringInputDialog;
import richtext.ContentMode;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.project.Notes.TextNote;

import io.realm.Realm;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * TextEditor Activity implemented with RealmObjects
 */
public class TextEditorActivity extends BaseNoteEditorActivity
        implements CloneResultContract.CloneResultListener {

	private RTManager richEditor;
	private TextEditorBinding editorBinding;
	/**
	 * A Realm-managed note, resolved in onCreate. Writes to it must happen inside a transaction.
	 */
	private TextNote note;


	@Override
	public void onInputConfirmed(int valueType, String value) {
		// The valueType is ignored. The new name is written in a transaction and then shown in the
		// title view.
		realm.executeTransaction(realm -> renameNote(value, realm));
		binding.noteTitle.setText(value);
	}

	// --------------------------------------------------------------------------------------------------------
	//
	// BaseNoteEditorActivity implementation
	//
	// --------------------------------------------------------------------------------------------------------



	@Override
	String getNoteId() {
		return note.getId();
	}

	@Override
	String getNoteName() {
		return note.getName();
	}

	@Override
	void saveHtml() {
		// Saving is skipped once the managed object is no longer valid, for example after the note
		// was deleted through onConfirm.
		if (note.isValid())
			realm.executeTransaction(realm -> saveHtmlToNote(realm));
	}

	@Override
	void writeNote(OutputStreamWriter out) throws IOException {
		note.writeNoteToStream(out);
	}


	//
	// BaseActivity implementation
	//
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate must run first because it sets project, noteId, realm and the title
		// binding used below.
		super.onCreate(savedInstanceState);

		// get the note
		note = (TextNote) project.getNotes().getNoteById(noteId);

		// init binding
		editorBinding = TextEditorBinding.inflate(getLayoutInflater());
		setContentView(editorBinding.getRoot());
		// binding is the action bar title view inflated by the base class, not editorBinding.
		binding.noteTitle.setText(note.getName());

		// setup the Rich Text editor
		richEditor = setupEditor(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_text_editor_menu, menu);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (richEditor != null) {
			// isFinishing tells the RTManager whether the activity is ending for good or only
			// being recreated.
			richEditor.onDestroy(isFinishing());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		FragmentManager manager = activity.getSupportFragmentManager();
		int id = item.getItemId();

		if (id == R.id.menu_note_undo) {
			richEditor.onUndo();

			//noinspection SimplifiableIfStatement
			return true;
		}
		if (id == R.id.menu_note_redo) {
			richEditor.onRedo();
			return true;
		}
		if (id == R.id.menu_note_rename) {
			// The names of the other notes are passed as values the dialog refuses, so a rename
			// cannot duplicate one. The current name is excluded, so keeping it is allowed.
			ArrayList<String> badValues = DesignLoader.listNoteNamesExcluding(project, note.getName());
			StringInputDialog.newInstanceWithHint(R.string.rename_itemName, note.getName(),
					R.string.rename, badValues)
					.show(manager, "ValueDialog");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The base call stores the note and project ids first, and the RTManager then adds its own
		// state to the same bundle.
		super.onSaveInstanceState(outState);
		if (richEditor != null) {
			richEditor.onSaveInstanceState(outState);
		}
	}

	/**
	 * Setup the Rich Text editor.
	 * @param savedInstanceState The instance state passed into onCreate(...)
	 * @return an instance of RTManager
	 */
	private RTManager setupEditor(Bundle savedInstanceState) {
		RTApi api = new RTApi(activity, new RTProxyImpl(activity), new RTMediaFactoryImpl(activity, true));
		RTManager mgr = new RTManager(api, savedInstanceState);
		mgr.registerToolbar(editorBinding.toolbarContainer, editorBinding.toolbar);
		NoteEditorRTToolbar secondaryToolbar = editorBinding.toolbarSecondary;
		// The secondary toolbar is registered only when the layout provides it; both toolbars
		// share one container.
		if (secondaryToolbar != null)
			mgr.registerToolbar(editorBinding.toolbarContainer, secondaryToolbar);
		mgr.setToolbarVisibility(RTManager.ToolbarVisibility.SHOW);
		RTEditText editor = editorBinding.editText;
		mgr.registerEditor(editor, true);
		// The note's stored content is loaded into the editor only on a fresh start. On recreation
		// the RTManager gets savedInstanceState instead and the note is not reread here.
		if (savedInstanceState == null)
			editor.setRichTextEditing(true, note.getSample());
		return mgr;
	}

	// --------------------------------------------------------------------------
	//
	// Realm transaction implementations
	//
	// --------------------------------------------------------------------------


	/**
	 * Update the HTML contents in the Note object from the editor
	 */
	@SuppressWarnings("unused")
	private void saveHtmlToNote(Realm realm) {
		// The Realm parameter is unused. This must run inside a transaction because it writes to
		// the managed note.
		note.setHtml(editorBinding.editText.getText(ContentMode.HTML));
	}

	@SuppressWarnings("unused")
	private void renameNote(String value, Realm realm) {
		note.setName(value);
	}



}
