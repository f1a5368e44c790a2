/*
 * Keeps an off-screen ARGB_8888 bitmap sized to match a source canvas, plus a canvas that draws
 * into it. initialize must run before getCanvas. needsResize tells whether a new source has
 * different dimensions, and release recycles the bitmap. The bitmap and canvas are reused across
 * initialize calls while the size stays the same.
 */
package app.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import logging.ErrorLogger;
import actionlog.ActionLog;

public class OffscreenBuffer {
    /**
     * Affects only a reused canvas, which is wiped to transparent before being handed back.
     */
    private final boolean clearOnDraw;
    private Bitmap bitmap;
    private Canvas canvas;

    public OffscreenBuffer(boolean clearOnDraw) {
        this.clearOnDraw = clearOnDraw;
    }

    // Reuses the current bitmap when its size matches; otherwise drops it (and its canvas) and allocates a new one.
    private Bitmap obtainBitmap(int width, int height) {
        Bitmap bitmap = null;
        if (this.bitmap == null) {
            this.logCreate(width, height, "no existing bitmap");
            this.canvas = null;
        } else if (this.bitmap.getWidth() == width && this.bitmap.getHeight() == height) {
            this.logCreate(width, height, "matches existing bitmap");
            bitmap = this.bitmap;
        } else {
            this.logCreate(width, height, "does not match existing bitmap (" + this.bitmap.getWidth() + ", " + this.bitmap.getHeight() + ")");
            this.bitmap.recycle();
            this.bitmap = null;
            this.canvas = null;
        }
        return bitmap != null ? bitmap : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private Canvas createCanvas() {
        if (this.canvas != null) {
            if (this.clearOnDraw) {
                // Color 0 with CLEAR mode erases every pixel to fully transparent, so nothing from
                // the previous frame shows through.
                this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
            return this.canvas;
        }
        // this.bitmap must already hold the new bitmap, which is why initialize assigns it before
        // calling this method.
        return new Canvas(this.bitmap);
    }

    private void logCreate(int width, int height, String description) {
        String msg = "createBitmap(" + width + ", " + height + "): " + description;
        ActionLog.log(OffscreenBuffer.class, msg);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Canvas getCanvas() {
        if (this.canvas == null) {
            // The error is reported but null is still returned, so the caller must handle a null
            // canvas.
            ErrorLogger.report(new RuntimeException("getCanvas: canvas not set, need call to initialize()"));
        }
        return canvas;
    }

    public void initialize(Canvas source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Order matters. obtainBitmap nulls the canvas whenever it allocates, and that makes
        // createCanvas build a new canvas on the new bitmap instead of reusing one tied to the old
        // bitmap.
        this.bitmap = this.obtainBitmap(width, height);
        this.canvas = this.createCanvas();
    }

    public boolean needsResize(Canvas source) {
        boolean result = true;
        if (this.bitmap == null) {
            return result;
        }
        // Either dimension differing counts. A 100x200 bitmap against a 100x201 source returns
        // true.
        if (source.getHeight() != this.bitmap.getHeight() || source.getWidth() != this.bitmap.getWidth()) return result;
        result = false;
        return result;
    }

    public void release() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
