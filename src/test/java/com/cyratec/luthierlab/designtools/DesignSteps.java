/*
 * Supplies gesture and pixel helpers for the braces, fretboard and page tests. Design inches map
 * onto a view through the scale OutlineBuilder gives for it, with the centre line at mid-width and
 * a 32 px top margin. Drags and taps go through a single touch helper, which draws a frame after
 * every event. Pinch builds multi-pointer events around the view's middle, and the pixel tests
 * count matches in a clamped square.
 */
package com.cyratec.luthierlab.designtools;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.support.AppRobot;

import app.outline.OutlineBuilder;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;

/** Steps of the braces, fretboard and page tests: finger gestures, pickers, pixels. */
final class DesignSteps {

    private DesignSteps() {
    }

    /** Where a design point (inches beside the ruler line, down from the neck end) is on a braces view. */
    static float[] onScreen(View view, Design design, float x, float y) {
        // For a point (x, y) in inches, x is scaled out from the view's centre and y down from 32
        // px.
        float scale = OutlineBuilder.computeScaleForView(design, view, true);
        return new float[]{x * scale + view.getWidth() / 2f, y * scale + 32};
    }

    /** A finger drawn from one design point to another, a frame drawn after each event. */
    static void drag(View view, Design design, float x1, float y1, float x2, float y2) {
        float[] a = onScreen(view, design, x1, y1);
        float[] b = onScreen(view, design, x2, y2);
        long down = SystemClock.uptimeMillis();
        touch(view, down, ACTION_DOWN, a[0], a[1]);
        // The middle point gives the tool a move between down and up, not a jump straight to the
        // end.
        touch(view, down, ACTION_MOVE, (a[0] + b[0]) / 2, (a[1] + b[1]) / 2);
        touch(view, down, ACTION_MOVE, b[0], b[1]);
        touch(view, down, ACTION_UP, b[0], b[1]);
    }

    /**
     * Same mapping and per-event frame as drag, with no move between down and up.
     */
    static void tap(View view, Design design, float x, float y) {
        float[] a = onScreen(view, design, x, y);
        long down = SystemClock.uptimeMillis();
        touch(view, down, ACTION_DOWN, a[0], a[1]);
        touch(view, down, ACTION_UP, a[0], a[1]);
    }

    private static void touch(View view, long down, int action, float x, float y) {
        // Every event of one gesture shares its down time, while the event time is the current
        // clock.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        DesignRobot.draw(view); // a frame: the brace tools take their end points from it
        AppRobot.idle();
    }

    /** Two fingers spread apart across the middle of the view to the factor of their first distance. */
    static void pinch(View view, float factor) {
        long down = SystemClock.uptimeMillis();
        float d = view.getWidth() / 3f;
        // The pointer index 1 is shifted into the action bits, so the pointer-down and pointer-up
        // events refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(fingers(view, down, ACTION_DOWN, 1, d));
        view.dispatchTouchEvent(fingers(view, down, MotionEvent.ACTION_POINTER_DOWN | second, 2, d));
        for (int i = 1; i <= 5; i++) {
            // The half distance grows in five equal steps from d to d * factor. With d = 100 and
            // factor 1.6 it goes 112, 124, 136, 148, 160.
            view.dispatchTouchEvent(fingers(view, down, ACTION_MOVE, 2, d + d * (factor - 1) * i / 5));
        }
        // The second finger lifts before the first, so the final ACTION_UP carries one pointer.
        view.dispatchTouchEvent(fingers(view, down, MotionEvent.ACTION_POINTER_UP | second, 2, d * factor));
        view.dispatchTouchEvent(fingers(view, down, ACTION_UP, 1, d * factor));
        AppRobot.idle();
    }

    /**
     * Finger 0 lies half to the left of the centre and finger 1 half to the right, both at
     * mid-height. A count of 1 gives only the left finger.
     */
    private static MotionEvent fingers(View view, long down, int action, int count, float half) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = view.getWidth() / 2f + (i == 0 ? -half : half);
            coords[i].y = view.getHeight() / 2f;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The trailing arguments are metaState, buttonState, x and y precision, deviceId,
        // edgeFlags, source and flags, all zero except the precisions of 1.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1,
                0, 0, 0, 0);
    }

    static RecyclerView cards(Dialog picker) {
        return (RecyclerView) AppRobot.find(picker.getWindow().getDecorView(), v -> v instanceof RecyclerView);
    }

    /** A dark pixel (a black line, not the grey grid) within r of (x, y). */
    static boolean darkNear(Bitmap bitmap, float x, float y, int r) {
        // A pixel counts as dark when its alpha is above 128 and its brightest channel is below
        // 80, which keeps grey grid lines out.
        return countNear(bitmap, c -> Color.alpha(c) > 128 && Math.max(Color.red(c),
                Math.max(Color.green(c), Color.blue(c))) < 80, x, y, r) > 0;
    }

    interface PixelTest {
        boolean test(int color);
    }

    static int countNear(Bitmap bitmap, PixelTest match, float x, float y, int r) {
        int n = 0;
        // The square is 2r + 1 pixels on a side around the rounded point, clamped to the bitmap.
        // With r = 0 only the pixel itself is tested.
        for (int py = Math.max(0, Math.round(y) - r); py <= Math.min(bitmap.getHeight() - 1, Math.round(y) + r); py++) {
            for (int px = Math.max(0, Math.round(x) - r); px <= Math.min(bitmap.getWidth() - 1, Math.round(x) + r); px++) {
                if (match.test(bitmap.getPixel(px, py))) n++;
            }
        }
        return n;
    }
}
