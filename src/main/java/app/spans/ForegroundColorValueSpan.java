package app.spans;

import android.text.style.ForegroundColorSpan;

/**
 * {@link ValueHolder} extending a {@link ForegroundColorSpan}.  The type parameter
 * will always be {@link Integer} and the value will be the color value.
 */
public class ForegroundColorValueSpan extends ForegroundColorSpan implements ValueHolder<Integer>
{
	/**
	 * The color is a packed ARGB int as used by the platform.
	 */
	public ForegroundColorValueSpan(final int color)
	{
		super(color);
	}

	/**
	 * Returns the foreground color
	 *
	 * @return the color
	 */
	@Override
	public Integer getValue()
	{
		return this.getForegroundColor();
	}
}
