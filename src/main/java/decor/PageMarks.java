/*
 * Draws printing aids onto a page canvas whose units are points. draw always adds four L-shaped
 * corner marks a quarter inch in from the edges. Only when the canvas is at least 1296 points wide
 * does it also add a one-inch scale bar near the lower left.
 */
package decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.cyratec.luthierlab.R;

/**
 * Marks on a printed page: corner marks that show the edges of the printed area, and on full-size
 * pages (18 inches wide and more, printed 1:1 at 72 points per inch) a one-inch bar to check the
 * print scale with a ruler.
 */
public class PageMarks {
    private static final float POINTS_PER_INCH = 72f;
    private static final float FULL_SIZE_WIDTH = 18 * POINTS_PER_INCH;
    /**
     * 18 points is a quarter inch; MARK_LENGTH gives each corner arm the same length.
     */
    private static final float INSET = 18f;
    private static final float MARK_LENGTH = 18f;
    private static final float TICK = 6f;

    private final Canvas canvas;
    private final Paint linePaint;
    private final Paint textPaint;

    public PageMarks(Context context, Canvas page) {
        this.canvas = page;
        int color = ContextCompat.getColor(context, R.color.black);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(0.5f);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(8f);
    }

    public void draw() {
        drawCornerMarks();
        // E.g. a page 612 points wide gets corner marks only, while a page 1296 points wide also
        // gets the bar.
        if (canvas.getWidth() >= FULL_SIZE_WIDTH) {
            drawScaleBar();
        }
    }

    private void drawCornerMarks() {
        float left = INSET;
        float top = INSET;
        float right = canvas.getWidth() - INSET;
        float bottom = canvas.getHeight() - INSET;

        drawCorner(left, top, 1, 1);
        drawCorner(right, top, -1, 1);
        drawCorner(left, bottom, 1, -1);
        drawCorner(right, bottom, -1, -1);
    }

    private void drawCorner(float x, float y, int dirX, int dirY) {
        // dirX and dirY are +1 or -1, so that at each corner both arms point into the page.
        canvas.drawLine(x, y, x + dirX * MARK_LENGTH, y, linePaint);
        canvas.drawLine(x, y, x, y + dirY * MARK_LENGTH, linePaint);
    }

    /**
     * A one-inch bar with end ticks in the lower left corner, labelled in inches and millimetres.
     */
    private void drawScaleBar() {
        // The bar starts past the corner mark's arm: x0 = 36 + 18 = 54 and x1 = 54 + 72 = 126, so
        // it spans exactly 72 points, one inch when printed 1:1.
        float x0 = 2 * INSET + MARK_LENGTH;
        float x1 = x0 + POINTS_PER_INCH;
        float y = canvas.getHeight() - 2 * INSET;

        canvas.drawLine(x0, y, x1, y, linePaint);
        canvas.drawLine(x0, y - TICK, x0, y + TICK, linePaint);
        canvas.drawLine(x1, y - TICK, x1, y + TICK, linePaint);
        // The text baseline sits 2 points above the tops of the ticks, so the label clears the
        // bar.
        canvas.drawText("1 in = 25.4 mm", x0, y - TICK - 2, textPaint);
    }
}
