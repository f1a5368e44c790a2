/*
 * Shows an album's RealmList of images as cards and keeps the set of checked images. While
 * attached to a RecyclerView, it listens to the list and redraws on any change. A click on a card
 * toggles its image in checkedImages, redraws that card and tells the CheckListener. The host
 * reads the live set through getCheckedImages and empties it with clearSelection.
 */
package com.cyratec.luthierlab.tools.project.chladni;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardChladniBinding;

import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmList;

import java.util.HashSet;

/**
 * Cards of the pictures of one Chladni album: the picture, its name (the frequency, e.g.
 * "440.00Hz") and a check mark. A tap checks or unchecks a picture. Checked pictures are kept by
 * image id, which is what ChladniAlbum.deleteCheckedImages matches.
 */
public class ChladniAlbumAdapter extends RecyclerView.Adapter<ChladniAlbumAdapter.ImageViewHolder> {

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final CardChladniBinding binding;

        ImageViewHolder(@NonNull CardChladniBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Told after every check or uncheck.
     */
    interface CheckListener {
        void onCheckedImagesChanged();
    }

    private final Activity activity;
    private final RealmList<ChladniImage> images;
    private final CheckListener checkListener;
    /**
     * Keys are the images' toString values, the same form onBindViewHolder looks up, so both
     * places must keep using that form.
     */
    private final HashSet<String> checkedImages = new HashSet<>();
    /**
     * Kept as one field so that removeChangeListener gets the same instance addChangeListener got;
     * a new method reference would be a different object.
     */
    private final OrderedRealmCollectionChangeListener<RealmList<ChladniImage>> imagesListener =
            this::onImagesChanged;

    ChladniAlbumAdapter(Activity activity, ChladniAlbum album, CheckListener checkListener) {
        this.activity = activity;
        this.images = album.getChladniImages();
        this.checkListener = checkListener;
    }

    // ---------- LISTENER (onAttachedToRecyclerView) ---------- //
    private void onImagesChanged(RealmList<ChladniImage> images, OrderedCollectionChangeSet changeSet) {
        // A picture was added, replaced or deleted.
        notifyDataSetChanged();
    }

    private void onCardClicked(ImageViewHolder holder, View view) {
        // Read at click time because the listener captures the holder, not a position. NO_POSITION
        // means the card is being removed or is not bound.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        String imageId = images.get(position).toString();
        // remove returns false when the id was not checked, so one call decides between unchecking
        // and checking.
        if (!checkedImages.remove(imageId)) {
            checkedImages.add(imageId);
        }
        notifyItemChanged(position);
        checkListener.onCheckedImagesChanged();
    }

    /**
     * The ids of the checked pictures.
     */
    public HashSet<String> getCheckedImages() {
        // Returns the set itself, not a copy, so the caller sees later checks, and any change the
        // caller makes reaches the adapter.
        return checkedImages;
    }

    public void clearSelection() {
        checkedImages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardChladniBinding binding = CardChladniBinding.inflate(activity.getLayoutInflater(), parent, false);
        return new ImageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        ChladniImage image = images.get(position);
        holder.binding.cardImage.setImageBitmap(image.getBitmap());
        holder.binding.cardTitle.setText(image.getName());
        boolean checked = checkedImages.contains(image.toString());
        // INVISIBLE keeps the check mark's space, so a card's layout does not shift when it is
        // checked.
        holder.binding.checkBox.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on every bind, because holders are reused for other positions.
        holder.binding.cardView.setOnClickListener(view -> onCardClicked(holder, view));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Follows the album while it is shown, like the camera result adding a picture.
        images.addChangeListener(imagesListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        images.removeChangeListener(imagesListener);
    }
}
