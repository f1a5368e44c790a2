/*
 * An abstract picker dialog that lists library items as cards in a grid and reports the picked
 * item to its host. onCreateDialog reads the title, library type ordinal and parent tag from the
 * arguments, sets up the RecyclerView with CardGridLayoutManager and the subclass's adapter, and
 * shows an add button only for importable types. The host context becomes the ItemClickListener
 * through setHostListener, and LibraryCardAdapter calls getListener on a card click. scrollToItem
 * and onDestroyView use the RecyclerView and adapter that onCreateDialog creates, so they need it
 * to have run first.
 */
package app.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.RealmProvider;

import io.realm.RealmObject;

import app.binding.PickerDialogBinding;

import app.library.dialog.AddItemDialog;

import dialog.ConfirmDialogFragment;

import library.LibraryType;

public abstract class LibraryDialog extends ConfirmDialogFragment
{
    /**
     * Read from the arguments and sent back with each picked item so the host can tell which
     * caller opened the picker.
     */
    protected String parentTag;
    private LibraryType libraryType;
    private RecyclerView recyclerView;
    private LibraryCardAdapter adapter;
    private ItemClickListener listener;

    /**
     * Opens AddItemDialog for the current library type in the activity's fragment manager.
     */
    private void onAddClicked(final FragmentActivity activity, View view)
    {
        AddItemDialog.newInstance(libraryType).show(activity.getSupportFragmentManager(), "add item");
    }

    private static void onCancelClicked(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    public ItemClickListener getListener()
    {
        return listener;
    }

    /**
     * Scrolls to the item's row and gives its card focus once a row view attaches.
     */
    public void scrollToItem(final RealmObject newItem)
    {
        final int position = adapter.getItemPosition(newItem);
        // Focus must wait until the row exists, so a one-shot listener runs on the next child
        // attach, which the scroll below triggers.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener()
        {
            @Override
            public void onChildViewAttachedToWindow(View scrollView)
            {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    ((CardView) holder.itemView).requestFocus();
                }
                // Removes itself after the first attach even when the target holder was not found
                // yet, so focus is tried only once.
                recyclerView.removeOnChildAttachStateChangeListener(this);
            }

            @Override
            public void onChildViewDetachedFromWindow(View scrollView) {}
        });
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Detaches the adapter so the RecyclerView stops referencing it after the view is torn
        // down.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Widens the dialog window to full width while keeping its height wrapped to content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final FragmentActivity activity = requireActivity();
        Bundle arguments = requireArguments();

        CharSequence title = arguments.getCharSequence("title");
        // The library type arrives as an enum ordinal, so the sender's enum order must match
        // LibraryType.values().
        libraryType = LibraryType.values()[arguments.getInt("library type")];
        parentTag = arguments.getString("parent tag");

        PickerDialogBinding ui = PickerDialogBinding.inflate(activity.getLayoutInflater(), null, false);
        recyclerView = ui.recyclerView;
        recyclerView.setLayoutManager(new CardGridLayoutManager(activity, recyclerView, libraryType));
        // The hosting activity must implement RealmProvider, otherwise this cast throws.
        adapter = createAdapter((RealmProvider) activity);
        recyclerView.setAdapter(adapter);

        FloatingActionButton fab_addItem = ui.fabAddItem;
        // Only importable library types show the add button; others hide it.
        if (libraryType.isImportable()) {
            fab_addItem.setOnClickListener(view -> onAddClicked(activity, view));
        } else {
            fab_addItem.hide();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setView(ui.getRoot());
        // Cancel only dismisses; no item is reported.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onCancelClicked(dialog, which));

        return builder.create();
    }

    @Override
    public void setHostListener(Context context)
    {
        // The host context must implement ItemClickListener or this cast throws.
        listener = (ItemClickListener) context;
    }

    /**
     * Subclasses build the card adapter for their library type from the activity's Realm provider.
     */
    protected abstract LibraryCardAdapter createAdapter(RealmProvider provider);

    /**
     * Implemented by the host to receive the picked Realm object together with the dialog's parent
     * tag.
     */
    public interface ItemClickListener
    {
        void onItemClick(RealmObject item, String parentTag);
    }
}
