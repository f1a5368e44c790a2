/*
 * Leading-margin span that draws its number and a period on the first line of its span, at the
 * text size found there. The width measured while drawing is stored and widens the margin when the
 * label is wider than the indent. Before the first draw, and in a fresh copy, that width is 0, so
 * the margin is just the indent.
 */
package app.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * {@link LeadingMarginSpan} that renders a number for a detail list item.
 */
public class NumberLeadingMarginSpan extends SpanValueLookup implements LeadingMarginSpan,
		ValueHolder<Boolean>,
		Copyable<Boolean>
{
	private final int label;
	private final int indent;
	private float measuredWidth;
	private final boolean suppressed;

	public NumberLeadingMarginSpan(
			final int number,
			final int indent,
			final boolean hidden, final boolean firstIsMore, final boolean lastIsMore)
	{
		this.label = number;
		this.indent = indent;
		this.suppressed = hidden && lastIsMore && !firstIsMore;
	}

	private NumberLeadingMarginSpan(final int number, final int indent, final boolean suppressed)
	{
		this.label = number;
		this.indent = indent;
		this.suppressed = suppressed;
	}

	@Override
	public void drawLeadingMargin(
			final Canvas canvas,
			final Paint p,
			final int x, final int dir, final int top, final int baseline,
			final int bottom, final CharSequence text, final int start,
			final int end, final boolean first, final Layout layout)
	{
		final Spanned spanned = (Spanned) text;
		if (!this.suppressed && spanned.getSpanStart(this) == start)
		{
			final Paint.Style previousStyle = p.getStyle();

			final float previousTextSize = p.getTextSize();

			p.setStyle(Paint.Style.FILL);
			// Switches the paint to the found text size for now; style and size are restored
			// afterwards so later drawing with the same paint is not affected.
			p.setTextSize(
					this.getSpanValueAt(spanned, start, end, previousTextSize));
			this.measuredWidth = p.measureText(this.label + ".");
			// On right-to-left lines (dir < 0), x is the margin's right edge, so the label is
			// shifted left by its own width.
			canvas.drawText(
					this.label + ".", dir < 0 ? x - this.measuredWidth : x, baseline, p);

			p.setStyle(previousStyle);
			p.setTextSize(previousTextSize);
		}
	}

	@Override
	public int getLeadingMargin(final boolean first)
	{
		// The margin is the label width plus 2, rounded, or the indent if that is larger: width
		// 30.4 with indent 24 gives 32.
		return this.suppressed
		       ? 0
		       : Math.max(Math.round(this.measuredWidth + 2), this.indent);
	}

	@Override
	public NumberLeadingMarginSpan copy()
	{
		return new NumberLeadingMarginSpan(this.label, this.indent, this.suppressed);
	}

	@Override
	public Boolean getValue()
	{
		return true;
	}
}
