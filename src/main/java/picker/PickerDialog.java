/*
 * Builds its arguments in newInstance, and when the adapter is created reads back the library type
 * to query either all projects or all designs from the provider's Realm. The adapter inflates the
 * same card layout for both and only picks the view holder class by type.
 */
package picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.RealmQueries;

import app.binding.CardDesignProjectBinding;
import app.library.LibraryCardAdapter;
import app.library.LibraryDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import library.LibraryType;

import viewholder.DesignViewHolder;
import viewholder.ProjectViewHolder;

/**
 * Card picker over all projects (the active-project choice) or all designs, stock designs
 * included (the design a new item is based on). A tapped card goes to the host's
 * ItemClickListener with the parent tag.
 */
public class PickerDialog extends LibraryDialog {

    /**
     * The project picker.
     */
    public static PickerDialog newInstance(CharSequence title, String parentTag) {
        return newInstance(title, parentTag, LibraryType.PROJECT);
    }

    /**
     * The arguments bundle is kept when the dialog is recreated, so the type is read back from it
     * rather than kept in a field, and a recreated dialog still shows the same list.
     */
    public static PickerDialog newInstance(CharSequence title, String parentTag, LibraryType libraryType) {
        PickerDialog dialog = new PickerDialog();
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        // Stored as its ordinal, the form LibraryDialog reads back.
        args.putInt("library type", libraryType.ordinal());
        args.putString("parent tag", parentTag);
        dialog.setArguments(args);
        return dialog;
    }

    private LibraryType getLibraryType() {
        // The stored int is an index into values(), so reordering LibraryType's constants would
        // change which list a saved dialog shows; a missing key gives 0, the first constant.
        return LibraryType.values()[requireArguments().getInt("library type")];
    }

    @Override
    protected LibraryCardAdapter createAdapter(RealmProvider provider) {
        Realm realm = provider.getRealm();
        LibraryType libraryType = getLibraryType();
        // Any type other than PROJECT lists designs.
        RealmResults<?> items = libraryType == LibraryType.PROJECT
                ? RealmQueries.findAllProjects(realm)
                : RealmQueries.findAllDesigns(realm);
        return new CardAdapter(this, items, libraryType);
    }

    private static class CardAdapter extends LibraryCardAdapter {
        private final LibraryType libraryType;

        CardAdapter(LibraryDialog dialog, RealmResults<?> items, LibraryType libraryType) {
            super(dialog, items);
            this.libraryType = libraryType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CardDesignProjectBinding binding = CardDesignProjectBinding.inflate(
                    LayoutInflater.from(getActivity()), parent, false);
            if (libraryType == LibraryType.PROJECT) {
                return new ProjectViewHolder(binding);
            }
            return new DesignViewHolder(binding);
        }
    }
}
