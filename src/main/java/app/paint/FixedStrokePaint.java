/*
 * A stroke paint whose width is the spec's fixed number, not scaled by density.
 */
package app.paint;

class FixedStrokePaint extends StrokePaint
{
    FixedStrokePaint(int colorId, Style style)
    {
        // The style-only form sets no width, so the Paint keeps its default stroke width.
        super(colorId, style);
    }

    FixedStrokePaint(int colorId, StrokeSpec sizeSpec)
    {
        super(colorId);
        // Passing true makes resolveWidth return the spec's fixed value unchanged.
        setStrokeWidth(sizeSpec.resolveWidth(true));
    }

    FixedStrokePaint(int colorId, StrokeSpec sizeSpec, Style style)
    {
        super(colorId, style);
        setStrokeWidth(sizeSpec.resolveWidth(true));
    }
}
