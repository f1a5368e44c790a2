/*
 * Marker subtype of Cacheable; it declares no members of its own.
 */
package app.storage;

public interface CacheEntry extends Cacheable {
    
}
