package app.storage;

import java.io.Serializable;

import richtext.ContentMode;

/**
 * An object that needs to be deleted.
 */
public interface Cacheable extends Serializable {
    /**
     * Delete any files associated with this cache entry.
     */
    void remove();

    /**
     * True only when a path is set and a file exists there.
     */
    boolean exists();

    String getPath(ContentMode format);
}
