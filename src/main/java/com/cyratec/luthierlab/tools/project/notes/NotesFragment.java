/*
 * Project screen that lists the project's notes in a grid, lets the user add text or contact notes
 * and opens the matching editor. Views are bound in onCreateView, but the layout manager, adapter
 * and menu controller are set up only in onActivityCreated, once the host activity is known, so
 * later callbacks depend on that order. New notes are written to the project inside a Realm
 * transaction before their editor opens. A contact editor may report back through onActivityResult
 * that a note should be deleted.
 */
package com.cyratec.luthierlab.tools.project.notes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.ContactsListBinding;
import app.page.PageState;
import app.project.ProjectFragment;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.project.Notes.ContactNote;
import com.cyratec.luthierlab.model.project.Notes.GenericNote;
import com.cyratec.luthierlab.model.project.Notes.TextNote;
import com.cyratec.luthierlab.navdrawer.navitems.NavItem_Tool;
import com.cyratec.luthierlab.tools.ToolLayout;
import com.cyratec.luthierlab.tools.project.RecyclerViewEmptySupport;
import com.cyratec.luthierlab.tools.project.notes.editor.BaseNoteEditorActivity;
import com.cyratec.luthierlab.tools.project.notes.editor.ContactEditorActivity;
import com.cyratec.luthierlab.tools.project.notes.editor.TextEditorActivity;

import dialog.input.CloneResultContract;
import dialog.input.StringInputDialog;

import help.HelpActivity;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

import java.util.ArrayList;
import java.util.Objects;

import logging.ErrorLogger;

/**
 * Shows the notes of the project in a {@link RecyclerViewEmptySupport} laid out by an
 * {@link AutoSpanLayoutManager}.
 */
public class NotesFragment extends ProjectFragment
        implements RealmObjectChangeListener<RealmModel>, CloneResultContract.CloneResultListener {

    /**
     * Shared by getNavItem and the testing accessor, so both report the same tool.
     */
    private static final NavItem_Tool navItem = NavItem_Tool.notes;

    private ContactsListBinding binding;
    private HelpActivity projectActivity;
    private NotesAdapter adapter;

    private void saveNote(GenericNote note) {
        // Realm writes must run inside a transaction; the realm argument goes unused because the
        // project's own note list is changed.
        projectActivity.getRealm().executeTransaction(realm -> addNote(note, realm));
    }

    @NonNull
    private NotesAdapter createAdapter() {
        return new NotesAdapter(projectActivity, project, this);
    }

    @NonNull
    private Intent createEditorIntent(Class<? extends BaseNoteEditorActivity> activity, GenericNote note) {
        Intent intent = new Intent(getContext(), activity);
        // Only the project id and the note id travel in the intent, not the note object.
        ItemIds.putItemId(intent, projectId);
        ItemIds.putItemNoteId(intent, note.getId());
        return intent;
    }

    private void addNote(GenericNote note, Realm realm) {
        project.getNotes().addNote(note);
    }

    private void deleteNote(String notId, Realm realm) {
        project.getNotes().deleteNoteById(notId);
    }

    /**
     * This method is to make sure the {@link #navItem} can be correctly tested.
     */
    @Keep
    public static NavItem_Tool getNavItem_forTesting() {
        return navItem;
    }

    @SuppressWarnings("unused")
    @Keep
    public static NotesFragment newInstance(String itemId, @Nullable PageState pageState) {
        NotesFragment fragment = new NotesFragment();
        Bundle args = ItemIds.createItemIdBundle(itemId);
        // A null page state leaves just the item id in the arguments.
        if (pageState != null) {
            pageState.saveToBundle(args);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 10 is used only by openContactEditor. Result code 1, distinct from
            // RESULT_OK and RESULT_CANCELED, carries the id of the note to delete in the "noteId"
            // extra.
            case 10:
                if (resultCode == 1) {
                    // A delete result must carry extras, or requireNonNull throws.
                    Bundle extras = Objects.requireNonNull(data.getExtras());
                    String noteId = extras.getString("noteId");
                    projectActivity.getRealm().executeTransaction(realm -> deleteNote(noteId, realm));
                    // Deletion changes the list the adapter reads directly, so the whole list is
                    // refreshed.
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                // Any other request code is logged and otherwise ignored.
                ErrorLogger.log(new RuntimeException("onActivityResult: unexpected requestCode: " + requestCode));
        }
    }

    void openContactEditor(ContactNote note) {
        startActivityForResult(createEditorIntent(ContactEditorActivity.class, note), 10);
    }

    void openTextEditor(TextNote note) {
        // Started without a result, so text notes never reach the delete path in onActivityResult.
        startActivity(createEditorIntent(TextEditorActivity.class, note));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = Objects.requireNonNull(super.onCreateView(inflater, container, savedInstanceState));
        binding = ContactsListBinding.bind(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the view can be destroyed while the fragment lives on; onChange checks
        // it for null.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the activity reports busy, both the refresh and the listener registration are
        // skipped.
        if (isActivityBusy()) return;

        adapter.notifyDataSetChanged();
        project.addChangeListener(this);
    }

    @Override
    public NavItem_Tool getNavItem() {
        return navItem;
    }

    @NonNull
    @Override
    @SuppressLint("RtlHardcoded")
    public GuidedTour getGuidedTour() {
        ToolLayout toolLayout = binding.getRoot();
        GuidedTour tour = new GuidedTour(projectActivity, toolLayout, 3);
        tour.addStepForViewDetailed(R.string.notes_overview, toolLayout,
                Gravity.CENTER, true, 0.5f, 0.4f);
        tour.addStepForViewDetailed(R.string.notes_displayed_here, toolLayout,
                Gravity.RIGHT, true, 0.25f, 0.125f);
        tour.addStep(R.string.create_note, R.id.fabAddItem, Gravity.TOP);
        return tour;
    }

    @Override
    public void onChange(@NonNull RealmModel realmModel, @Nullable ObjectChangeSet changeSet) {
        // Project changes can arrive after the view is destroyed, when binding is null, and the
        // redraw is skipped then.
        if(binding != null)
            binding.getRoot().invalidate();
    }

    @Override
    public void onInputConfirmed(int requestCode, String name) {
        // Every confirmed name becomes a new text note, which is saved before its editor opens.
        TextNote textNote = new TextNote(name, "");
        saveNote(textNote);
        openTextEditor(textNote);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a HelpActivity. projectActivity stays null until here, so saveNote and
        // the adapter cannot run earlier.
        projectActivity = (HelpActivity) requireActivity();

        RecyclerViewEmptySupport recyclerView = binding.recyclerViewEmptySupport;
        // The span count is fixed after the recycler's first layout, when its width is known.
        GridLayoutManager layoutManager = new AutoSpanLayoutManager(projectActivity, recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(binding.emptyNote);
        // The controller is not kept; the click listeners it registers hold references to it.
        new FabMenuController(this);
    }

    void addNewNote(boolean addTextNote) {
        // Text notes wait for a title from the input dialog and are created in onInputConfirmed,
        // while contact notes are created and saved at once.
        if (addTextNote) {
            ArrayList<String> noteNames = RealmQueries.listNoteNames(project);
            FragmentManager fm = projectActivity.getSupportFragmentManager();
            StringInputDialog
                    .newInstance(
                            R.string.enter_note_title, R.string.add,
                            getTag(), noteNames)
                    .show(fm, "ValueDialog");

        } else {
            ContactNote contactNote = new ContactNote();
            saveNote(contactNote);
            openContactEditor(contactNote);
        }
    }

    @Override
    public int getUsersGuideResId() {
        return R.string.href_notes;
    }
}
