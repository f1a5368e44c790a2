/*
 * Static helpers the project-tool tests share to drive the UI as a user would. Actions that post
 * work end with AppRobot.idle, so the main looper has run what they posted before the caller
 * asserts. waitFor polls a Condition for results set by worker threads, and join waits for named
 * threads to end.
 */
package com.cyratec.luthierlab.projecttools;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.support.AppRobot;

/** The steps the project-tool tests share: menu items, dialogs, sliders, touches, drawing, waiting for threads. */
public final class Hands {
    private Hands() {
    }

    public static MenuItem menuItem(Activity activity, int id) {
        // Items are looked up on the view with id toolbar, so the activity must lay one out.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /**
     * Picks an options menu item. Not AppRobot.menu: some handlers here (FFT page, camera item) return false, not
     * consumed, for items they do handle, and the menu then reports them as not performed.
     */
    public static void menu(Activity activity, int id) {
        // A disabled item fails the test at once instead of being tried silently. The return value
        // of performIdentifierAction is ignored.
        if (!menuItem(activity, id).isEnabled()) throw new AssertionError("menu item disabled");
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        AppRobot.idle();
    }

    /** Types into the dialog's text field and presses its OK button. */
    public static void enter(Dialog dialog, String text) {
        ((EditText) AppRobot.find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        ok(dialog);
    }

    public static void ok(Dialog dialog) {
        AppRobot.click(dialog.findViewById(android.R.id.button1));
    }

    /** A finger tap on a slider at the given fraction of its track (1: its end). */
    public static void tap(SeekBar bar, float fraction) {
        // Fraction 1 goes to the last pixel, past the right padding, so the slider surely reaches
        // its maximum. Otherwise the point is inside the padding; for example, width 200 with 16
        // px padding on each side puts 0.5 at 16 + 0.5 * 168 = 100.
        float x = fraction >= 1 ? bar.getWidth() - 1
                : bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, x, bar.getHeight() / 2f, null);
    }

    /** A finger down at (x, y) and up there; {@code whileDown} runs between (null: nothing). */
    public static void touch(View view, float x, float y, Runnable whileDown) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (whileDown != null) whileDown.run();
        // Up shares the down time and comes 50 ms later, so the view reads it as one short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRobot.idle();
    }

    /** Draws the view as the screen would, onto a bitmap of its size. */
    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits (up to 5 s) for a worker thread's result. */
    public static void waitFor(Condition condition) throws Exception {
        // At most 500 polls 10 ms apart, about 5 s in all. An exception thrown by the condition
        // ends the wait and reaches the caller.
        for (int i = 0; i < 500; i++) {
            if (condition.holds()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the threads of that name to end, then runs what they posted. */
    public static void join(String threadName) throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads alive at this moment are found. Each join gives up after 5 s without
            // failing, leaving the caller's asserts to catch a thread still running.
            if (thread.getName().equals(threadName)) thread.join(5000);
        }
        AppRobot.idle();
    }
}
