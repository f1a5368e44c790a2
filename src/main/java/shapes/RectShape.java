package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class RectShape extends Shape2 {
    private static final ArrayList<RectShape> pool = new ArrayList<>();
    private static int poolIndex = 0;

    protected RectShape() {
        // Protected constructor.
    }

    public static void resetPools() {
        poolIndex = 0;
    }

    /**
     * The bounds values are copied into the pooled shape, so the caller may reuse its RectF.
     */
    public static void addRect(RectF bounds, ArrayList<Shape2> outlines) {
        int old = pool.size();
        if (poolIndex == old) {
            // If pool is exhausted, allocate a new object and add it.
            pool.add(new RectShape(bounds));
            outlines.add(pool.get(old));
        } else {
            // Otherwise, reuse an existing object. Deep copy is required to avoid aliasing.
            RectShape reused = pool.get(poolIndex);
            reused.getBounds().set(bounds);
            outlines.add(reused);
        }

        poolIndex++;
    }

    @Override
    public void draw(Canvas c, float scale, float y0, Paint p, RectF r, Paint hp) {
        super.draw(c, scale, y0, p, r, hp);
        // Highlight applies only when r is this exact bounds instance and hp is not null.
        Paint usePaint = (hp == null || r != bounds) ? p : hp;
        c.drawRect(scratch, usePaint);
    }

    private RectShape(RectF bounds) {
        super(bounds);
    }
}
