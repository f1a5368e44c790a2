/*
 * Ties a cache entry to one file path: it exists only when the path is non-null and the file is
 * present, and removal deletes that file.
 */
package app.storage;

import java.io.File;

import richtext.ContentMode;

public abstract class BaseCacheable implements Cacheable {
    private String path;

    public BaseCacheable(String path) {
        this.path = path;
    }

    @Override
    public boolean exists() {
        return path != null && new File(path).exists();
    }

    /**
     * The format is ignored; every mode gets the same path.
     */
    @Override
    public String getPath(ContentMode format) { return path; }

    /**
     * Delete a file at the given path.
     */
    protected void deleteFile(String path) {
        if (path != null) new File(path).delete();
    }

    @Override
    public void remove() {
        deleteFile(path);
    }
}
