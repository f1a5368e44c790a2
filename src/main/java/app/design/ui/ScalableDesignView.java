package app.design.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.ScaleGestureDetector;

import com.cyratec.luthierlab.utils.PointerIconHelper;
import com.cyratec.luthierlab.utils.Utils;

import help.HelpActivity;

public abstract class ScalableDesignView extends DesignView {
    private final ScaleGestureDetector scaleDetector;
    private final ZoomGestureListener gestureListener = new ZoomGestureListener(this);
    private PointerIcon pointerIcon;

    /**
     * Construct a scalable design canvas.
     *  @param context Host activity
     * @param attrs View attributes
     * @param defaultStyle A default view style
     * @param designId The design to display
     * @param isMetric Should metric units be displayed?
     */
    public ScalableDesignView(
            HelpActivity context, AttributeSet attrs, int defaultStyle,
            String designId, boolean isMetric) {
        super(context, attrs, defaultStyle, designId, isMetric);
        // Shares gestureListener with handleTouch, so pinch and pan change one scale and one
        // offset.
        scaleDetector = new ScaleGestureDetector(context, gestureListener);
        // Custom pointer icons need API 24 (N). On older versions pointerIcon stays null.
        if (Utils.isSdkAtLeast(Build.VERSION_CODES.N)) {
            pointerIcon = PointerIconHelper.createPointerIcon(
                    context, PointerIconHelper.PointerType.TYPE_PINCHING_FINGERS);
        }
    }

    @Override
    protected void drawContent(Bitmap bitmap, Canvas canvas) {
        canvas.save();
        // Scaling the canvas before drawing applies the zoom to the bitmap as a whole.
        canvas.scale(gestureListener.getScale(), gestureListener.getScale());
        canvas.drawBitmap(bitmap, gestureListener.getOffsetX(), gestureListener.getOffsetY(), null);
        // Restoring keeps the zoom from carrying over to later drawing on this canvas.
        canvas.restore();
    }

    @SuppressLint("CanvasSize")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The listener is given the canvas size after drawing, so it reflects the last frame.
        gestureListener.setCanvasWidth(canvas.getWidth());
        gestureListener.setCanvasHeight(canvas.getHeight());
    }

    /**
     * Returns the custom pointer icon.
     *
     * @return The custom pointer icon.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        // Null before API 24, which makes the system use the default pointer.
        return pointerIcon;
    }

    /**
     * Pass touch events to the gesture handlers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first; handleTouch decides the return value.
        scaleDetector.onTouchEvent(event);
        return gestureListener.handleTouch(event);
    }
}
