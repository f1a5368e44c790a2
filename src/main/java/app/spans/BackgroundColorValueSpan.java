package app.spans;

import android.text.style.BackgroundColorSpan;

/**
 * {@link ValueHolder} extending a {@link BackgroundColorSpan}.  The type parameter
 * will always be {@link Integer} and the value will be the color value.
 */
public class BackgroundColorValueSpan extends BackgroundColorSpan implements ValueHolder<Integer>
{
	/**
	 * The color is a packed ARGB int as used by the platform.
	 */
	public BackgroundColorValueSpan(final int color)
	{
		super(color);
	}

	/**
	 * Returns the background color
	 *
	 * @return the color
	 */
	@Override
	public Integer getValue()
	{
		return this.getBackgroundColor();
	}
}
