package app.spans;

import android.text.style.UnderlineSpan;

/**
 * {@link ValueHolder} that extends a {@link UnderlineSpan}.  The return value will always
 * be true.
 */
public class UnderlineValueSpan extends UnderlineSpan implements ValueHolder<Boolean>
{
	/**
	 * Value is always true; the span only marks underlined text.
	 */
	@Override
	public Boolean getValue()
	{
		return true;
	}
}
