package media;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactory;
import app.storage.CacheEntry;
import app.storage.CacheTarget;
import app.storage.ImageResult;
import com.onegravity.rteditor.utils.io.FilenameUtils;
import com.onegravity.rteditor.utils.io.IOUtils;

/**
 * A background worker that will perform the loading and processing of a media source item.
 *
 */
public abstract class SourceLoadTask implements Runnable {

    private final String source;
    /**
     * Protected so that subclasses can call the factory, as ImageLoadTask does with createImage.
     */
    protected final RTMediaFactory<ImageResult, CacheEntry, CacheTarget> processor;
    private final ErrorCallback callback;

    /**
     * An interface to relay any errors back to the owner of this task.
     */
    public interface ErrorCallback {
        /**
         * Invoked when an error occurs during file processing.
         * @param error a descriptional error string
         */
        void onError(String error);
    }

    public SourceLoadTask (String source,
                           RTMediaFactory<ImageResult, CacheEntry, CacheTarget> processor,
                           ErrorCallback callback) {
        this.source = source;
        this.processor = processor;
        this.callback = callback;
    }

    /**
     * Opens a source on the device storage; returns null when it cannot be read.
     */
    private InputStream openFile(String filePath) {
        FileInputStream inputStream = null;
        try {
            File sourceFile = new File(Uri.parse(filePath).getPath());
            inputStream = new FileInputStream(sourceFile);
        }
        catch (IOException e) {
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
        }
        return inputStream;
    }

    /**
     * Opens a remote source; closing the stream also disconnects the connection.
     */
    private InputStream openUrl(String localSource) {
        BufferedInputStream stream = null;
        try {
            URL url = new URL(localSource);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The anonymous subclass ties the connection's lifetime to the stream, so the caller
            // only has to close the stream.
            stream = new BufferedInputStream(connection.getInputStream()) {
                @Override
                public void close() throws IOException {
                    super.close();
                    connection.disconnect();
                }
            };
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
            IOUtils.closeQuietly(stream);
        }

        return stream;
    }

    /**
     * Opens a content:// source through the content resolver.
     */
    private InputStream openContent(String localSource) {
        ContentResolver contentResolver = RTApi.getApplicationContext().getContentResolver();
        Uri imageUri = Uri.parse(localSource);
        InputStream stream = null;
        try {
            stream = contentResolver.openInputStream(imageUri);
        }
        catch (IOException e) {
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
        }
        return stream;
    }

    protected InputStream openStream() throws IOException, Exception {
        // The http prefix also matches https, so both go to openUrl. The checks run in this order
        // with the file path as the fallback; e.g. /sdcard/a.png opens as a file.
        if (source.startsWith("http")) {
            return openUrl(source);
        }
        if (source.startsWith("content://")) {
            return openContent(source);
        }
        return openFile(source);
    }

    protected String getMimeType() throws IOException, Exception {
        String ext;
        // Content sources take their type from the resolver, which may be null. Other sources are
        // looked up by file extension; e.g. photo.jpg gives jpg and its registered MIME type, and
        // an unknown extension gives null.
        if (source.startsWith("content://")) {
            Uri uri = Uri.parse(source);
            ContentResolver cR = RTApi.getApplicationContext().getContentResolver();
            ext = cR.getType(uri);
            return ext;
        }
        String fileExt = FilenameUtils.getExtension(source);
        ext = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
        return ext;
    }

    protected String getSource() {
        return source;
    }

    protected abstract void processSource() throws IOException, Exception;

    @Override
    public final void run() {
        try {
            processSource();
        }
        catch (Exception e) {
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }
}
