/*
 * Alignment span that can apply the mirror of the requested alignment while still reporting the
 * requested one. With invert set, NORMAL is applied as OPPOSITE and the other way round, CENTER
 * stays, and getValue maps the applied alignment back through the same table.
 */
package app.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

import java.util.HashMap;
import java.util.Map;

public class FlippableAlignmentSpan
		extends AlignmentSpan.Standard
		implements
		ValueHolder<Layout.Alignment>,
		Copyable<Layout.Alignment>
{
	private boolean invert;

	private static Map<Layout.Alignment, Layout.Alignment> invertMap = new HashMap<>();

	static {
		invertMap.put(Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_CENTER);
		invertMap.put(
				Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_OPPOSITE);
		invertMap.put(
				Layout.Alignment.ALIGN_OPPOSITE, Layout.Alignment.ALIGN_NORMAL);
	}

	public FlippableAlignmentSpan(final Layout.Alignment align, final boolean invert)
	{
		super(invert ? invertMap.get(align) : align);
		this.invert = invert;
	}

	@Override
	public FlippableAlignmentSpan copy()
	{
		// Passes the unflipped value so the new span flips it again, giving the same applied
		// alignment.
		return new FlippableAlignmentSpan(this.getValue(), this.invert);
	}

	@Override
	public Layout.Alignment getValue()
	{
		final Layout.Alignment align = this.getAlignment();
		return this.invert ? invertMap.get(align) : align;
	}
}
