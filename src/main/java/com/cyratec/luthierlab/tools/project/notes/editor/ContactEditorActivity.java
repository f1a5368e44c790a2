/*
 * Edits one contact note of the current project. onCreate looks up the ContactNote by the
 * inherited noteId, copies its fields into the form and watches the two name fields. Each name
 * edit rebuilds the title from first and last name and checks it against the project's other note
 * names, which toggles the error message, the up icon and nameValid. saveHtml copies every form
 * field back into the note in a single Realm transaction, but only while the name is valid.
 */
package com.cyratec.luthierlab.tools.project.notes.editor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.project.Notes.ContactNote;
import com.cyratec.luthierlab.utils.Utils;

import app.binding.ContactEditorBinding;

import io.realm.Realm;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Objects;

public class ContactEditorActivity extends BaseNoteEditorActivity {

    /**
     * Looked up in onCreate from the project's notes; every other method assumes it is already
     * set.
     */
    private ContactNote note;

    /**
     * False only while the composed name matches another note's name; saveHtml writes nothing
     * while it is false.
     */
    private boolean nameValid;

    private ContactEditorBinding binding;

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
        if (!nameValid) {
            return;
        }
        // executeTransaction commits only if saveFields completes, so an exception part way leaves
        // none of the fields changed.
        realm.executeTransaction(this::saveFields);
    }

    @Override
    void writeNote(OutputStreamWriter writer) throws IOException {
        note.writeNoteToStream(writer);
    }

    /**
     * First resets everything to the valid state and only then switches to invalid on a clash, so
     * an empty name counts as valid and an earlier error never stays visible. The lookup leaves
     * out the note's stored name so that the note is never compared with itself.
     */
    private void validateName(final String name) {
        final TextView errorMessage = binding.errorMessage;
        final ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        errorMessage.setVisibility(View.GONE);
        actionBar.setHomeAsUpIndicator(R.drawable.check_mark_white_24dp);
        nameValid = true;
        if (name.isEmpty()) {
            return;
        }
        // the name must not clash with another note of the project
        if (Utils.containsIgnoreCase(RealmQueries.listNoteNamesExcluding(project, note.getName()), name)) {
            errorMessage.setVisibility(View.VISIBLE);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            nameValid = false;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        nameValid = true;
        note = (ContactNote)project.getNotes().getNoteById(noteId);

        binding = ContactEditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Fields are loaded before the watchers are attached so these setText calls do not fire
        // them; loadFields calls updateNameTitle itself instead.
        loadFields();

        // Shared by both name fields: a change to either one refreshes the title and the name
        // check.
        TextWatcher valueChanged = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNameTitle();
            }
        };
        binding.contactFirstName.addTextChangedListener(valueChanged);
        binding.contactLastName.addTextChangedListener(valueChanged);

        binding.contactFirstName.requestFocus();
    }

    private void loadFields() {
        binding.contactFirstName.setText(note.getFirstName());
        binding.contactLastName.setText(note.getLastName());
        binding.contactCompany.setText(note.getCompany());
        binding.contactAddress1.setText(note.getAddress1());
        binding.contactAddress2.setText(note.getAddress2());
        binding.contactCity.setText(note.getCity());
        binding.contactState.setText(note.getState());
        binding.contactZip.setText(note.getZip());
        binding.contactCountry.setText(note.getCountry());
        binding.contactHomePhone.setText(note.getHomePhone());
        binding.contactMobilePhone.setText(note.getMobilePhone());
        binding.contactWorkPhone.setText(note.getWorkPhone());
        binding.contactEmailAddress1.setText(note.getEmailAddress1());
        binding.contactEmailAddress2.setText(note.getEmailAddress2());
        binding.contactComment.setText(note.getComment());

        updateNameTitle();
    }

    /**
     * Runs inside the transaction opened by saveHtml; the realm argument goes unused because the
     * note's setters are called directly.
     */
    private void saveFields(final Realm realm1) {
        note.setFirstName(binding.contactFirstName.getText().toString());
        note.setLastName(binding.contactLastName.getText().toString());
        note.setCompany(binding.contactCompany.getText().toString());
        note.setAddress1(binding.contactAddress1.getText().toString());
        note.setAddress2(binding.contactAddress2.getText().toString());
        note.setCity(binding.contactCity.getText().toString());
        note.setState(binding.contactState.getText().toString());
        note.setZip(binding.contactZip.getText().toString());
        note.setCountry(binding.contactCountry.getText().toString());
        note.setHomePhone(binding.contactHomePhone.getText().toString());
        note.setMobilePhone(binding.contactMobilePhone.getText().toString());
        note.setWorkPhone(binding.contactWorkPhone.getText().toString());
        note.setEmailAddress1(binding.contactEmailAddress1.getText().toString());
        note.setEmailAddress2(binding.contactEmailAddress2.getText().toString());
        note.setComment(binding.contactComment.getText().toString());
    }

    /**
     * Joins first and last name with one space and passes the result through Utils.collapseSpaces.
     * The same string becomes the title and is validated, so the title and the check always use
     * the same name.
     */
    private void updateNameTitle() {
        final EditText firstName = binding.contactFirstName;
        final EditText lastName = binding.contactLastName;

        final String fullName = firstName.getText().toString() + " " + lastName.getText().toString();
        final String name = Utils.collapseSpaces(fullName);

        super.binding.noteTitle.setText(name);

        validateName(name);
    }

    @Override
    public void finish() {
        // Only a note that is still valid yet empty makes the activity hand result code 1 and the
        // note id back to its caller.
        if (note.isValid() && note.isEmpty()) {
            final Intent resultIntent = new Intent();
            resultIntent.putExtra("noteId", note.getId());
            setResult(1, resultIntent);
        }
        super.finish();
    }
}
