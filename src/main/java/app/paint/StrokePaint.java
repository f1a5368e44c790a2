/*
 * Base stroke paint with a STROKE default style, plus static factories that choose the concrete
 * class from the scaled flag. With scaled true they build FixedStrokePaint, which uses the spec's
 * fixed width; with scaled false they build DensityStrokePaint, which multiplies the dp width by
 * the display density. StrokeWidths provides the shared width specs.
 */
package app.paint;

public abstract class StrokePaint extends ColoredPaint
{
    private static final Style defaultStyle = Style.STROKE;

    StrokePaint(int colorId)
    {
        this(colorId, defaultStyle);
    }

    StrokePaint(int colorId, Style style)
    {
        super(colorId);
        setStyle(style);
    }

    /**
     * Uses the medium width, so the result is 2 when scaled and 1.5dp times density otherwise.
     */
    public static StrokePaint create(boolean scaled, int colorId)
    {
        return createSized(scaled, colorId, StrokeWidths.medium);
    }

    /**
     * With scaled true no width is set here, while the density branch applies the medium width.
     */
    public static StrokePaint createStyled(boolean scaled, int colorId, Style style)
    {
        return scaled ?
                new FixedStrokePaint(colorId, style) :
                new DensityStrokePaint(colorId, style);
    }

    public static StrokePaint createSized(boolean scaled,
                                          int colorId, StrokeSpec sizeSpec)
    {
        return scaled ?
                new FixedStrokePaint(colorId, sizeSpec) :
                new DensityStrokePaint(colorId, sizeSpec);
    }

    public static StrokePaint createSizedStyled(boolean scaled,
                                            int colorId, StrokeSpec sizeSpec, Style style)
    {
        return scaled ?
                new FixedStrokePaint(colorId, sizeSpec, style) :
                new DensityStrokePaint(colorId, sizeSpec, style);
    }

    /**
     * Each spec is (dp width, fixed width); medium is 1.5dp when density-scaled or 2 when fixed,
     * and heavy's fixed value (5) is below its dp value (6).
     */
    public static class StrokeWidths
    {
        public static final StrokeSpec thin = new StrokeSpec(1f, 1f);
        public static final StrokeSpec medium = new StrokeSpec(1.5f, 2f);
        public static final StrokeSpec thick = new StrokeSpec(2f, 3f);
        public static final StrokeSpec heavy = new StrokeSpec(6f, 5f);
    }
}
