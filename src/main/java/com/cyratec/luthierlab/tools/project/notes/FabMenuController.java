/*
 * Drives the expanding add menu of the notes screen: a main button that reveals two labelled
 * action buttons, one for a text note and one for a contact note, over a dimming overlay. The
 * controller holds the current ExpandState. Every click path, whether main button, action button
 * or overlay tap, ends in toggle(), which pushes the new state to both items, the overlay and the
 * button's rotation.
 */
package com.cyratec.luthierlab.tools.project.notes;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyratec.luthierlab.R;

import app.binding.ContactsListBinding;

class FabMenuController {

    private final FloatingActionButton fab;
    private final ActionItem contactItem;
    private final ActionItem textItem;
    private final View overlay;

    private ExpandState state;

    FabMenuController(NotesFragment fragment) {
        ContactsListBinding binding = ContactsListBinding.bind(fragment.getRootView());
        fab = binding.fabAddItem;
        textItem = new ActionItem(binding.fabAddNote, binding.fabAddNoteText);
        contactItem = new ActionItem(binding.fabAddContact, binding.fabAddContactText);
        overlay = binding.fadeBackground;

        View.OnClickListener clickListener = view -> onActionClicked(fragment, view);
        textItem.setClickListener(clickListener);
        contactItem.setClickListener(clickListener);

        // Starting collapsed hides both action buttons and their labels before the first tap.
        state = ExpandState.COLLAPSED;
        textItem.setState(state);
        contactItem.setState(state);

        fab.setOnClickListener(this::onFabClicked);
    }

    private void onActionClicked(NotesFragment fragment, View view) {
        // Both action buttons share one listener, so the view id picks the note type, and any id
        // other than the text-note button adds a contact note.
        boolean addTextNote = view.getId() == R.id.fabAddNote;
        fragment.addNewNote(addTextNote);
        toggle();
    }

    private void onFabClicked(View view) {
        toggle();
    }

    void toggle() {
        state = state.next();
        textItem.setState(state);
        contactItem.setState(state);

        // rotationBy is relative: expanding adds 45 degrees and collapsing subtracts 45, so each
        // pair of toggles returns the button to its starting angle.
        fab.animate().rotationBy(state.getRotation());
        overlay.setVisibility(state.getVisibility());
        overlay.setOnClickListener(state.clickListener(this));
    }

    private static class ActionItem {

        private final FloatingActionButton fab;
        private final TextView label;

        ActionItem(FloatingActionButton fab, TextView label) {
            this.fab = fab;
            this.label = label;
        }

        void setClickListener(View.OnClickListener listener) {
            fab.setOnClickListener(listener);
        }

        void setState(ExpandState state) {
            label.setVisibility(state.getVisibility());
            if (state == ExpandState.EXPANDED) {
                fab.show();
            } else {
                fab.hide();
            }
        }
    }
}
