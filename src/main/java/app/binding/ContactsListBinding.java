/*
 * Binds a list screen made of a ToolLayout root and its children: a RecyclerViewEmptySupport list,
 * an emptyNote TextView, three floating action buttons with two text labels, and a fadeBackground
 * view. bind looks up eight children in turn, stops at the first missing one and throws a
 * NullPointerException naming it. Otherwise it hands every view to the private constructor, which
 * keeps all of them except the extra copy of the root. Callers reach the views only through the
 * public final fields and getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.ToolLayout;
import com.cyratec.luthierlab.tools.project.RecyclerViewEmptySupport;

/**
 * A view binding for a list with add-contact, add-item and add-note buttons.
 */
public final class ContactsListBinding implements ViewBinding {
    @NonNull
    private final ToolLayout rootView;

    @NonNull
    public final TextView emptyNote;

    @NonNull
    public final FloatingActionButton fabAddContact;

    @NonNull
    public final TextView fabAddContactText;

    @NonNull
    public final FloatingActionButton fabAddItem;

    @NonNull
    public final FloatingActionButton fabAddNote;

    @NonNull
    public final TextView fabAddNoteText;

    /**
     * Typed as a plain View, so any view class under the fadeBackground ID is accepted by bind.
     */
    @NonNull
    public final View fadeBackground;

    /**
     * Found by the recyclerViewEmptySupport ID and cast to the custom RecyclerViewEmptySupport
     * class. A view of another class under that ID fails the cast in bind.
     */
    @NonNull
    public final RecyclerViewEmptySupport recyclerViewEmptySupport;

    @NonNull
    @Override
    public ToolLayout getRoot() {
        return this.rootView;
    }

    private ContactsListBinding(@NonNull ToolLayout rootView,
      @NonNull TextView emptyNote,
                                 @NonNull FloatingActionButton fabAddContact,
                                 @NonNull TextView fabAddContactText,
                                 @NonNull FloatingActionButton fabAddItem,
                                 @NonNull FloatingActionButton fabAddNote,
                                 @NonNull TextView fabAddNoteText,
      @NonNull View fadeBackground,
                                 @NonNull ToolLayout toolLayout,
                                 @NonNull RecyclerViewEmptySupport recyclerViewEmptySupport) {
        this.rootView = rootView;
        this.emptyNote = emptyNote;
        this.fabAddContact = fabAddContact;
        this.fabAddContactText = fabAddContactText;
        this.fabAddItem = fabAddItem;
        this.fabAddNote = fabAddNote;
        this.fabAddNoteText = fabAddNoteText;
        this.fadeBackground = fadeBackground;
        this.recyclerViewEmptySupport = recyclerViewEmptySupport;
    }

    @NonNull
    public static ContactsListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. The first null one sets id and breaks out, so no later view
        // is searched once one is missing.
        missingId:
        {
            TextView emptyNote = (TextView) ViewBindings.findChildViewById(rootView, R.id.emptyNote);
            if (emptyNote == null) {
                id = R.id.emptyNote;
                break missingId;
            }
            FloatingActionButton fabAddContact = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fabAddContact);
            if (fabAddContact == null) {
                id = R.id.fabAddContact;
                break missingId;
            }
            TextView fabAddContactText = (TextView) ViewBindings.findChildViewById(rootView, R.id.fabAddContactText);
            if (fabAddContactText == null) {
                id = R.id.fabAddContactText;
                break missingId;
            }
            FloatingActionButton fabAddItem = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fabAddItem);
            if (fabAddItem == null) {
                id = R.id.fabAddItem;
                break missingId;
            }
            FloatingActionButton fabAddNote = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fabAddNote);
            if (fabAddNote == null) {
                id = R.id.fabAddNote;
                break missingId;
            }
            TextView fabAddNoteText = (TextView) ViewBindings.findChildViewById(rootView, R.id.fabAddNoteText);
            if (fabAddNoteText == null) {
                id = R.id.fabAddNoteText;
                break missingId;
            }
            View fadeBackground = ViewBindings.findChildViewById(rootView, R.id.fadeBackground);
            if (fadeBackground == null) {
                id = R.id.fadeBackground;
                break missingId;
            }
            // This cast runs between the fadeBackground and list lookups. A root that is not a
            // ToolLayout therefore throws ClassCastException only after the first seven children
            // were found.
            ToolLayout toolLayout = (ToolLayout) rootView;

            RecyclerViewEmptySupport recyclerViewEmptySupport = (RecyclerViewEmptySupport) ViewBindings.findChildViewById(rootView, R.id.recyclerViewEmptySupport);
            if (recyclerViewEmptySupport == null) {
                id = R.id.recyclerViewEmptySupport;
                break missingId;
            }

            // rootView is cast a second time for the first argument, and toolLayout is the same
            // object.
            return new ContactsListBinding((ToolLayout) rootView, emptyNote, fabAddContact, fabAddContactText, fabAddItem, fabAddNote, fabAddNoteText, fadeBackground, toolLayout, recyclerViewEmptySupport);

        }
        // getResourceName turns the numeric ID into its full resource name for the message. For
        // example, a missing fabAddNote is reported under its own name rather than as a bare
        // integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
