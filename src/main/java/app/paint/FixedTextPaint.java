/*
 * A text paint whose size is the spec's dp value multiplied by the display density.
 */
package app.paint;

class FixedTextPaint extends TextStylePaint
{
    FixedTextPaint(int colorId, StrokeSpec sizeSpec, Align align)
    {
        super(colorId, sizeSpec.resolveWidth(false), align);
    }
}
