/*
 * Indent span whose value is its indent width. It takes no margin when suppressed, which the
 * public constructor sets only when hidden and lastIsMore are true and firstIsMore is false.
 */
package app.spans;

import android.text.style.LeadingMarginSpan;

/**
 * {@link LeadingMarginSpan} that is just an indent, but is also a {@link ValueHolder} that can
 * duplicate itself.
 */
public class IndentLeadingMarginSpan extends LeadingMarginSpan.Standard implements
		ValueHolder<Integer>,
		Copyable<Integer>
{
	private final int indent;
	private final boolean suppressed;

	public IndentLeadingMarginSpan(
			final int indent,
			final boolean hidden, final boolean firstIsMore, final boolean lastIsMore)
	{
		super(indent);
		this.indent = indent;
		this.suppressed = hidden && lastIsMore && !firstIsMore;
	}

	private IndentLeadingMarginSpan(final int indent, final boolean suppressed)
	{
		super(indent);
		this.indent = indent;
		this.suppressed = suppressed;
	}

	@Override
	public IndentLeadingMarginSpan copy()
	{
		return new IndentLeadingMarginSpan(this.indent, this.suppressed);
	}

	@Override
	public Integer getValue()
	{
		return this.indent;
	}

	/**
	 * Overrides the Standard margin so a suppressed span returns 0 while getValue still reports
	 * the indent: indent 40, suppressed, gives margin 0 and value 40.
	 */
	@Override
	public int getLeadingMargin(final boolean first)
	{
		return this.suppressed ? 0 : this.indent;
	}
}
