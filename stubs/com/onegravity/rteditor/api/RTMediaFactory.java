package com.onegravity.rteditor.api;

import app.storage.CacheEntry;
import app.storage.CacheTarget;
import app.storage.ImageResult;
import app.storage.MediaStream;

/*
 * Stand-in for the RTMediaFactory interface of the 1gravity Android-RTEditor library, which is not
 * served by Maven Central. The type parameters are the image, audio and video types, here the
 * re-sourced app.storage classes. Only image creation is called (media/ImageLoadTask).
 */
public interface RTMediaFactory<I extends ImageResult, A extends CacheEntry, V extends CacheTarget> {

    /**
     * Stores the image read from the source and returns it, or null when it could not be stored.
     */
    I createImage(MediaStream source);
}
