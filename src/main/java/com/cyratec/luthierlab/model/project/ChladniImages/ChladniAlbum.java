package com.cyratec.luthierlab.model.project.ChladniImages;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.HasName;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter;
import com.cyratec.luthierlab.utils.Utils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxyInterface;

import java.util.HashSet;

import logging.ErrorLogger;

/**
 * Realm model for a named album of Chladni images. The album owns its images: the delete methods
 * remove them from the list and delete them from Realm as well.
 */
public class ChladniAlbum extends RealmObject implements HasId, HasName,
        com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxyInterface {
    // Fields in Realm database
    @PrimaryKey
    private String id;            // unique ID needed by Realm
    // Album name
    private String name;

    // One to many relationship (one album to many images)
    private RealmList<ChladniImage> album;

    // Default constructor required by RealmObject
    public ChladniAlbum() {
        this.id = ItemIds.generateId();
        this.album = new RealmList<>();
    }

    public ChladniAlbum(String text) {
        this.id = ItemIds.generateId();
        this.album = new RealmList<>();
        this.name = text;
    }

    /**
     * Empties the album and deletes every image from Realm. An empty album is left as it is. On a
     * managed album this must run inside a Realm write transaction.
     */
    public void deleteAllImages() {
        // Delete images in reverse order to keep indices valid while removing
        for (int i = realmGet$album().size() - 1; i >= 0; i--) {
            // Take the reference before removing it, because the list no longer holds the image
            // afterwards.
            ChladniImage chladniImage = realmGet$album().get(i);
            realmGet$album().remove(i);
            RealmDeleter.cascadeDelete(chladniImage);
        }
    }

    /**
     * The checked set holds image IDs, since ChladniImage.toString returns the ID. IDs with no
     * matching image are ignored, and an empty set deletes nothing. Null entries are reported and
     * kept.
     */
    public void deleteCheckedImages(HashSet<String> checked) {
        // Delete images in reverse order to keep indices correct
        for (int i = realmGet$album().size() - 1; i >= 0; i--) {
            ChladniImage chladniImage = realmGet$album().get(i);
            if (chladniImage == null) {
                ErrorLogger.reportError(new RuntimeException("deleteCheckedImages: no image at " + i));
            }
            else if (checked.contains(chladniImage.toString())) {
                realmGet$album().remove(i);
                RealmDeleter.cascadeDelete(chladniImage);
            }
        }
    }

    /**
     * deep copy album and all of its images
     */
    public ChladniAlbum(ChladniAlbum source) {
        this.id = ItemIds.generateId();
        this.album = new RealmList<>();
        this.name = source.realmGet$name();
        // Each image gets a new ID, so the copy shares no images with the source.
        for (ChladniImage chladniImage : source.getChladniImages()) {
            ChladniImage album = new ChladniImage(chladniImage);
            this.realmGet$album().add(album);
        }
    }

    @Override
    public String getId() {
        return realmGet$id();
    }

    @Override
    public String getName() {
        return realmGet$name();
    }

    @Override
    public void setName(String name) {
        realmSet$name(name);
    }

    public int albumSize() {
        return realmGet$album().size();
    }

    /**
     * The position must be in the range 0 to albumSize() - 1.
     */
    public ChladniImage getChladniImage(int position) {
        return realmGet$album().get(position);
    }

    /**
     * This returns the live list, so changes made through it change the album.
     */
    public RealmList<ChladniImage> getChladniImages() {
        return realmGet$album();
    }

    /**
     * Get the name of the Chladni image album
     *
     * @return album name
     */
    @Override
    public String toString() {
        // Unlike ChladniImage, whose toString returns its ID.
        return realmGet$name();
    }

    /**
     * Add the image to the album, keeping the album in frequency order (names like "50Hz").
     * An existing image with the same frequency is removed from the album and deleted from
     * Realm, and the new image takes its place. An image with a frequency higher than all
     * existing ones is added to the end.
     *
     * @param image new image to add
     */
    public void addReplaceImage(ChladniImage image) {
        // This assumes the album is already in ascending Hz order and every name parses as
        // "<number>Hz". For example, with 50Hz, 100Hz and 200Hz, a new 100Hz replaces index 1,
        // 75Hz is inserted at index 1, and 300Hz is appended. On an empty album the image is
        // appended.
        for (int i = 0; i < realmGet$album().size(); i++) {

            // Get new and current sets Hz values
            float newHz = Utils.parseFloat(image.getName().replaceFirst("Hz", ""));

            // Find where the existing Hz value is in the frequency order
            ChladniImage currentImage = realmGet$album().get(i);
            if (currentImage == null) {
                ErrorLogger.reportError(new RuntimeException("addReplaceImage: no image at " + i));
                // Skipping the null entry places the new image relative to the remaining images.
                continue;
            }
            float currentHz = Utils.parseFloat(currentImage.getName().replaceFirst("Hz", ""));
            // The first image at or above the new frequency marks the insertion point, which keeps
            // the ascending order.
            if (newHz <= currentHz) {
                // When the places are the same Hz value, we delete the old but inherit the same place.
                if (newHz == currentHz) {
                    // Removing the old image first frees index i, so the new image takes the same
                    // slot.
                    realmGet$album().remove(i);
                    currentImage.deleteFromRealm();
                }
                realmGet$album().add(i, image);
                return;
            }
        }
        // The Hz value is higher that all of the existing values; just add it to the end.
        realmGet$album().add(image);
    }

    @Override
    public RealmList<ChladniImage> realmGet$album() {
        return album;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$album(RealmList<ChladniImage> album) {
        this.album = album;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
