/*
 * Image span over a CacheTarget model; the cast in getHandle holds because the constructor accepts
 * only a CacheTarget.
 */
package app.spans;

import app.storage.CacheTarget;

public class HandleImageSpan extends AbstractImageSpan
{
	public CacheTarget getHandle()
	{
		return (CacheTarget) this.model;
	}

	@SuppressWarnings("unused")
	public HandleImageSpan(final CacheTarget model, final boolean clickable)
	{
		super(model, clickable);
	}
}
