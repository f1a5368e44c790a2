package com.onegravity.rteditor.api;

import android.content.Context;
import android.util.Log;

import com.onegravity.rteditor.utils.io.FilenameUtils;
import com.onegravity.rteditor.utils.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import app.storage.CacheEntry;
import app.storage.CacheFile;
import app.storage.CacheTarget;
import app.storage.ImageResult;
import app.storage.MediaStream;

/*
 * Stand-in for RTMediaFactoryImpl of the 1gravity Android-RTEditor library, which is not served by
 * Maven Central: stores media files in a folder per media type, on external storage or in the
 * app's private files.
 */
public class RTMediaFactoryImpl implements RTMediaFactory<ImageResult, CacheEntry, CacheTarget> {

    private final Context context;
    private final boolean externalStorage;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        this.context = context.getApplicationContext();
        this.externalStorage = externalStorage;
    }

    private File getStorageDir() {
        File dir = externalStorage ? context.getExternalFilesDir(null) : null;
        return dir != null ? dir : context.getFilesDir();
    }

    @Override
    public ImageResult createImage(MediaStream source) {
        File dir = new File(getStorageDir(), source.getMediaType().getDirectory());
        String extension = FilenameUtils.getExtension(String.valueOf(source.getDisplayName()));
        File file = new File(dir, UUID.randomUUID() + (extension.isEmpty() ? "" : "." + extension));
        OutputStream out = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't create " + dir);
            }
            out = new FileOutputStream(file);
            InputStream in = source.getStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
            return null;
        } finally {
            IOUtils.closeQuietly(out);
        }
        return new CacheFile(file.getAbsolutePath());
    }
}
