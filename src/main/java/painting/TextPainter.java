/*
 * Holds the canvas and one text paint, made once from the colour resource and the text size; draw
 * calls the subclass's drawLabels, which reads them through getCanvas and getTextPaint and scales
 * design sizes with getUnitSize.
 */
package painting;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.paint.StrokeSpec;
import app.paint.TextStylePaint;

/**
 * Base for painters that write text onto a printed page or page bitmap. A subclass tells how many
 * canvas pixels make one design inch and writes its labels in drawLabels.
 */
public abstract class TextPainter {
    private final Canvas canvas;
    private final Paint textPaint;

    protected TextPainter(Canvas canvas, int colorResId, StrokeSpec textSize) {
        this.canvas = canvas;
        // Pages are drawn at fixed sizes, so the fixed text size of the spec is used.
        this.textPaint = TextStylePaint.create(true, colorResId, textSize);
    }

    /**
     * Canvas pixels per design inch.
     */
    public abstract float getUnitSize();

    public abstract void drawLabels();

    /**
     * All drawing goes through drawLabels; the one paint is shared by all of it.
     */
    public void draw() {
        drawLabels();
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getTextPaint() {
        return textPaint;
    }
}
