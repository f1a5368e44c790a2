/*
 * Holds an input stream together with its media type, display name and source path; every field is
 * set once in the constructor.
 */
package app.storage;

import java.io.InputStream;

public class MediaStream {
    private final MediaType mediaType;
    private final InputStream stream;
    private final String displayName;
    private final String sourcePath;

    public MediaStream(MediaType type, InputStream stream, String displayName, String sourcePath) {
        this.mediaType = type;
        this.stream = stream;
        this.displayName = displayName;
        this.sourcePath = sourcePath;
    }

    /**
     * Get media file input stream.
     */
    public InputStream getStream() {
        // The stream is handed out as is; this class never reads or closes it.
        return stream;
    }

    /**
     * Get the media type.
     */
    public MediaType getMediaType() {
        return mediaType;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    /**
     * Get the display name.
     */
    public String getDisplayName() {
        return displayName;
    }
}
