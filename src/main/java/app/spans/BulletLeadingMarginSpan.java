/*
 * Leading-margin span that draws a filled circle on the first line of its span, sized from the
 * text size found on that line. A suppressed span takes no margin and draws nothing; the public
 * constructor sets this only when hidden and lastIsMore are true and firstIsMore is false.
 */
package app.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * {@link LeadingMarginSpan} that draws a bullet.
 */
public class BulletLeadingMarginSpan extends SpanValueLookup implements
		LeadingMarginSpan,
		ValueHolder<Boolean>,
		Copyable<Boolean>
{
	private final int indent;
	private final boolean suppressed;
	/**
	 * Shared by all instances and created lazily by the public constructor; copies from the
	 * private constructor rely on it already existing.
	 */
	private static Path circlePath;

	public BulletLeadingMarginSpan(
			final int indent,
			final boolean hidden, final boolean firstIsMore, final boolean lastIsMore)
	{
		this.indent = indent;
		this.suppressed = hidden && lastIsMore && !firstIsMore;
		if (BulletLeadingMarginSpan.circlePath == null)
		{
			BulletLeadingMarginSpan.circlePath = new Path();
		}
	}

	private BulletLeadingMarginSpan(final int indent, final boolean suppressed)
	{
		this.indent = indent;
		this.suppressed = suppressed;
	}

	private void drawCircle(
			final Canvas canvas,
			final Paint paint,
			final int x,
			final int dir,
			final int top,
			final int bottom,
			final int r)
	{
		BulletLeadingMarginSpan.circlePath.reset();
		BulletLeadingMarginSpan.circlePath.addCircle(
				0, 0, r, Path.Direction.CW);
		canvas.save();
		// Moves the origin to the line's vertical middle, one radius into the margin along dir, so
		// a circle drawn at the origin sits beside the text.
		canvas.translate(
				x + dir * r, (top + bottom) / 2.0f);
		canvas.drawPath(BulletLeadingMarginSpan.circlePath, paint);
		canvas.restore();
	}

	@Override
	public void drawLeadingMargin(
			final Canvas canvas,
			final Paint p,
			final int x, final int dir, final int top, final int baseline,
			final int bottom,
			final CharSequence text, final int start, final int end,
			final boolean first, final Layout layout)
	{
		final Spanned spanned = (Spanned) text;
		// Draws only on the line where this span starts, so an item that wraps gets one bullet.
		if (!this.suppressed && spanned.getSpanStart(this) == start)
		{
			final Paint.Style previousStyle = p.getStyle();
			p.setStyle(Paint.Style.FILL);

			// The radius is the text size divided by nine, rounded, with a minimum of 4: a 36 px
			// size gives 4 and a 54 px size gives 6.
			final int r = Math.max(Math.round(
					this.getSpanValueAt(spanned, start, end, p.getTextSize()) / 9.0f), 4);
			this.drawCircle(canvas, p, x, dir, top, bottom, r);

			p.setStyle(previousStyle);
		}
	}

	@Override
	public int getLeadingMargin(final boolean first)
	{
		return this.suppressed ? 0 : this.indent;
	}

	@Override
	public BulletLeadingMarginSpan copy()
	{
		return new BulletLeadingMarginSpan(this.indent, this.suppressed);
	}

	@Override
	public Boolean getValue()
	{
		return true;
	}
}
