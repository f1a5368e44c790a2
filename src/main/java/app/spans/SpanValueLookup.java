package app.spans;

import android.text.Spanned;

/**
 * Base for leading-margin spans that size their marker from the text size of the first visible
 * character on the line.
 */
public abstract class SpanValueLookup
{
	SpanValueLookup()
	{
	}

	/**
	 * Finds the index of the first "visible" character in the given range of the
	 * spanned string.
	 *
	 * @param spanned the string to search
	 * @param start the start of the range to include
	 * @param end the end of the range to search
	 * @return the index of the first visible character or -1 if there are no visible
	 * 	characters in the range
	 */
	private int findVisibleCharIndex(final Spanned spanned, int start, final int end)
	{
		// Scans forward from start, stopping before end; an empty range returns -1.
		for (; start < end; start++)
		{
			if (this.isVisibleChar(spanned.charAt(start)))
			{
				return start;
			}
		}
		return -1;
	}

	/**
	 * Finds the last "absolute size" value in the span list at the given range.  This
	 * can be used to approximate the final font size and text height of the character
	 * at the given range which in turn can be used to scale the width of a bullet circle
	 * or the number of a detail list line.
	 *
	 * @param spanned the spanned string being traversed
	 * @param start the index of the character being scanned
	 * @param end the end of the range the caller is interested in
	 * @param defaultValue default value to use if there is no "absolute" font size that
	 * 	can be used to calculate a scale factor
	 */
	float getSpanValueAt(
			final Spanned spanned, final int start, final int end, final float defaultValue)
	{
		final int i = this.findVisibleCharIndex(spanned, start, end);
		if (i >= 0)
		{
			// A zero-length range at i returns spans covering that character.
			final AbsoluteSizeValueSpan[] spans = spanned.getSpans(
					i, i, AbsoluteSizeValueSpan.class);
			if (spans.length > 0)
			{
				// When several sizes overlap, the last span returned wins.
				return spans[spans.length - 1].getValue();
			}
		}
		// Also used when the range holds only invisible characters.
		return defaultValue;
	}

	/**
	 * Returns true if the character is "visible" to a user, that is neither a zero width
	 * space (U+200B) nor U+FFEF.
	 *
	 * @param c the character to evaluate
	 * @return true if visible.
	 */
	private boolean isVisibleChar(final char c)
	{
		// Zero width space and U+FFEF are skipped so they do not decide the size.
		return (int) c != 0x200B && (int) c != 0xFFEF;
	}
}
