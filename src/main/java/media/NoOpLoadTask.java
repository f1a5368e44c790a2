package media;

import java.io.IOException;

import com.onegravity.rteditor.api.RTMediaFactory;
import app.storage.CacheEntry;
import app.storage.CacheTarget;
import app.storage.ImageResult;

/**
 * A processing task that will do nothing when invoked.
 */
public class NoOpLoadTask extends SourceLoadTask {

    /**
     * A callback interface when the process is complete.
     */
    public interface NoOpCallback extends SourceLoadTask.ErrorCallback {

    }

    /**
     * The callback still receives errors through the base run method, although processSource here
     * never throws.
     */
    public NoOpLoadTask(String source, RTMediaFactory<ImageResult, CacheEntry, CacheTarget> processor, NoOpCallback callback) {
        super(source, processor, callback);
    }

    @Override
    protected void processSource() throws IOException, Exception {
        // do nothing
    }
}
