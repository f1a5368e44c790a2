/*
 * Draws a circular knob with a round handle that the user drags around the centre to set an angle
 * in radians. Each draw lays out the knob from the view height, places the handle at the current
 * angle and stores the handle's square bounds. Touch events test a press against those bounds, so
 * a drag can only start after a first draw. While dragging, each move turns the finger position
 * into an angle with atan2 and reports it to the optional listener, and the shadow deepens.
 */
package com.cyratec.luthierlab.tools.project.tonegenerator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.utils.Utils;

import app.paint.StrokePaint;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class SpinKnob extends View {

    private float handleX;
    private float handleLength;
    private float handleY;
    private float centerY;
    private float centerX;
    private RectF bounds;
    private Paint knobPaint;
    private Paint indicatorPaint;
    private float angle;
    private boolean dragging;
    private AngleListener listener;
    private PointerIcon pointerIcon;
    private Paint shadowPaint;

    public SpinKnob(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Draws a 90 degree indicator arc centred on angle at the given radius, with a pie wedge of
     * radius 20 and 40 degrees at each end as arrowheads; the two wedge sweeps have opposite signs
     * so the heads mirror each other.
     */
    private void drawKnob(Canvas canvas, float cxx, float cyy, float radius, float angle) {
        float diameter = radius * 2f;
        float xpos = cxx - radius;
        float ypos = cyy - radius;
        bounds.set(xpos, ypos, xpos + diameter, ypos + diameter);
        // radians to degrees
        float degree = angle * 57.295776f;
        // Canvas arcs take degrees clockwise from +x, which matches cos and sin in y-down view
        // coordinates.
        canvas.drawArc(bounds, degree - 45f, 90f, false, indicatorPaint);

        // arrow heads at both ends of the indicator arc, a quarter pi either side
        float startAngle = angle - 0.7853982f;
        float x1 = cxx + radius * (float) cos(startAngle);
        float y1 = cyy + radius * (float) sin(startAngle);
        bounds.set(x1 - 20f, y1 - 20f, x1 + 20f, y1 + 20f);
        degree = startAngle * 57.295776f;
        canvas.drawArc(bounds, degree + 75f, 40f, true, knobPaint);

        float endAngle = angle + 0.7853982f;
        x1 = cxx + radius * (float) cos(endAngle);
        y1 = cyy + radius * (float) sin(endAngle);
        bounds.set(x1 - 20f, y1 - 20f, x1 + 20f, y1 + 20f);
        degree = endAngle * 57.295776f;
        canvas.drawArc(bounds, degree - 75f, -40f, true, knobPaint);
    }

    private void init() {
        bounds = new RectF();
        shadowPaint = StrokePaint.createStyled(false, R.color.colorPrimary, Paint.Style.FILL);
        // A software layer lets the shadow set on shadowPaint render for the filled disc; on older
        // Android versions hardware drawing supports shadow layers on text only.
        setLayerType(LAYER_TYPE_SOFTWARE, shadowPaint);
        knobPaint = StrokePaint.createStyled(false, R.color.white, Paint.Style.FILL);
        indicatorPaint = StrokePaint.create(false, R.color.white);
        // Starting angle in radians; no listener is set yet, so it is not reported.
        angle = 0.3926991f;
        dragging = false;
        if (Utils.isSdkAtLeast(Build.VERSION_CODES.N)) {
            pointerIcon = PointerIcon.getSystemIcon(getContext(), PointerIcon.TYPE_HAND);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Knob size follows the height only: a 400x200 view gives a 180-wide disc from x 110 to
        // 290, aligned to the top, with its centre at (200, 90).
        float boundWidth = height * 0.9f;
        float halfWidth = boundWidth / 2f;
        float xpos = (width / 2f) - halfWidth;
        float ypos = 0;
        centerX = xpos + halfWidth;
        centerY = ypos + halfWidth;
        bounds.set(xpos, ypos, xpos + boundWidth, ypos + boundWidth);
        if (dragging) {
            shadowPaint.setShadowLayer(25f, 15f, 15f, Color.LTGRAY);
        } else {
            shadowPaint.setShadowLayer(10f, 15f, 15f, Color.LTGRAY);
        }
        canvas.drawArc(bounds, 0, 360f, false, shadowPaint);
        // Continuing the example: the handle is 36 wide and its centre sits 63 from the knob
        // centre, which is also the indicator radius.
        handleLength = boundWidth / 5f;
        float maxLen = (boundWidth * 0.9f) - handleLength;
        float handleOffset = maxLen / 2;
        float cyy = centerY;
        float cxx = centerX;
        float handleY = cyy + handleOffset * (float) sin(angle);
        float handleX = cxx + handleOffset * (float) cos(angle);
        // The fields keep the handle square's top-left corner for the hit test, while the locals
        // hold the handle centre used for the line.
        this.handleX = handleX - handleLength / 2;
        this.handleY = handleY - handleLength / 2;
        bounds.set(this.handleX, this.handleY, this.handleX + handleLength, this.handleY + handleLength);
        canvas.drawArc(bounds, 0, 360f, false, knobPaint);
        canvas.drawLine(centerX, centerY, handleX, handleY, indicatorPaint);
        bounds.set(centerX - 8f, centerY - 8f, centerX + 8f, centerY + 8f);
        canvas.drawArc(bounds, 0f, 360f, false, knobPaint);
        drawKnob(canvas, centerX, centerY, handleOffset, angle);
    }

    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        return pointerIcon;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Strict bounds: a press on the very edge of the handle square does not start a
                // drag.
                if (x > handleX && x < handleX + handleLength &&
                        y > handleY && y < handleY + handleLength)
                    dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) break;
                // Once grabbed, the angle follows the finger anywhere, even outside the handle or
                // the view.
                angle = (float) atan2((y - centerY), (x - centerX));
                if (listener != null) {
                    // Java's % keeps the dividend's sign, so negative atan2 angles reach the
                    // listener still negative.
                    listener.onAngleChanged(angle % 6.2831855f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Redrawn on every event so the handle and shadow follow the drag state.
        invalidate();
        return true;
    }

    public void setAngle(float radians) {
        angle = radians;
        if (listener != null) {
            // Programmatic changes notify the listener too.
            listener.onAngleChanged(radians % 6.2831855f);
        }
        invalidate();
    }

    public void setOnChangeListener(AngleListener listener) {
        this.listener = listener;
    }

    public interface AngleListener {
        void onAngleChanged(float angle);
    }
}
