/*
 * Supplies the library list with card views for galrilia patterns. Each card is inflated from its
 * binding and handed to a view holder along with the design given at construction, so every card
 * refers to the same design.
 */
package app.galrilia;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardGalriliaPatternBinding;
import app.library.LibraryCardAdapter;
import app.library.LibraryDialog;
import app.viewholder.GalriliaPatternViewHolder;

import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;

import io.realm.RealmResults;

public class GalriliaPatternAdapter extends LibraryCardAdapter {
    /**
     * Shared by every view holder this adapter creates; it is set once and never replaced.
     */
    private final Design design;

    GalriliaPatternAdapter(LibraryDialog dialog, RealmResults<GalriliaPattern> libraryItems, Design design) {
        super(dialog, libraryItems);
        this.design = design;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // attachToRoot is false because the RecyclerView adds the card itself; the parent only
        // supplies layout parameters.
        CardGalriliaPatternBinding cardBinding = CardGalriliaPatternBinding.inflate(inflater,
                                                                                  parent, false);
        return new GalriliaPatternViewHolder(cardBinding, design);
    }
}
