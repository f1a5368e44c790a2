/*
 * A RecyclerView holder for a note card. It keeps the card binding and exposes the title view to
 * subclasses. On bind it sets only the selection state and the click target.
 */
package viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardNoteBinding;

import io.realm.RealmModel;

/**
 * A note card; subclasses fill in the title, icon and preview of the note.
 */
public class CardNoteViewHolder extends RecyclerView.ViewHolder {
    protected final TextView cardTitle;
    private final CardNoteBinding binding;

    public CardNoteViewHolder(CardNoteBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.cardTitle = binding.cardTitle;
    }

    /**
     * A tap anywhere on the card goes to the click listener.
     */
    public void bind(Activity activity, RealmModel item, boolean isSelected, View.OnClickListener clickListener) {
        // The activated state is what gives the card its selected look.
        itemView.setActivated(isSelected);
        binding.cardView.setOnClickListener(clickListener);
    }
}
