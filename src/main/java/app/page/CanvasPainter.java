package app.page;

import android.graphics.Canvas;

public abstract class CanvasPainter {
    /**
     * The page canvas is ignored here; subclasses that need it override draw.
     */
    public void draw(Canvas bitmapCanvas, Canvas pageCanvas) {
        this.drawContent(bitmapCanvas);
    }

    public abstract void drawContent(Canvas canvas);

}
