/*
 * Binds one stock pattern card. The card title gets the pattern's name, and the thumbnail view
 * draws that pattern against the Design passed in at construction. That Design stays the same for
 * every pattern this holder shows.
 */
package app.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;

import adapter.RealmItemAdapter;
import app.binding.CardGalriliaPatternBinding;

import io.realm.RealmObject;

/**
 * A stock pattern card of the pattern picker: the pattern's name, and the pattern drawn over the
 * outline of the design being edited.
 */
public class GalriliaPatternViewHolder extends RecyclerView.ViewHolder implements RealmItemAdapter.ItemViewHolder {
    private final CardGalriliaPatternBinding binding;
    private final Design design;

    public GalriliaPatternViewHolder(CardGalriliaPatternBinding binding, Design design) {
        super(binding.getRoot());
        this.binding = binding;
        this.design = design;
    }

    @Override
    public void bind(Activity activity, RealmObject item, boolean isSelected, View.OnClickListener clickListener) {
        // The cast holds only when the adapter's results are GalriliaPattern objects.
        GalriliaPattern pattern = (GalriliaPattern) item;
        binding.cardTitle.setText(pattern.getName());
        binding.thumbnailView.setDesignAndPattern(design, pattern);
        // the pattern changed, so the thumbnail is drawn again:
        binding.thumbnailView.invalidate();
    }
}
