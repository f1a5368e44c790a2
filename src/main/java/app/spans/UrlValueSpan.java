package app.spans;

import android.text.style.URLSpan;
import android.view.View;

/**
 * {@link ValueHolder} extending a {@link URLSpan}.  The type parameter
 * will always be {@link String} and the value will be the URL.
 */
public class UrlValueSpan extends URLSpan implements ValueHolder<String>
{
	/**
	 * Span whose value is its URL string.
	 */
	public UrlValueSpan(final String url)
	{
		super(url);
	}

	/**
	 * Returns the URL value
	 *
	 * @return the URL
	 */
	@Override
	public String getValue()
	{
		return this.getURL();
	}

	/**
	 * Handles URL span clicks.
	 *
	 * @param view the view to respond to
	 */
	@Override
	public void onClick(final View view)
	{
		// Clicks do nothing unless the view implements UrlClickListener.
		if (view instanceof UrlClickListener)
		{
			((UrlClickListener) view).onUrlSpanClick(this);
		}
	}

	/**
	 * Interface definition for views that can handle URL span clicks in relation to a URL value
	 * span.
	 */
	public interface UrlClickListener
	{
		/**
		 * Called from {@link UrlValueSpan#onClick(View)} and allows the containing view to
		 * handle the click.
		 *
		 * @param span the url value span that was clicked
		 */
		void onUrlSpanClick(UrlValueSpan span);
	}
}
