/*
 * Pools arc outlines so each frame can refill its outline list without new allocations. addArc and
 * obtain append an open arc, while obtainCentered appends a wedge closed to the centre. Each of
 * them takes the next pooled object, or grows the pool when every pooled arc is in use. resetPools
 * rewinds the index, so later calls overwrite objects already handed out. draw maps the stored
 * bounds through the shared scratch rect before drawing.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class ArcShape extends Shape2 {
    private float startAngle;
    private static final ArrayList<ArcShape> pool = new ArrayList<>();
    private static int poolIndex = 0;
    private float sweepAngle;
    private boolean useCenter;

    private ArcShape(RectF rectF, float startAngle, float sweepAngle, boolean useCenter) {
        super(rectF);
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.useCenter = useCenter;
    }

    public static void resetPools() {
        poolIndex = 0;
    }
    /**
     * Builds the square around the circle of radius r centred on (x, y); for x=1, y=2, r=0.5 that
     * is left 0.5, top 1.5, right 1.5, bottom 2.5. a2 is passed on as the sweep, not as an end
     * angle.
     */
    public static void addArc(float x, float y, float r, float a1, float a2, ArrayList<Shape2> outlines) {
        scratch.top = y - r;
        scratch.bottom = y + r;
        scratch.left = x - r;
        scratch.right = x + r;
        ArcShape.obtain(scratch, a1, a2, outlines);
    }
    public static void obtain(RectF rectF, float start, float sweep, ArrayList<Shape2> outlines) {
        int old = pool.size();
        // poolIndex equal to the pool size means every pooled arc is already in use this cycle;
        // with 3 pooled and poolIndex 3, a fourth arc is created, while after a reset index 0 is
        // overwritten first.
        if (poolIndex == old) {
            // If pool is exhausted, allocate a new object and add it.
            pool.add(new ArcShape(rectF, start, sweep, false));
            outlines.add(pool.get(old));
        } else {
            // Otherwise, reuse an existing object. Deep copy is required to avoid aliasing.
            ArcShape reused = pool.get(poolIndex);
            reused.getBounds().set(rectF);
            reused.startAngle = start;
            reused.sweepAngle = sweep;
            reused.useCenter = false;
            outlines.add(reused);
        }

        poolIndex++;
    }
    static void obtainCentered(RectF rectF, float start, float sweep, ArrayList<Shape2> outlines) {
        int old = pool.size();
        if (poolIndex == old) {
            // If pool is exhausted, allocate a new object and add it.
            pool.add(new ArcShape(rectF, start, sweep, true));
            outlines.add(pool.get(old));
        } else {
            // Otherwise, reuse an existing object. Deep copy is required to avoid aliasing.
            ArcShape reused = pool.get(poolIndex);
            reused.getBounds().set(rectF);
            reused.startAngle = start;
            reused.sweepAngle = sweep;
            reused.useCenter = true;
            outlines.add(reused);
        }

        poolIndex++;
    }

    private boolean isUseCenter() {
        return useCenter;
    }

    @Override
    public void draw(Canvas c, float scale, float y0, Paint p, RectF r, Paint hp) {
        super.draw(c, scale, y0, p, r, hp);
        // The highlight paint applies only when hp is non-null and r is this very RectF object,
        // not merely one with equal values.
        Paint usePaint = (hp == null || r != bounds) ? p : hp;
        c.drawArc(scratch, startAngle, sweepAngle, useCenter,  usePaint);
    }
    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }
    public void copyFrom(ArcShape arcShape) {
        // Afterwards both shapes share one bounds object, so a later change to either one's bounds
        // shows in both.
        this.bounds = arcShape.getBounds();
        this.startAngle = arcShape.getStartAngle();
        this.sweepAngle = arcShape.getSweepAngle();
        this.useCenter = arcShape.isUseCenter();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public ArcShape() {
        this(new RectF(), 0, 0, false);
    }

}
