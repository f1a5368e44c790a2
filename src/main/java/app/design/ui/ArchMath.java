/*
 * Measures the body outline's width at a given position along the ruler. widthAtY intersects the
 * horizontal line at y with each line and arc of the outline, keeps the leftmost and rightmost
 * crossings, and returns their distance capped at maxWidth. Lines are solved by linear
 * interpolation between their ends. Arcs are solved with the circle equation, then an angle test
 * against the arc's start and sweep.
 */
package app.design.ui;

import android.graphics.RectF;

import java.util.ArrayList;

import shapes.ArcShape;
import shapes.LineShape;
import shapes.Shape2;

/**
 * Width of a body outline across the ruler, as used by the arches, the STL export and the brace
 * tools. Design units: x runs across the body from the ruler line, y along the ruler from the
 * neck end.
 */
public final class ArchMath {
    /**
     * Slack in degrees, so that crossings at an arc's ends which fall just outside the sweep
     * through float rounding still count.
     */
    private static final float ANGLE_TOLERANCE = 0.01f;

    private ArchMath() {
    }

    /**
     * The distance between the outermost left and right crossings of the outline with the line
     * across the body at {@code y}. Lines along the crossing line, and shapes other than lines and
     * arcs, do not count. Returns 0 where {@code y} misses the outline, and never more than
     * {@code maxWidth}.
     *
     * @param y        distance along the ruler
     * @param maxWidth the widest the body can be (its lower bout width)
     * @param outline  the outline built by OutlineBuilder
     */
    public static float widthAtY(float y, float maxWidth, ArrayList<Shape2> outline) {
        float left = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        int crossings = 0;
        float[] xs = new float[2];

        for (Shape2 shape : outline) {
            int n;
            if (shape instanceof LineShape) {
                n = crossLine(shape.getBounds(), y, xs);
            } else if (shape instanceof ArcShape) {
                n = crossArc((ArcShape) shape, y, xs);
            } else {
                n = 0;
            }
            for (int i = 0; i < n; i++) {
                left = Math.min(left, xs[i]);
                right = Math.max(right, xs[i]);
                crossings++;
            }
        }

        // With no crossing, left and right still hold their starting extremes, so this guard
        // returns 0 before they are subtracted. A single crossing also gives 0.
        if (crossings < 2) {
            return 0;
        }
        return Math.min(right - left, maxWidth);
    }

    /**
     * A line's bounds hold its two end points.
     */
    private static int crossLine(RectF ends, float y, float[] xs) {
        float y1 = ends.top;
        float y2 = ends.bottom;
        if (y1 == y2 || y < Math.min(y1, y2) || y > Math.max(y1, y2)) {
            return 0;
        }
        // Linear interpolation between the ends, e.g. ends (0,0) and (10,20) at y = 5 give x = 0 +
        // 5 * 10 / 20 = 2.5.
        xs[0] = ends.left + (y - y1) * (ends.right - ends.left) / (y2 - y1);
        return 1;
    }

    /**
     * Arc bounds are the circle's square; angles are in degrees, clockwise from +x as on a Canvas,
     * and the sweep may be negative.
     */
    private static int crossArc(ArcShape arc, float y, float[] xs) {
        RectF box = arc.getBounds();
        float r = box.width() / 2f;
        float cx = box.centerX();
        float cy = box.centerY();
        float dy = y - cy;
        if (r <= 0 || Math.abs(dy) > r) {
            return 0;
        }
        // Both candidate points, cx + dx and cx - dx, lie on the full circle; isOnArc keeps only
        // those on the drawn part.
        float dx = (float) Math.sqrt(r * r - dy * dy);
        int n = 0;
        if (isOnArc(arc, dx, dy)) {
            xs[n++] = cx + dx;
        }
        if (isOnArc(arc, -dx, dy)) {
            xs[n++] = cx - dx;
        }
        return n;
    }

    private static boolean isOnArc(ArcShape arc, float dx, float dy) {
        float sweep = arc.getSweepAngle();
        if (Math.abs(sweep) >= 360f) {
            return true;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // fromStart is how far the point lies past the start in the sweep's direction, in 0..360.
        // E.g. with start 90 and sweep 180, a point at 180 degrees gives 90 and counts, while a
        // point at 0 degrees gives 270 and does not. Values just under 360 are points just before
        // the start.
        float fromStart = sweep >= 0
                ? normalize(angle - arc.getStartAngle())
                : normalize(arc.getStartAngle() - angle);
        return fromStart <= Math.abs(sweep) + ANGLE_TOLERANCE
                || fromStart >= 360f - ANGLE_TOLERANCE;
    }

    private static float normalize(float degrees) {
        // Java's % keeps the sign of its left operand, so -30 gives -30, which is then shifted to
        // 330.
        float d = degrees % 360f;
        return d < 0 ? d + 360f : d;
    }
}
