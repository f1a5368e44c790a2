package app.spans;

import android.text.style.SubscriptSpan;

/**
 * {@link ValueHolder} that extends a {@link SubscriptSpan}.  The return value will always
 * be true.
 */
public class SubscriptValueSpan extends SubscriptSpan implements ValueHolder<Boolean>
{
	/**
	 * Value is always true; the span only marks subscript text.
	 */
	@Override
	public Boolean getValue()
	{
		return true;
	}
}
