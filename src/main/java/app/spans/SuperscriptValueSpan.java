package app.spans;

import android.text.style.SuperscriptSpan;

/**
 * {@link ValueHolder} that extends a {@link SuperscriptSpan}.  The return value will always
 * be true.
 */
public class SuperscriptValueSpan extends SuperscriptSpan implements ValueHolder<Boolean>
{
	/**
	 * Value is always true; the span only marks superscript text.
	 */
	@Override
	public Boolean getValue()
	{
		return true;
	}
}
