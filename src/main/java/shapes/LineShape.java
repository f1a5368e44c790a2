/*
 * Pools straight-line outlines whose bounds hold the start point in left/top and the end point in
 * right/bottom, so a line may run in any direction. addLine copies the given rect into a new or
 * reused pooled object until resetPools rewinds the index.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class LineShape extends Shape2 {
    private static final ArrayList<LineShape> pool = new ArrayList<>();
    private static int poolIndex = 0;

    /**
     * Unlike the pooled constructor, this leaves bounds null.
     */
    public LineShape() {
        super();
    }

    public static void resetPools() {
        poolIndex = 0;
    }

    public static void addLine(RectF bounds, ArrayList<Shape2> outlines) {
        int old = pool.size();
        if (poolIndex == old) {
            // If pool is exhausted, allocate a new object and add it.
            pool.add(new LineShape(bounds));
            outlines.add(pool.get(old));
        } else {
            // Otherwise, reuse an existing object. Deep copy is required to avoid aliasing.
            LineShape reused = pool.get(poolIndex);
            reused.getBounds().set(bounds);
            outlines.add(reused);
        }

        poolIndex++;
    }

    @Override
    public void draw(Canvas c, float scale, float y0, Paint p, RectF r, Paint hp) {
        super.draw(c, scale, y0, p, r, hp);
        // Highlighted only when hp is non-null and r is the same RectF object as bounds.
        Paint usePaint = (hp == null || r != bounds) ? p : hp;
        c.drawLine(scratch.left, scratch.top, scratch.right, scratch.bottom, usePaint);
    }

    private LineShape(RectF bounds) {
        super(bounds);
    }
}
