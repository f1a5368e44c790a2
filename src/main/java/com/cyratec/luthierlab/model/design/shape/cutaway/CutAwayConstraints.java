/*
 * Solves geometric limits for a cutaway by placing its cut circle, its edge circle and the shape's
 * upper circle in one coordinate space and testing whether cut and edge circles overlap. All
 * points land in two reused Point fields, cutPoint and edgePoint, so every helper returns one of
 * those shared objects and a later call overwrites coordinates an earlier caller still holds. Each
 * solver steps one value by 0.01 until the distance between the two anchors exceeds the sum of the
 * facing radii. It reads either the live CutAway or the StoredValues scratch copy that
 * findCriticalValue reloads and then mutates.
 */
package com.cyratec.luthierlab.model.design.shape.cutaway;

import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;

import geometry.Geometry;
import geometry.Point;
import logging.ErrorLogger;

/**
 * Geometric constraints between the cut circle, the edge circle and the upper circle of a cutaway.
 */
public class CutAwayConstraints {
    private final CutAway cutAway;
    /**
     * This scratch snapshot is refreshed only by findCriticalValue, and the other solvers read the
     * live cutaway instead.
     */
    private final StoredValues storedValues;

    private final Point cutPoint;
    private final Circle edgeCircle;
    private final UpperCircle upperCircle;
    private final Point edgePoint;

    CutAwayConstraints(final CutAway cutAway) {
        this.cutAway = cutAway;
        this.storedValues = new StoredValues(this.cutAway);

        this.edgeCircle = cutAway.getEdgeCircle();
        // This dereferences getShape(), so the cutaway needs its shape before its constraints are
        // first built.
        this.upperCircle = cutAway.getShape().getUpperCircle();
        this.edgePoint = new Point();
        this.cutPoint = new Point();
    }

    /**
     * The x coordinate adds the left radius and the y coordinate subtracts the right radius;
     * centre (1, 3) with radii 1.5 and 1.5 gives (2.5, 1.5).
     */
    private Point computeCutPoint(final float centerX, float centerY, final float cutLeftRadius, final float cutRightRadius) {
        this.cutPoint.x = centerX + cutLeftRadius;
        this.cutPoint.y = centerY - cutRightRadius;

        return this.cutPoint;
    }

    private Point currentCutPoint() {
        return this.computeCutPoint(this.cutAway.getCutOffset(), this.cutAway.getCutDepth(), this.cutAway.getCutLeftRadius(), this.cutAway.getCutRightRadius());
    }

    private Point cutPointFromValues(final StoredValues values) {
        return this.computeCutPoint(values.getValue(CutAwayFieldType.CUT_OFFSET),
                values.getValue(CutAwayFieldType.CUT_DEPTH),
                values.getValue(CutAwayFieldType.CUT_LEFT), values.getValue(CutAwayFieldType.CUT_RIGHT));
    }

    /**
     * The anchor is the upper-arc point for the right radius, and its y then moves by offsetY
     * minus that radius. With right 0.6 and left 0.8 passed by leftEdgePoint, y grows by 0.2.
     */
    private Point shiftedEdgePoint(final float h, final float offsetY) {
        final Point anchor = this.upperArcPoint(h, this.cutAway.getEdgeRightRadius());
        anchor.y -= this.cutAway.getEdgeRightRadius();
        anchor.y += offsetY;

        return anchor;
    }

    /**
     * This is the snapshot version of shiftedEdgePoint, applying the same left-minus-right shift
     * to stored values.
     */
    private Point storedEdgeLeftPoint(final StoredValues values) {
        final Point anchor = this.storedEdgeRightPoint(values);
        anchor.y -= values.getValue(CutAwayFieldType.EDGE_RIGHT);
        anchor.y += values.getValue(CutAwayFieldType.EDGE_LEFT);

        return anchor;
    }

    /**
     * The upper circle's centre is at (width/2 - topRadius, offset + topRadius). The result is
     * that centre plus (m, -delta) scaled by (radius1 - radius0)/radius1, so topRadius 4 and
     * radius0 1 give ratio 0.75. Because delta is absolute, heights the same distance above or
     * below the centre yield the same point.
     */
    private Point upperArcPoint(final float h, final float radius0) {
        final float scaleX = 1f / 2f;
        final float radius1 = this.upperCircle.getTopRadius();
        final float upperCircleCenterX = this.upperCircle.getWidth() * scaleX - radius1;

        final float upperCircleCenterY = this.upperCircle.getOffset() + radius1;

        final float delta = Math.abs(upperCircleCenterY - h);
        final float m = Geometry.sqrtDifferenceOfSquares(radius1, delta);
        final float ratio = (radius1 - radius0) / radius1;

        this.edgePoint.y = upperCircleCenterY - (delta * ratio);
        this.edgePoint.x = upperCircleCenterX + (m * ratio);

        return this.edgePoint;
    }

    private Point storedEdgeRightPoint(final StoredValues values) {
        return this.upperArcPoint(values.getValue(CutAwayFieldType.EDGE_OFFSET), values.getValue(CutAwayFieldType.EDGE_RIGHT));
    }

    /**
     * Steps the given field until the cut and edge circles no longer touch.
     * @return the first separating value, or the fallback value if none is found
     */
    public float findCriticalValue(final float seed, final CutAwayFieldType fieldType) {
        // grab the current values
        this.storedValues.reload();

        // For EDGE_OFFSET with the seed above the limit, the search steps down from the limit
        // toward 0 and falls back to the limit. Otherwise it steps up from 0.1 toward the limit
        // and falls back to the seed. Every other field steps down from the seed toward 0.1 and
        // falls back to the seed.
        float factor;
        float direction;
        float paramValue;
        float end;
        if(fieldType == CutAwayFieldType.EDGE_OFFSET) {
            // The limit is the upper circle's centre height; top radius 3 and offset 1 give 4, so
            // seed 5 tries 4.00, 3.99 and so on.
            float limit = this.upperCircle.getTopRadius() + this.upperCircle.getOffset();

            paramValue = seed;

            if(seed > limit) {
                // step downward from the limit
                direction = 0f;
                factor = -0.01f;
                end = limit;

                paramValue = limit;
            } else {
                // step upward towards the limit
                direction = limit;
                factor = 0.01f;
                end = seed;
                paramValue = 0.1f;
            }
        } else {
            paramValue = seed;
            // for any other given field type, step downward from the seed
            factor = -0.01f;
            direction = 0.1f;
            end = seed;
        }

        float delta = paramValue;
        // Choosing the comparison by which side of direction the start lies on lets one loop serve
        // both upward and downward stepping.
        while(paramValue > direction ? delta > direction : delta < direction) {
            // Only the varied field changes in the snapshot, the rest keep their reloaded values,
            // and the CutAway itself is not written.
            this.storedValues.setValue(fieldType, delta);

            final Point edgeAnchor = this.storedEdgeLeftPoint(this.storedValues);
            final Point cutAnchor = this.cutPointFromValues(this.storedValues);
            final float cutSpacing = this.storedValues.getValue(CutAwayFieldType.CUT_RIGHT);
            final float edgeSpacing = this.storedValues.getValue(CutAwayFieldType.EDGE_LEFT);

            // The circles count as apart when the anchor distance exceeds the cut right radius
            // plus the edge left radius.
            if(edgeAnchor.distanceTo(cutAnchor.x, cutAnchor.y) > (cutSpacing + edgeSpacing)) {
                return delta;
            }

            delta += factor;
        }

        return end;
    }

    public float solveCutRadius(final float seed) {
        // This is only logged; the solve still runs, treating the cut circle as having one radius.
        if(this.cutAway.getShape().isSplitCircles()) {
            ErrorLogger.report(new UnsupportedOperationException("cutRadius: splitCircles should not be true"));
        }

        // The edge anchor is the shared edgePoint, which stays valid because nothing in the loop
        // recomputes an edge point.
        final Point edgeAnchor = this.leftEdgePoint();
        final Circle cutCircle = this.cutAway.getCutCircle();

        float paramValue = seed;

        while(paramValue > 0.1f) {
            // Each candidate uses equal left and right radii, matching computeCutPoint's shift.
            // Steps go down to 0.1, and the seed is returned if none separates.
            final float x = cutCircle.getWidth() + paramValue;
            final float y = cutCircle.getOffset() - paramValue;

            if(edgeAnchor.distanceTo(x, y) > (this.cutAway.getEdgeLeftRadius() + paramValue)) {
                return paramValue;
            }

            paramValue -= 0.01f;
        }

        return seed;
    }

    public float solveEdgeRadius(final float seed) {
        if(this.cutAway.getShape().isSplitCircles()) {
            ErrorLogger.report(new UnsupportedOperationException("edgeRadius: splitCircles should not be true"));
        }

        // This is read before the loop, so the current left radius comes back when no candidate
        // separates.
        float defaultValue = this.cutAway.getEdgeLeftRadius();

        float paramValue = seed;
        while(paramValue > 0) {
            // The edge and cut anchors are different Point objects, so computing both each step
            // does not clobber either.
            final Point edgeAnchor = this.upperArcPoint(this.edgeCircle.getOffset(), paramValue);
            final Point cutAnchor = this.currentCutPoint();

            if(edgeAnchor.distanceTo(cutAnchor.x, cutAnchor.y) > (this.cutAway.getCutRightRadius() + paramValue)) {
                return paramValue;
            }

            paramValue -= 0.01f;
        }

        return defaultValue;
    }

    /**
     * Get the coordinates of the left edge control point anchor
     * @return the left edge control point anchor
     */
    public Point leftEdgePoint() {
        return this.shiftedEdgePoint(this.edgeCircle.getOffset(), this.cutAway.getEdgeLeftRadius());
    }

    public Point edgeRightPoint() {
        return this.upperArcPoint(this.edgeCircle.getOffset(), this.cutAway.getEdgeRightRadius());
    }

    /**
     * This gives the point on the upper circle's arc itself at the edge-offset height, without the
     * radius ratio, and it also overwrites edgePoint.
     */
    public Point edgeAnchorPoint() {
        final float anchorY = this.edgeCircle.getOffset();
        final float radius1 = this.upperCircle.getTopRadius();
        final float upperCircleCenterX = this.upperCircle.getWidth() * 0.5f - radius1;

        final float upperCircleCenterY = this.upperCircle.getOffset() + radius1;

        final float delta = upperCircleCenterY - anchorY;
        final float m = Geometry.sqrtDifferenceOfSquares(radius1, delta);

        this.edgePoint.y = anchorY;
        this.edgePoint.x = upperCircleCenterX + m;

        return this.edgePoint;
    }

    public boolean isSeparated() {
        final float lCircleRadius = this.upperCircle.getTopRadius();
        final float edgeRadius = this.edgeCircle.getPrimaryRadius();

        // an edge radius larger than the upper circle's top radius never counts as separated
        if (lCircleRadius < edgeRadius) {
            return false;
        }

        final Point cp = this.currentCutPoint();
        final Point ep = this.leftEdgePoint();

        final float dx = ep.x - cp.x;
        // The subtraction order differs from dx, but squaring makes the sign irrelevant.
        final float dy = cp.y - ep.y;
        final float l = (float) Math.sqrt(dx * dx + dy * dy);

        // This is the same separation test findCriticalValue applies, here on live values.
        return l > (this.cutAway.getCutRightRadius() + this.cutAway.getEdgeLeftRadius());
    }
}
