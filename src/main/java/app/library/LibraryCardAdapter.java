/*
 * An abstract Realm-backed card adapter for LibraryDialog. Each view holder gets a click listener
 * that dismisses the dialog and hands the clicked Realm object, with the dialog's parent tag, to
 * the listener taken from the dialog's host. Subclasses supply the cards; this class reports that
 * no position is a header.
 */
package app.library;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmObject;
import io.realm.RealmResults;

import logging.ErrorLogger;

import adapter.RealmItemAdapter;

public abstract class LibraryCardAdapter extends RealmItemAdapter
{
    private final LibraryDialog dialog;

    protected LibraryCardAdapter(LibraryDialog dialog, RealmResults results)
    {
        super(results);
        this.dialog = dialog;
    }

    /**
     * Resolves the clicked row's object and passes it to the host listener, logging instead of
     * throwing when either is missing.
     */
    private void onCardClicked(RecyclerView.ViewHolder holder, View clickedView)
    {
        // A holder that is no longer bound, e.g. during a removal animation, has no position, so
        // the click is ignored.
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        // The dialog closes before the item is delivered, even when the item or listener then
        // turns out to be null.
        dialog.dismiss();
        RealmObject clickedItem = (RealmObject) getItem(holder.getBindingAdapterPosition());
        if (clickedItem == null) {
            ErrorLogger.logError(new RuntimeException("getCardClickListener: clickedItem is null"));
            return;
        }

        // The listener is whatever the host context was cast to in LibraryDialog.setHostListener.
        LibraryDialog.ItemClickListener clickListener = dialog.getListener();
        if (clickListener != null) {
            clickListener.onItemClick(clickedItem, dialog.parentTag);
        } else {
            ErrorLogger.logError(new IllegalArgumentException(), "getCardClickListener: clickListener is null");
        }
    }

    @Override
    public Activity getActivity()
    {
        return dialog.getActivity();
    }

    /**
     * Captures the holder rather than a position, so the click reads the holder's position at
     * click time.
     */
    @Override
    protected View.OnClickListener createClickListener(RecyclerView.ViewHolder holder)
    {
        return view -> {
            onCardClicked(holder, view);
        };
    }

    /**
     * No position is a header, so every row is a clickable card.
     */
    @Override
    protected boolean isHeader(int position)
    {
        return false;
    }
}
