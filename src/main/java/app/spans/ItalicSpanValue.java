package app.spans;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/**
 * {@link ValueHolder} extending a {@link StyleSpan} where the style is important
 * and the return type is a {@link Boolean}.  The value of the span is always true.
 */
public class ItalicSpanValue extends StyleSpan implements ValueHolder<Boolean>
{
	/**
	 * Value is always true; the span exists only to mark italic text.
	 */
	public ItalicSpanValue()
	{
		super(Typeface.ITALIC);
	}

	/**
	 * Always returns true
	 *
	 * @return true
	 */
	@Override
	public Boolean getValue()
	{
		return true;
	}
}
