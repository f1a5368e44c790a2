/*
 * Text size span that exposes its size as its value; SpanValueLookup reads it to scale list
 * markers.
 */
package app.spans;

import android.text.style.AbsoluteSizeSpan;

public class AbsoluteSizeValueSpan extends AbsoluteSizeSpan implements ValueHolder<Integer>
{
	public AbsoluteSizeValueSpan(final int size)
	{
		super(size);
	}

	@Override
	public Integer getValue()
	{
		return this.getSize();
	}
}
