package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class TextShape extends Shape2 {

    public enum Anchor {
        TO_LEFT_OF,
        TO_RIGHT_OF
    }
    private static final ArrayList<TextShape> pool = new ArrayList<>();
    private static int poolIndex = 0;

    public static void resetPools() {
        poolIndex = 0;
    }
    private Anchor anchor;

    // Text to draw
    private String text;
    protected TextShape() {
        // Protected constructor.
    }
    /**
     * A null anchor leaves the text alignment from hp unchanged.
     */
    public static void addText(RectF bounds, String t, Anchor a, ArrayList<Shape2> outlines) {
        int old = pool.size();
        if (poolIndex == old) {
            // If pool is exhausted, allocate a new object and add it.
            pool.add(new TextShape(bounds, t, a));
            outlines.add(pool.get(old));
        } else {
            // Otherwise, reuse an existing object. Deep copy is required to avoid aliasing.
            TextShape reused = pool.get(poolIndex);
            reused.getBounds().set(bounds);
            reused.text = t;
            reused.anchor = a;
            outlines.add(reused);
        }

        poolIndex++;
    }
    public static void addPlainText(RectF bounds, String t, ArrayList<Shape2> outlines) {
        addText(bounds, t, null, outlines);
    }
    @Override
    public void draw(Canvas c, float scale, float y0, Paint p, RectF r, Paint hp) {
        super.draw(c, scale, y0, p, r, hp);
        // Text always uses a copy of hp, not p, so hp must not be null; the copy keeps the
        // caller's paint alignment unchanged.
        Paint textPaint = new Paint(hp);
        if (anchor != null) {
            // Text alignment determines where text anchors from.
            // TO_LEFT_OF aligns text from the right, with the bounds anchored  on the right.
            textPaint.setTextAlign(
                    anchor == Anchor.TO_LEFT_OF ? Paint.Align.RIGHT : Paint.Align.LEFT
            );
        }
        // Only the scaled top-left is used: left is the anchor x and top is the text baseline.
        c.drawText(text, scratch.left, scratch.top, textPaint);
    }

    private TextShape(RectF bounds, String t, Anchor a) {
        super(bounds);
        this.text = t;
        this.anchor = a;
    }
}
