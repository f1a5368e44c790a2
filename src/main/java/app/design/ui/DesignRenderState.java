/*
 * Tracks whether the offscreen bitmap has been painted since the last reset, so the view repaints
 * that bitmap only once per invalidation.
 */
package app.design.ui;

import android.view.View;

import app.page.OffscreenBuffer;

public class DesignRenderState {
    private final View view;
    private final OffscreenBuffer canvasState;
    private boolean bitmapDrawn;

    public DesignRenderState(View view, OffscreenBuffer canvasState) {
        this.view = view;
        this.canvasState = canvasState;
        bitmapDrawn = false;
    }

    /**
     * Mark the bitmap as needing a redraw.
     */
    public void reset() {
        bitmapDrawn = false;
    }
    
    public void invalidate() {
        bitmapDrawn = false;
        view.invalidate();
    }

    /**
     * Returns true only on the first call after construction, reset or invalidate, and clears the
     * bitmap to transparent before returning.
     */
    public boolean beginDraw() {
        if (bitmapDrawn) return false;
        bitmapDrawn = true;
        canvasState.getBitmap().eraseColor(0);
        return true;
    }
}
