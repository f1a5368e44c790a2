/*
 * A stroke paint whose width is a dp value multiplied by the display density.
 */
package app.paint;

class DensityStrokePaint extends StrokePaint
{
    DensityStrokePaint(int colorId, Style style)
    {
        super(colorId, style);
        // The style-only form uses the medium width; at density 2 that is 1.5 × 2 = 3 pixels.
        setStrokeWidth(StrokePaint.StrokeWidths.medium.resolveWidth(false));
    }

    DensityStrokePaint(int colorId, StrokeSpec sizeSpec)
    {
        super(colorId);
        // Passing false makes resolveWidth use the dp value times the density.
        setStrokeWidth(sizeSpec.resolveWidth(false));
    }

    DensityStrokePaint(int colorId, StrokeSpec sizeSpec, Style style)
    {
        super(colorId, style);
        setStrokeWidth(sizeSpec.resolveWidth(false));
    }
}
