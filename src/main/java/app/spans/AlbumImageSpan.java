/*
 * Image span over a CacheEntry; the cast in getAlbum holds because the constructor accepts only a
 * CacheEntry.
 */
package app.spans;

import app.storage.CacheEntry;

public class AlbumImageSpan extends AbstractImageSpan
{
	public CacheEntry getAlbum()
	{
		return (CacheEntry) this.model;
	}

	@SuppressWarnings("unused")
	public AlbumImageSpan(final CacheEntry model, final boolean clickable)
	{
		super(model, clickable);
	}
}
