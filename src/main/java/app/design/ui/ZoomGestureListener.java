/*
 * Holds the zoom scale and pan offsets of a design view and updates them from two input paths.
 * Pinches arrive through the ScaleGestureDetector callbacks, and single-finger drags through
 * handleTouch. Both paths change the offsets, clamp them with clampOffsets and invalidate the
 * view, which reads scale and offsets when it draws. The scaling flag, set between onScaleBegin
 * and onScaleEnd, keeps drags from panning during a pinch.
 */
package app.design.ui;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pinch zoom and one-finger pan for a design view. The view draws its bitmap with
 * {@code canvas.scale(getScale(), getScale())} and then at {@code (getOffsetX(), getOffsetY())},
 * so the offsets are in bitmap pixels. The offsets are held so the bitmap always covers the view.
 */
public class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 5f;

    private final View view;
    private float scale = MIN_SCALE;
    private float offsetX;
    private float offsetY;
    /**
     * Bitmap size in pixels. While it is 0, clampOffsets pins both offsets at 0, so the sizes must
     * be set before panning or zooming can move anything.
     */
    private int canvasWidth;
    private int canvasHeight;
    private boolean scaling;
    private float lastX;
    private float lastY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public ZoomGestureListener(View view) {
        this.view = view;
    }

    public float getScale() {
        return scale;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaling = true;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float oldScale = scale;
        // Keeps the scale in 1..5, so a pinch can never show the bitmap smaller than the view.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
        // Keep the bitmap point under the focus where it is on the screen.
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        // Screen x = (bitmap x + offset) * scale, so keeping the focus point fixed needs this
        // change. E.g. going from scale 1 to 2 at focus 100 moves the offset by 100 / 2 - 100 =
        // -50.
        offsetX += focusX / scale - focusX / oldScale;
        offsetY += focusY / scale - focusY / oldScale;
        clampOffsets();
        view.invalidate();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaling = false;
    }

    /**
     * Pans with one finger. Returns true so the view keeps receiving the gesture.
     */
    public boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (!scaling && event.getPointerCount() == 1) {
                    // Finger movement is in screen pixels; dividing by the scale turns it into
                    // bitmap pixels, so the content follows the finger at any zoom.
                    offsetX += (x - lastX) / scale;
                    offsetY += (y - lastY) / scale;
                    clampOffsets();
                    view.invalidate();
                }
                // The last point is updated during a pinch too, so the first drag after the pinch
                // does not jump.
                lastX = x;
                lastY = y;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracked finger lifts, continue with one that stays down.
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    // Takes the other of the first two pointers as the one that stays down.
                    int newIndex = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    /**
     * The visible part of the bitmap runs from -offset to -offset + size / scale, which must stay
     * inside 0..size.
     */
    private void clampOffsets() {
        // E.g. width 1000 at scale 4 allows offsets from 250 - 1000 = -750 up to 0; at scale 1 the
        // range is only 0.
        offsetX = clamp(offsetX, canvasWidth / scale - canvasWidth);
        offsetY = clamp(offsetY, canvasHeight / scale - canvasHeight);
    }

    private static float clamp(float offset, float min) {
        return Math.max(min, Math.min(0f, offset));
    }
}
