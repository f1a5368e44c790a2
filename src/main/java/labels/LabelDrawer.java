/*
 * Turns each call into a single TextShape placed at a zero-size box beside the point, then draws
 * it with the painter's canvas, text paint and unit size. The shape list and box are reused, and
 * the list is cleared on each call.
 */
package labels;

import android.graphics.RectF;

import java.util.ArrayList;

import painting.TextPainter;
import shapes.Shape2;
import shapes.TextShape;

/**
 * Writes numbered labels next to points given in design units, with the same mapping as the
 * shapes: x from the middle of the canvas, y from 32 pixels below its top.
 */
public class LabelDrawer {
    /**
     * Space between a point and its label, in design inches.
     */
    private static final float GAP = 0.08f;

    private final TextPainter painter;
    private final ArrayList<Shape2> labels = new ArrayList<>();
    private final RectF bounds = new RectF();

    public LabelDrawer(TextPainter painter) {
        this.painter = painter;
    }

    /**
     * Draws the number beside the point: ending left of it for TO_LEFT_OF, starting right of it
     * for TO_RIGHT_OF. The text is centred on the point vertically.
     */
    public void drawLabel(float x, float y, int number, TextShape.Anchor anchor) {
        float unit = painter.getUnitSize();
        float dx = anchor == TextShape.Anchor.TO_LEFT_OF ? -GAP : GAP;
        // TextShape draws at its baseline; lower it by a third of the text size to centre it.
        float dy = painter.getTextPaint().getTextSize() / 3f / unit;
        bounds.set(x + dx, y + dy, x + dx, y + dy);

        labels.clear();
        TextShape.addText(bounds, String.valueOf(number), anchor, labels);
        Shape2.drawAllHighlighted(painter.getCanvas(), labels, unit, null, null, painter.getTextPaint());
    }
}
