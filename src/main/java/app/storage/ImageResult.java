package app.storage;

/**
 * A cache item that holds an image file.
 */
public interface ImageResult extends Cacheable {

}
