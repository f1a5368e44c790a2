package app.page;

import android.graphics.Canvas;

public abstract class CanvasPainter {
    /**
     * The source canvas is ignored here; subclasses that need it override draw.
     */
    public void draw(Canvas targetCanvas, Canvas sourceCanvas) {
        this.drawContent(targetCanvas);
    }

    public abstract void drawContent(Canvas canvas);

}
