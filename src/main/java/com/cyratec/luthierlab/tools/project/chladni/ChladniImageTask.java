/*
 * Connects one camera capture to an album in two calls, which the owning fragment must make in
 * order. start sends the capture intent. handleResult receives the result passed to the fragment's
 * onActivityResult, turns the returned bitmap into a ChladniImage and adds it under imageName
 * inside a Realm write transaction. The album, the Realm and the name are kept between the two
 * calls.
 */
package com.cyratec.luthierlab.tools.project.chladni;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;

import io.realm.Realm;

/**
 * Takes one Chladni picture with the camera and stores it in an album under the given name, e.g.
 * "440.00Hz". start launches the camera; the fragment hands its activity result back to
 * handleResult, which adds the picture to the album in a Realm transaction.
 */
public class ChladniImageTask {
    /**
     * Request code of the camera intent; the fragments' onActivityResult handle this code.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;

    private final ChladniAlbum album;
    private final Realm realm;
    private final String imageName;

    public ChladniImageTask(ChladniAlbum album, Realm realm, String imageName) {
        this.album = album;
        this.realm = realm;
        this.imageName = imageName;
    }

    /**
     * Opens the camera; its picture comes back to the fragment's onActivityResult with request
     * code 1.
     */
    public void start(Fragment fragment) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fragment.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Stores the camera's picture (the bitmap in the "data" extra) in the album. A cancelled
     * capture or another request code stores nothing. The album keeps its pictures sorted by
     * frequency, and a picture at the same frequency is replaced.
     */
    public void handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every other request code falls through untouched, so the fragment can hand all of its
        // results here.
        if (requestCode != REQUEST_IMAGE_CAPTURE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }
        // When the intent gives no output location, the camera returns its picture as a small
        // bitmap in this extra.
        Bitmap bitmap = (Bitmap) extras.get("data");
        if (bitmap == null) {
            return;
        }
        ChladniImage image = new ChladniImage(imageName, bitmap);
        // Changes to the album must be made inside a write transaction; executeTransaction runs it
        // on this Realm and completes before returning.
        realm.executeTransaction(r -> album.addReplaceImage(image));
    }
}
