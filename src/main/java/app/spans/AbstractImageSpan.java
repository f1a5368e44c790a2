package app.spans;

import android.text.style.ImageSpan;

import app.storage.Cacheable;
import t4.App;

public abstract class AbstractImageSpan extends ImageSpan
{
	protected final Cacheable model;

	public AbstractImageSpan(final Cacheable model, final boolean clickable)
	{
		// The model's path is read right away, so a null model throws here.
		super(App.getContext(), b5.ImageLoader.load(model.getPath(u4.ImageVariant.DEFAULT)));
		this.model = model;
	}

	public Cacheable getModel()
	{
		return this.model;
	}
}
