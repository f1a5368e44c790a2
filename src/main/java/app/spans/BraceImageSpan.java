/*
 * Image span over an ImageResult; the cast in getBrace holds because the constructor accepts only
 * an ImageResult.
 */
package app.spans;

import app.storage.ImageResult;

public class BraceImageSpan extends AbstractImageSpan
{
	public BraceImageSpan(final ImageResult model, final boolean clickable)
	{
		super(model, clickable);
	}

	public ImageResult getBrace()
	{
		return (ImageResult) this.model;
	}
}
