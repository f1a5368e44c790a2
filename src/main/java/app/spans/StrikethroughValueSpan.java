package app.spans;

import android.text.style.StrikethroughSpan;

/**
 * {@link ValueHolder} that extends a {@link StrikethroughSpan}.  The return value will always
 * be true.
 */
public class StrikethroughValueSpan extends StrikethroughSpan implements ValueHolder<Boolean>
{
	/**
	 * Value is always true; the span only marks struck text.
	 */
	@Override
	public Boolean getValue()
	{
		return true;
	}
}
