package app.galrilia.tool;

import android.graphics.RectF;

import com.cyratec.luthierlab.model.design.Galrilia.Brace;

import geometry.Point;

/**
 * A line segment stored in a RectF: left/top is one endpoint, right/bottom the other, so left may
 * exceed right.
 */
public class BraceRect {
    private final RectF rect;
    /**
     * Shared scratch objects make intersectBrace use static state, so calls must not run from more
     * than one thread at once.
     */
    private static final Point tmpPoint = new Point();
    private static final Point tmpIntersection = new Point();
    private static final BraceRect tmpRect = new BraceRect();

    public BraceRect() {
        rect = new RectF();
    }

    private BraceRect(BraceRect src) {
        rect = new RectF(src.getLeft(), src.getTop(), src.getRight(), src.getBottom());
    }

    public RectF getRect() {
        return rect;
    }

    public float getLeft() {
        return rect.left;
    }

    public float getRight() {
        return rect.right;
    }

    public float getTop() {
        return rect.top;
    }

    public float getBottom() {
        return rect.bottom;
    }

    /**
     * Reflects both endpoints across x = 0.
     */
    public void mirrorX() {
        setLeft(-getLeft());
        setRight(-getRight());
    }

    public void set(float left, float top, float right, float bottom) {
        rect.set(left, top, right, bottom);
    }

    /**
     * Sets a segment from a start point plus the end point.
     */
    public void setTopLeftPoint(float left, float top, Point bottomRight) {
        rect.set(left, top, bottomRight.x, bottomRight.y);
    }

    public void setFromPointAndCorner(Point p, float right, float bottom) {
        rect.set(p.x, p.y, right, bottom);
    }

    public void copyFrom(BraceRect other) {
        rect.set(other.getRect());
    }

    public void clear() {
        rect.setEmpty();
    }

    public void setLeft(float left) {
        rect.left = left;
    }

    public void setRight(float right) {
        rect.right = right;
    }

    public void setTop(float top) {
        rect.top = top;
    }

    public void setBottom(float bottom) {
        rect.bottom = bottom;
    }

    // Intersects this segment with the brace's line; returns a copy with the nearby endpoint
    // moved onto the intersection, or null if neither endpoint is near it
    public BraceRect intersectBrace(Brace brace, boolean mirrored) {
        final BraceRect braceRect = tmpRect;
        braceRect.setFromBrace(brace, mirrored);
        intersectLines(braceRect);

        // Check if intersection is near our left endpoint
        Point touch = tmpPoint;
        touch.set(getLeft(), getTop());
        if (tmpIntersection.isWithinTolerance(touch)) {
            // A fresh copy is returned so the caller's rect is not changed.
            BraceRect snapped = new BraceRect(this); // preserve original bottom-right
            snapped.setLeft(tmpIntersection.x);
            snapped.setTop(tmpIntersection.y);
            // Note: we don't overwrite bottom-right here!
            return snapped;
        }

        // Check if intersection is near our right endpoint
        touch.set(getRight(), getBottom());
        if (tmpIntersection.isWithinTolerance(touch)) {
            BraceRect snapped = new BraceRect(this); // preserve original top-left
            snapped.setRight(tmpIntersection.x);
            snapped.setBottom(tmpIntersection.y);
            // Note: we don't overwrite top-left here!
            return snapped;
        }

        return null;
    }

    // Represents a Brace as a line segment in this rect
    private void setFromBrace(Brace brace, boolean mirrored) {
        setLeft(brace.getX1());
        setTop(brace.getY1());
        setRight(brace.getX2());
        setBottom(brace.getY2());
        if (mirrored) mirrorX();
    }

    // Intersects our rect as a line segment with another rect.
    private void intersectLines(BraceRect other) {
        // Each segment is treated as an infinite line a*x + b*y = c, solved by Cramer's rule.
        float x1 = getLeft(), y1 = getTop();
        float x2 = getRight(), y2 = getBottom();
        float x3 = other.getLeft(), y3 = other.getTop();
        float x4 = other.getRight(), y4 = other.getBottom();

        float a1 = y2 - y1;
        float b1 = x1 - x2;
        float c1 = a1 * x1 + b1 * y1;

        float a2 = y4 - y3;
        float b2 = x3 - x4;
        float c2 = a2 * x3 + b2 * y3;

        float det = a1 * b2 - a2 * b1;
        // Parallel or coincident lines give MAX_VALUE, which should lie outside any tolerance so
        // no snap happens.
        if (det == 0) {
            tmpIntersection.set(Float.MAX_VALUE, Float.MAX_VALUE);
        } else {
            tmpIntersection.set(
                (b2 * c1 - b1 * c2) / det,
                (a1 * c2 - a2 * c1) / det
            );
        }
    }
}
