/*
 * Recycler adapter that shows each note of a project as a card, reading the project's note list
 * directly for the count, for binding and for click lookup. Each card shows the note's name, or a
 * per-type placeholder when the name is blank, plus its icon and an HTML-rendered sample. A card
 * click looks the note up again by its current adapter position and asks the fragment to open the
 * text or contact editor, depending on the note's type.
 */
package com.cyratec.luthierlab.tools.project.notes;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardNoteBinding;

import com.cyratec.luthierlab.model.project.Notes.ContactNote;
import com.cyratec.luthierlab.model.project.Notes.GenericNote;
import com.cyratec.luthierlab.model.project.Notes.TextNote;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.utils.Utils;

import io.realm.RealmModel;

import viewholder.CardNoteViewHolder;

public class NotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static class NoteViewHolder extends CardNoteViewHolder {

        final TextView title;
        final ImageView icon;

        /**
         * Construct a VIEW HOLDER for the given binding.
         *
         */
        NoteViewHolder(@NonNull CardNoteBinding binding) {
            super(binding);
            title = binding.cardHtml;
            icon = binding.cardIcon;
        }

        private static boolean isNameEmpty(@NonNull GenericNote note) {
            final String name = note.getName();
            // A name that is exactly one space also counts as blank and gets the placeholder;
            // longer runs of spaces do not.
            return name.isEmpty() || name.equals(" ");
        }

        /**
         * Binds with selection always off, whatever isSelected says, and casts the item to
         * GenericNote.
         */
        @Override
        public void bind(@NonNull Activity activity,
                         @NonNull RealmModel item,
                         boolean isSelected, View.OnClickListener clickListener) {

            // The note name is the title of the card.
            super.bind(activity, item, false, clickListener);
            GenericNote note = (GenericNote) item;
            Resources resources = activity.getResources();
            String noteName = isNameEmpty(note) ? resources.getString(note.getEmptyCardTitle()) : note.getName();
            int iconRes = note.getCardIcon();

            cardTitle.setText(noteName);
            icon.setImageResource(iconRes);
            // The mode-flag overload of Html.fromHtml exists from API 24; older devices use the
            // single-argument form.
            if (Utils.isSdkAtLeast(24)) {
                title.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                title.setText(Html.fromHtml(note.getSample(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                title.setText(Html.fromHtml(note.getSample()));
            }
        }
    }

    private final Activity activity;
    private final Project project;
    private final NotesFragment fragment;

    NotesAdapter(Activity activity, Project project, NotesFragment fragment) {
        this.activity = activity;
        this.project = project;
        this.fragment = fragment;
    }

    /**
     * The position is read at click time rather than captured at bind time, so moves and removals
     * since binding still map to the right note. NO_POSITION means the holder has no current
     * adapter position, and the click is dropped.
     */
    private void onNoteClicked(NoteViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        GenericNote genericNote = project.getNotes().getNoteList().get(position);
        if (genericNote instanceof TextNote) {
            fragment.openTextEditor((TextNote) genericNote);
        } else {
            fragment.openContactEditor((ContactNote) genericNote);
        }
    }

    @Override
    public int getItemCount() {
        return project.getNotes().getNoteList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoteViewHolder viewHolder = (NoteViewHolder) holder;
        GenericNote genericNote = project.getNotes().getNoteList().get(position);

        View.OnClickListener clickListener = view -> onNoteClicked(viewHolder, view);

        // Both branches call the same bind; the casts only narrow the type already held.
        if (genericNote instanceof TextNote) {
            viewHolder.bind(activity, (TextNote) genericNote, false, clickListener);

        } else {
            viewHolder.bind(activity, (ContactNote) genericNote, false, clickListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardNoteBinding binding = CardNoteBinding.inflate(activity.getLayoutInflater(), parent, false );
        return new NoteViewHolder(binding);
    }
}
