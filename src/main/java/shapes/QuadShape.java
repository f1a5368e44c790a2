/*
 * Pools quadratic Bézier outlines whose bounds keep the start point in left/top and the end point
 * in right/bottom, with the single control point stored in its own fields. addQuad passes its end
 * points through the shared scratch rect into a new or reused pooled object. resetPools lets later
 * calls overwrite objects already handed out.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public class QuadShape extends Shape2 {
    private float controlX;
    private float controlY;
    private final Path path;
    private static final ArrayList<QuadShape> pool = new ArrayList<>();
    private static int poolIndex = 0;

    private QuadShape(RectF bounds, float c1x, float c1y) {
        super(bounds);
        controlX = c1x;
        controlY = c1y;
        path = new Path();
    }

    public static void resetPools() {
        poolIndex = 0;
    }

    public static void addQuad(float x0, float y0, float x1, float y1, float x2, float y2,
                               ArrayList<Shape2> output) {
        // Re-use scratch rect.
        scratch.top = y0;
        // x2 and y2 are the end point, so bottom can be less than top and right less than left.
        scratch.bottom = y2;
        scratch.left = x0;
        scratch.right = x2;
        int old = pool.size();
        if (poolIndex == old) {
            // If pool is exhausted, allocate and configure a new object and add it.
            pool.add(new QuadShape(scratch, x1, y1));
            output.add(pool.get(old));
        } else {
            // Otherwise, reuse an existing object. Deep copy is required to avoid aliasing.
            QuadShape s = pool.get(poolIndex);
            s.getBounds().set(scratch);
            s.controlX = x1;
            s.controlY = y1;
            output.add(s);
        }
        poolIndex++;
    }

    @Override
    public void draw(Canvas c, float scale, float y0, Paint p, RectF r, Paint hp) {
        super.draw(c, scale, y0, p, r, hp);
        float x0 = c.getWidth() / 2.0F;
        // The control point is mapped like the end points in Shape2.draw: multiplied by scale,
        // then x shifted to the canvas centre and y by y0; for example, scale 10, canvas width 200
        // and y0 32 turn (1, 2) into (110, 52).
        float cX1 = controlX * scale + x0;
        float cY1 = controlY * scale + y0;
        path.reset();
        path.moveTo(scratch.left, scratch.top);
        path.quadTo(cX1, cY1, scratch.right, scratch.bottom);
        c.drawPath(path, p);
    }
}
