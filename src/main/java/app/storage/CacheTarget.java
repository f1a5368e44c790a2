/*
 * Marker subtype of Cacheable; it adds nothing beyond remove, exists and getPath.
 */
package app.storage;

public interface CacheTarget extends Cacheable {

}
