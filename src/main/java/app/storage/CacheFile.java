/*
 * A path-backed Cacheable that also counts as an ImageResult, adding no behavior.
 */
package app.storage;

public class CacheFile extends BaseCacheable implements ImageResult {
    public CacheFile(String path) {
        super(path);
    }
}
