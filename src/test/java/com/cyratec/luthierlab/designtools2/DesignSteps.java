package com.cyratec.luthierlab.designtools2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.support.AppRobot;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import app.export.PromptDialog;
import app.outline.OutlineBuilder;

/** Steps of the braces, fretboard and PDF page tests: frames, finger gestures, card pickers, pages. */
final class DesignSteps {

    private DesignSteps() {
    }

    /** One frame of the view, as the screen draws it (the brace tools take their end points from the frame). */
    static Bitmap frame(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Where a point of the design (inches from the ruler line and the neck end) is on a braces view (zoomed to it). */
    static float[] onScreen(View view, Design design, float x, float y) {
        float scale = OutlineBuilder.computeScaleForView(design, view, true);
        return new float[]{x * scale + view.getWidth() / 2f, y * scale + 32};
    }

    /** A finger drawn from one design point to another, the view drawing a frame after each event. */
    static void drag(View view, Design design, float x1, float y1, float x2, float y2) {
        float[] a = onScreen(view, design, x1, y1);
        float[] b = onScreen(view, design, x2, y2);
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, a[0], a[1]);
        touch(view, down, MotionEvent.ACTION_MOVE, (a[0] + b[0]) / 2, (a[1] + b[1]) / 2);
        touch(view, down, MotionEvent.ACTION_MOVE, b[0], b[1]);
        touch(view, down, MotionEvent.ACTION_UP, b[0], b[1]);
        AppRobot.idle();
    }

    static void tap(View view, Design design, float x, float y) {
        float[] a = onScreen(view, design, x, y);
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, a[0], a[1]);
        touch(view, down, MotionEvent.ACTION_UP, a[0], a[1]);
        AppRobot.idle();
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frame(view);
    }

    /** Two fingers spread apart around the middle of the view, to the given factor of their first distance. */
    static void pinch(View view, float factor) {
        long down = SystemClock.uptimeMillis();
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        float d0 = view.getWidth() / 3f;
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, 1, cx, cy, d0));
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN | second, 2, cx, cy, d0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, 2, cx, cy, d0 + d0 * (factor - 1) * i / 5));
        }
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP | second, 2, cx, cy, d0 * factor));
        view.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_UP, 1, cx, cy, d0 * factor));
        AppRobot.idle();
    }

    private static MotionEvent fingers(long down, int action, int count, float cx, float cy, float half) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? cx - half : cx + half;
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0,
                0, 0, 0);
    }

    /** The cards of a card picker dialog, laid out as on screen. */
    static RecyclerView cards(android.app.Dialog dialog) {
        RecyclerView cards = (RecyclerView) AppRobot.find(dialog.getWindow().getDecorView(),
                v -> v instanceof RecyclerView);
        if (cards == null) throw new AssertionError("no cards in the dialog");
        return cards;
    }

    /** True when a pixel near (x, y), within r, is dark (a black line, not the grey grid). */
    static boolean darkNear(Bitmap bitmap, float x, float y, int r) {
        for (int dy = -r; dy <= r; dy++) {
            for (int dx = -r; dx <= r; dx++) {
                int px = Math.round(x) + dx;
                int py = Math.round(y) + dy;
                if (px < 0 || py < 0 || px >= bitmap.getWidth() || py >= bitmap.getHeight()) continue;
                int c = bitmap.getPixel(px, py);
                if (Color.alpha(c) > 128 && Color.red(c) < 80 && Color.green(c) < 80 && Color.blue(c) < 80) return true;
            }
        }
        return false;
    }

    /** Pixels of exactly the colour inside the box around (x, y). */
    static int countNear(Bitmap bitmap, int color, float x, float y, int r) {
        int n = 0;
        for (int py = Math.max(0, Math.round(y) - r); py <= Math.min(bitmap.getHeight() - 1, Math.round(y) + r); py++) {
            for (int px = Math.max(0, Math.round(x) - r); px <= Math.min(bitmap.getWidth() - 1, Math.round(x) + r); px++) {
                if (bitmap.getPixel(px, py) == color) n++;
            }
        }
        return n;
    }

    /** A text written on a page, where it starts. */
    static final class Text {
        final String text;
        final float x;
        final float y;

        Text(String text, float x, float y) {
            this.text = text;
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return text + "@" + x + "," + y;
        }
    }

    /** A printed page: its pixels and the texts written straight on it. */
    static final class Page {
        final Bitmap bitmap;
        final List<Text> texts = new ArrayList<>();

        Page(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
        }

        Text find(String text) {
            for (Text t : texts) if (t.text.equals(text)) return t;
            throw new AssertionError("no text " + text + " on the page: " + texts);
        }
    }

    /**
     * The tool's page, drawn through its drawPage hook as the PDF export calls it for each page (the export's
     * PdfDocument is native code that does not run here), onto a page canvas of the given size in points.
     */
    static Page page(PromptDialog.PromptListener tool, int number, int width, int height) throws Exception {
        Page page = new Page(width, height);
        Canvas canvas = new Canvas(page.bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                page.texts.add(new Text(text, x, y));
                super.drawText(text, x, y, paint);
            }
        };
        canvas.setDensity(160);
        PdfDocument.PageInfo info = new PdfDocument.PageInfo.Builder(width, height, number).create();
        Constructor<PdfDocument.Page> make = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class,
                PdfDocument.PageInfo.class);
        make.setAccessible(true);
        tool.drawPage(make.newInstance(canvas, info));
        return page;
    }
}
