package com.onegravity.rteditor.api;

import android.content.Context;

import app.storage.CacheEntry;
import app.storage.CacheTarget;
import app.storage.ImageResult;
import app.storage.MediaStream;

/*
 * Stand-in for RTApi of the 1gravity Android-RTEditor library, which is not served by Maven
 * Central. It joins the proxy to the hosting activity and the media factory for RTManager, and
 * keeps the application context for the library's helpers (app.text.ViewUtils, media/).
 */
public class RTApi implements RTMediaFactory<ImageResult, CacheEntry, CacheTarget> {

    private static Context applicationContext;

    private final RTProxy proxy;
    private final RTMediaFactory<ImageResult, CacheEntry, CacheTarget> mediaFactory;

    public RTApi(Context context, RTProxy proxy, RTMediaFactory<ImageResult, CacheEntry, CacheTarget> mediaFactory) {
        synchronized (RTApi.class) {
            applicationContext = context.getApplicationContext();
        }
        this.proxy = proxy;
        this.mediaFactory = mediaFactory;
    }

    /**
     * The application context of the first RTApi made; an RTApi must exist before the helpers
     * that need a context run.
     */
    public static Context getApplicationContext() {
        synchronized (RTApi.class) {
            if (applicationContext == null) {
                throw new IllegalStateException("Create an RTApi before using the rich text editor");
            }
            return applicationContext;
        }
    }

    /**
     * Only createImage is passed on here and the proxy is never called, unlike the library's
     * RTApi, which also implements RTProxy and creates audio and video.
     */
    @Override
    public ImageResult createImage(MediaStream source) {
        return mediaFactory.createImage(source);
    }
}
