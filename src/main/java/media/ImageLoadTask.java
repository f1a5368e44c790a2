/*
 * Image variant of the source loading task. It opens the source stream through the base class and
 * wraps it with its image type, source and MIME type. It then hands the wrapped stream to the
 * media factory, and the resulting image or an error reaches the caller through ImageLoadCallback.
 */
package media;

import java.io.IOException;
import java.io.InputStream;

import com.onegravity.rteditor.api.RTMediaFactory;
import app.storage.CacheEntry;
import app.storage.CacheTarget;
import app.storage.ImageResult;
import app.storage.MediaStream;
import app.storage.MediaType;

/**
 * A background task for loading media images.
 */
public class ImageLoadTask extends SourceLoadTask {

    /**
     * Same object as the base class callback, kept with its narrower type so that onResult can be
     * called.
     */
    private ImageLoadCallback imageCallback;

    public ImageLoadTask(final String source,
                         final RTMediaFactory<ImageResult, CacheEntry, CacheTarget> processor,
                         final ImageLoadCallback callback) {
        super(source, processor, callback);
        this.imageCallback = callback;
    }

    @Override
    protected void processSource() throws IOException, Exception {
        InputStream stream = super.openStream();
        // A null stream means the source could not be opened; only onError is reported and the
        // factory is not called.
        if (stream == null) {
            if (imageCallback != null) {
                imageCallback.onError("No file found to process");
            }
        }
        else {
            final MediaStream mediaStream = new MediaStream(MediaType.IMAGE, stream, getSource(), getMimeType());
            ImageResult result = processor.createImage(mediaStream);
            // A null image from the factory produces no callback at all.
            if (result != null && imageCallback != null) {
                imageCallback.onResult(result);
            }
        }
    }

    /**
     * Callback interface when processing is complete.
     */
    public interface ImageLoadCallback extends SourceLoadTask.ErrorCallback {
        void onResult(ImageResult result);
    }
}
