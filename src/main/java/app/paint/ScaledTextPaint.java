/*
 * A text paint whose size is the spec's fixed number, not scaled by density.
 */
package app.paint;

class ScaledTextPaint extends TextStylePaint
{
    ScaledTextPaint(int colorId, StrokeSpec sizeSpec, Align align)
    {
        super(colorId, sizeSpec.resolveWidth(true), align);
    }
}
