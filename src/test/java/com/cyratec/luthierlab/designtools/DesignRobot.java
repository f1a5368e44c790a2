/*
 * Provides the Robolectric helpers the design tool tests share: rendering a view to a bitmap,
 * driving the share dialog, typing into tagged value dialogs, and scanning pixels. The share
 * helper reads the proposed file name from the dialog before confirming, then loads that PDF from
 * the cache's share folder. The pixel helpers read the bitmap once as a row-major array and test
 * each pixel with the same colour match. That match has a tolerance for antialiased line edges,
 * and a colour of 0 means anything drawn.
 */
package com.cyratec.luthierlab.designtools;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.support.ShadowPdfDocument;

import java.io.File;
import java.util.List;

/** Steps of the design tools tests: drawing a view as the screen would, shared pages, touches, dialogs, pixels. */
public final class DesignRobot {

    private DesignRobot() {
    }

    /** The view drawn into a bitmap of its size (transparent where nothing is painted). */
    public static Bitmap draw(View view) {
        // The view must already be laid out, since Bitmap.createBitmap throws for a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Shares the tool's pages as PDF (menu, share dialog on the paper it offers first, Share); returns the pages. */
    public static List<Bitmap> sharedPages(Activity activity) {
        AppRobot.menu(activity, R.id.menu_share);
        AlertDialog dialog = (AlertDialog) AppRobot.latestDialog();
        // The name is read before Share is clicked, because the PDF is looked up under the name
        // the dialog proposed.
        String name = ((EditText) dialog.findViewById(R.id.fileName)).getText() + ".pdf";
        AppRobot.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The file is expected in the share folder of the activity's cache dir, and the PDF shadow
        // turns it back into page bitmaps.
        return ShadowPdfDocument.pagesOf(new File(activity.getCacheDir(), "share/" + name));
    }

    /** A finger down and up at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time, and the up event comes 50 ms later, so together they
        // form one short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRobot.idle();
    }

    /** The dialog fragment shown under the tag, its edit field set to the text; returns the dialog. */
    static AlertDialog type(FragmentActivity activity, String tag, String text) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A missing fragment fails with the tag in the message, not with a later
        // NullPointerException.
        if (fragment == null) throw new AssertionError("no dialog " + tag);
        AlertDialog dialog = (AlertDialog) fragment.requireDialog();
        // Only dialogs whose edit field has the id value can be used here.
        EditText edit = dialog.findViewById(R.id.value);
        edit.setText(text);
        AppRobot.idle();
        return dialog;
    }

    /** Types the text into the dialog under the tag and presses its enabled OK button. */
    static void enter(FragmentActivity activity, String tag, String text) {
        AlertDialog dialog = type(activity, tag, text);
        View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Failing here names the text the dialog refused, which is clearer than a click on a
        // disabled button that does nothing.
        if (!ok.isEnabled()) throw new AssertionError("OK disabled for " + text);
        AppRobot.click(ok);
    }

    /** Bounds of the pixels of the given colour (any colour but transparent and white when 0). */
    static Rect bounds(Bitmap bitmap, int color) {
        int width = bitmap.getWidth();
        int[] pixels = pixels(bitmap);
        // The bounds start inverted, so if no pixel matches the method returns this inverted Rect.
        Rect r = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1);
        for (int i = 0; i < pixels.length; i++) {
            // The array is row-major, so index i is at (i % width, i / width); with width 100,
            // index 250 is (50, 2).
            if (matches(pixels[i], color)) r.union(i % width, i / width);
        }
        return r;
    }

    static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int pixel : pixels(bitmap)) {
            if (matches(pixel, color)) n++;
        }
        return n;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Passing the width as the stride packs the rows with no gaps, which the index arithmetic
        // above relies on.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** Separate runs of the colour along row y (horizontal) or column x (vertical). */
    static int runs(Bitmap bitmap, int color, int at, boolean horizontal) {
        int n = 0;
        boolean in = false;
        int length = horizontal ? bitmap.getWidth() : bitmap.getHeight();
        for (int i = 0; i < length; i++) {
            boolean hit = matches(horizontal ? bitmap.getPixel(i, at) : bitmap.getPixel(at, i), color);
            // A run is counted where a match follows a non-match. Hits at 2 to 4 and at 8 along
            // the line give 2.
            if (hit && !in) n++;
            in = hit;
        }
        return n;
    }

    /** The colour (also where a line's edge only partly covers the pixel), or for 0 anything drawn (not transparent, not white). */
    private static boolean matches(int pixel, int color) {
        // Opaque black is not 0, so black is matched as a colour with tolerance and not through
        // this branch.
        if (color == 0) return Color.alpha(pixel) != 0 && pixel != Color.WHITE;
        // Alpha from 96 up and each channel within 24 of the wanted colour also match partly
        // covered edge pixels.
        return Color.alpha(pixel) >= 96
                && Math.abs(Color.red(pixel) - Color.red(color)) <= 24
                && Math.abs(Color.green(pixel) - Color.green(color)) <= 24
                && Math.abs(Color.blue(pixel) - Color.blue(color)) <= 24;
    }
}
