/*
 * A fill-style text paint with a color, size and alignment, plus factories that choose the
 * concrete class from the scaled flag. With scaled true they build ScaledTextPaint, which reads
 * the spec's fixed size; with scaled false they build FixedTextPaint, which reads the dp size
 * times the display density. TextSizes holds the shared size specs.
 */
package app.paint;

import android.graphics.Paint;

import com.cyratec.luthierlab.R;

public class TextStylePaint extends ColoredPaint
{
    private static final Paint.Align defaultAlign = Align.LEFT;

    TextStylePaint(int colorId, float textSize, Align align)
    {
        super(colorId);
        // Text is filled, not outlined, unlike the stroke paints.
        setStyle(Style.FILL);
        setTextSize(textSize);
        setTextAlign(align);
    }

    public static TextStylePaint create(boolean scaled, int colorId, StrokeSpec sizeSpec)
    {
        // Uses left alignment when the caller gives none.
        return createAligned(scaled, colorId, sizeSpec, defaultAlign);
    }

    private static TextStylePaint createAligned(boolean scaled,
                                                int colorId, StrokeSpec sizeSpec, Align align)
    {
        // scaled true reads the fixed value, so title becomes 10; scaled false reads dp times
        // density, so title at density 2 becomes 26.
        return scaled ?
                new ScaledTextPaint(colorId, sizeSpec, align) :
                new FixedTextPaint(colorId, sizeSpec, align);
    }

    public static TextStylePaint createBlack(boolean scaled, StrokeSpec sizeSpec, Align align)
    {
        // Same as createAligned with the black color resource.
        return createAligned(scaled, R.color.black, sizeSpec, align);
    }

    public static class TextSizes
    {
        /**
         * Each spec is (dp size, fixed size); only title gives a dp size above zero, and the rest
         * set -1 for it.
         */
        public static final StrokeSpec title       = new StrokeSpec(13f, 10f);
        public static final StrokeSpec label       = new StrokeSpec(-1,   7.5f);
        public static final StrokeSpec caption     = new StrokeSpec(-1,   8f);
        public static final StrokeSpec body        = new StrokeSpec(-1,   10f);
        public static final StrokeSpec small       = new StrokeSpec(-1,   7.5f);
        public static final StrokeSpec large       = new StrokeSpec(-1,   12f);
    }
}
