/*
 * Pools cubic Bézier outlines whose bounds hold the two end points, the start in left/top and the
 * end in right/bottom, while the two control points sit in their own fields. addCubic writes the
 * end points into the shared scratch rect and copies them into a new or reused pooled object. draw
 * rebuilds the curve on each call from scaled values.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public class CubicShape extends Shape2 {
    private float control1X;
    private float control1Y;
    private float control2X;
    private float control2Y;
    private final Path path;
    private static final ArrayList<CubicShape> pool = new ArrayList<>();
    private static int poolIndex = 0;

    private CubicShape(RectF bounds, float c1x, float c1y, float c2x, float c2y) {
        super(bounds);
        control1X = c1x;
        control1Y = c1y;
        control2X = c2x;
        control2Y = c2y;
        path = new Path();
    }
    public static void resetPools() {
        poolIndex = 0;
    }

    public static void addCubic(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,  ArrayList<Shape2> output) {
        // Re-use scratch rect.
        scratch.top = y0;
        // The rect is not normalized: top may exceed bottom, since it stores the end points as
        // given.
        scratch.bottom = y3;
        scratch.left = x0;
        scratch.right = x3;
        // Objects are reused after resetPools() lowers poolIndex, once per frame.
        int old = pool.size();
        if (poolIndex == old) {
            // If pool is exhausted, allocate and configure a new object and add it.
            pool.add(new CubicShape(scratch, x1, y1, x2, y2));
            output.add(pool.get(old));
        } else {
            // Otherwise, reuse an existing object. Deep copy is required to avoid aliasing.
            CubicShape s = pool.get(poolIndex);
            s.getBounds().set(scratch);
            s.control1X = x1;
            s.control1Y = y1;
            s.control2X = x2;
            s.control2Y = y2;
            output.add(s);
        }
        poolIndex++;
    }
    @Override
    public void draw(Canvas c, float scale, float y0, Paint p, RectF r, Paint hp) {
        super.draw(c, scale, y0, p, r, hp);
        float x0 = c.getWidth() / 2.0F;
        // Control points get the same mapping Shape2.draw applied to the end points: multiply by
        // scale, then shift x to the canvas centre and y by y0.
        float cX1 = control1X * scale + x0;
        float cY1 = control1Y * scale + y0;
        float cX2 = control2X * scale + x0;
        float cY2 = control2Y * scale + y0;
        // The per-shape Path is cleared and rebuilt on every draw because scale and y0 may differ
        // between calls.
        path.reset();
        path.moveTo(scratch.left, scratch.top);
        path.cubicTo(cX1, cY1, cX2, cY2, scratch.right, scratch.bottom);
        c.drawPath(path, p);
    }
}
