package com.cyratec.luthierlab.model.project.ChladniImages;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.HasName;
import com.cyratec.luthierlab.model.ItemIds;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_cyratec_luthierlab_model_project_ChladniImages_ChladniImageRealmProxyInterface;

import java.io.ByteArrayOutputStream;

/**
 * A Chladni pattern stored as PNG bytes. The name is a frequency label like "50Hz", which
 * ChladniAlbum parses to keep its images in order.
 */
public class ChladniImage extends RealmObject implements HasId, HasName,
        com_cyratec_luthierlab_model_project_ChladniImages_ChladniImageRealmProxyInterface {

    // Fields in Realm database
    @PrimaryKey
    private String id;                    // unique ID needed by Realm
    // Frequency label of the Chladni image, e.g. "50Hz"
    private String name;
    // Bit array to hold the Chladni image bitmap
    private byte[] imageArray;

    // Default constructor required by RealmObject
    public ChladniImage() {
        // Leaves name and imageArray null until they are set.
        this.id = ItemIds.generateId();
    }

    public ChladniImage(String name, Bitmap bitmap) {
        this.id = ItemIds.generateId();
        this.name = name;
        // Compress bitmap to an array
        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bitmapStream);
        this.imageArray = bitmapStream.toByteArray();
    }

    /**
     * deep copy item
     */
    public ChladniImage(ChladniImage source) {
        this.id = ItemIds.generateId();
        this.name = source.realmGet$name();
        // The clone gives the copy its own byte array. A source with no image array would throw
        // here.
        this.imageArray = source.realmGet$imageArray().clone();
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

    // Restore the bitmap for loading in the ChladniImageView
    public Bitmap getBitmap() {
        // BitmapFactory returns null if the stored bytes cannot be decoded.
        return BitmapFactory.decodeByteArray(realmGet$imageArray(), 0, realmGet$imageArray().length);
    }

    /**
     * Get the ID of the Chladni image
     *
     * @return image ID
     */
    @Override
    public String toString() {
        // ChladniAlbum.deleteCheckedImages matches selections against this ID.
        return realmGet$id();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public byte[] realmGet$imageArray() {
        return imageArray;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageArray(byte[] imageArray) {
        this.imageArray = imageArray;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
