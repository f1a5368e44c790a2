package app.spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import app.fonts.TitledSource;

/**
 * {@link ValueHolder} extending a {@link TypefaceSpan} where the
 * font family from a {@link TitledSource} is the important piece of information and the return type is a {@link TitledSource}.
 */
public class FontFamilySpan extends TypefaceSpan implements ValueHolder<TitledSource>
{
	/**
	 * Typeface span driven by a TitledSource instead of a family name.
	 */
	private final TitledSource fontFamily;

	public FontFamilySpan(final TitledSource fontFamily)
	{
		// The family name is unused because both update methods set the typeface directly.
		super("");
		this.fontFamily = fontFamily;
	}

	/**
	 * Applies the typeface to the Paint object, and mostly
	 * deals with Typeface styling properly.
	 *
	 * @param paint the paint object of the parent text object
	 * @param tf the target typeface
	 */
	private void applyTypeface(final Paint paint, final Typeface tf)
	{
		final Typeface old = paint.getTypeface();
		// A null typeface counts as normal style.
		final int oldStyle = old == null ? 0 : old.getStyle();
		// Styles the old typeface has and the new one lacks must be faked; old bold-italic on a
		// plain tf fakes both.
		final int fake = oldStyle & ~tf.getStyle();
		if ((fake & Typeface.BOLD) != 0)
			paint.setFakeBoldText(true);
		// A skew of -0.25 fakes italic.
		if ((fake & Typeface.ITALIC) != 0)
			paint.setTextSkewX(-0.25f);
		paint.setTypeface(tf);
	}

	/**
	 * Returns the font family
	 *
	 * @return font family
	 */
	@Override
	public TitledSource getValue()
	{
		return this.fontFamily;
	}

	/**
	 * Uses the set font family as the span's family.
	 *
	 * @param drawState the text paint to modify
	 */
	@Override
	public void updateDrawState(final TextPaint drawState)
	{
		// Draw and measure apply the same typeface so width matches rendering.
		this.applyTypeface(drawState, this.fontFamily.getTypeface());
	}


	/**
	 * Uses the set font family as the span's family.
	 *
	 * @param paint the text paint to modify
	 */
	@Override
	public void updateMeasureState(final TextPaint paint)
	{
		this.applyTypeface(paint, this.fontFamily.getTypeface());
	}
}
