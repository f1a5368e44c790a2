/*
 * Image span whose picture is loaded, through the editor's application context, from the file at
 * the model's SPANNED-mode path. The model is kept so subclasses can cast it back to their own
 * type.
 */
package app.spans;

import android.text.style.ImageSpan;

import android.net.Uri;

import app.storage.Cacheable;
import com.onegravity.rteditor.api.RTApi;
import richtext.ContentMode;

import java.io.File;

public abstract class AbstractImageSpan extends ImageSpan
{
	protected final Cacheable model;

	public AbstractImageSpan(final Cacheable model, final boolean clickable)
	{
		super(RTApi.getApplicationContext(), Uri.fromFile(new File(model.getPath(ContentMode.SPANNED))));
		this.model = model;
	}

	public Cacheable getModel()
	{
		return this.model;
	}
}
