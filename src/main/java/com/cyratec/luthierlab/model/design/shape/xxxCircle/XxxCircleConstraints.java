/*
 * Base class for the circle constraint helpers. It captures the shape's ruler and waist circle
 * when built and supplies the geometry the subclasses call. Closed-form bounds give the largest
 * offset, the non-split and split maximum radii, and a diameter limit. Step searches in 0.01
 * increments find fitting radii and diameters, and most results are rounded to cents. Whether the
 * neck flat narrows the fit depends only on whether the instance is a LowerCircleConstraints.
 */
package com.cyratec.luthierlab.model.design.shape.xxxCircle;

import com.cyratec.luthierlab.model.design.shape.HasShape;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;
import com.cyratec.luthierlab.utils.Utils;

import geometry.Geometry;
import geometry.Point;

import logging.ErrorLogger;

public abstract class XxxCircleConstraints {
    final Ruler ruler;
    final WaistCircle waistCircle;

    /**
     * Read once, so a ruler or waist circle replaced later in the shape is not seen.
     */
    XxxCircleConstraints(HasShape hasShape) {
        Shape shape = hasShape.getShape();
        this.ruler = shape.getRuler();
        this.waistCircle = shape.getWaistCircle();
    }

    /**
     * The neck flat only narrows the segment outside the lower circle's constraints.
     *
     * @return the radius of the circle needed for the passed arguments
     */
    private float computeCircleRadius(float circleDiameter, float circleOffset, float lengthFromOurEdge) {
        float segmentLength = circleDiameter/2 - lengthFromOurEdge - (isLowerConstraints() ? 0 : ruler.getNeckFlat()/2);
        // Sagitta relation r = (s² + h²)/(2h), with the offset as h and the segment as s, e.g. an
        // offset of 2 and a segment of 4 give 5 before the edge length is added back.
        float fittingRadius = (circleOffset * circleOffset + segmentLength * segmentLength) / (2 * circleOffset);
        fittingRadius += lengthFromOurEdge;
        return fittingRadius;
    }

    private float getMaxSplitRadius(HasCircle hasCircle, HasCircle otherHasCircle) {
        // A non-split shape is only logged; the computation still runs.
        if (!hasSplitCircles()) {
            ErrorLogger.log(new RuntimeException("getMaxRadius_splitCircles: splitCircles should be true"));
        }
        float circleRadius;
        Point circleCenterPoint;
        // Faces the other circle's top when our top centre is higher (smaller y), otherwise its
        // bottom.
        if (isLowerTop(hasCircle, otherHasCircle)) {
            circleCenterPoint = otherHasCircle.getTopCenterPoint();
            circleRadius = otherHasCircle.getTopRadius();
        } else {
            circleCenterPoint = otherHasCircle.getBottomCenterPoint();
            circleRadius = otherHasCircle.getBottomRadius();
        }
        boolean isLeftOfEdge = isLeftOfEdge(otherHasCircle, circleCenterPoint);
        float dx = circleCenterPoint.x - hasCircle.getEdgeX();
        if (isLeftOfEdge) {
            // Makes dx measure the gap toward the edge whichever side the chosen centre lies on.
            dx = -dx;
        }
        float dy = circleCenterPoint.y - hasCircle.getTopCenterPoint().y;
        float maxRadius = (dy*dy + dx*dx - circleRadius*circleRadius) / (2*dx - 2*circleRadius);
        // The formula's sign is flipped on return.
        return Utils.roundToCents(-maxRadius);
    }

    private static boolean isLowerTop(HasCircle hasCircle, HasCircle otherHasCircle) {
        return (hasCircle.getTopCenterPoint().y < otherHasCircle.getTopCenterPoint().y);
    }

    private static boolean isLeftOfEdge(HasCircle hasCircle, Point circleCenterPoint) {
        return circleCenterPoint.x < hasCircle.getEdgeX();
    }

    // Largest offset that keeps the circle clear of the waist circle, at most half the circle's width.
    float computeOffsetLimit(HasInteriorCircle otherCircle, float otherCircleOffset) {
        // The minimum hypotenuse and the horizontal leg give the vertical clearance, which is
        // taken off the waist offset measured from the top and then off the given offset.
        float otherCircleWidth = otherCircle.calculateMinHypotenuse(waistCircle);
        float ourEffectiveWidth = otherCircle.calculateWidthOfTriangle(waistCircle);

        float innerLimit = Geometry.sqrtDifferenceOfSquares(otherCircleWidth, ourEffectiveWidth);
        float upperLimit = otherCircle.getWaistOffset(waistCircle, ruler) - innerLimit;

        float circleWidth = otherCircle.getWidth() / 2;
        upperLimit = Math.min(upperLimit - otherCircleOffset, circleWidth);
        return Utils.roundToCents(upperLimit);
    }

    private boolean isLowerConstraints() {
        return this instanceof LowerCircleConstraints;
    }

    private boolean hasSplitCircles() {
        return waistCircle.getShape().isSplitCircles();
    }

    // For non-split circles, find the largest radius
    float getMaxRadius(HasInteriorCircle otherCircle) {
        if (hasSplitCircles())
            ErrorLogger.log(new RuntimeException("getMaxRadius: splitCircles should be false"));
        float secondCircleRadius = waistCircle.getTopRadius();
        // The horizontal gap from the other circle's edge to the waist centre, combined with the
        // distance from its far edge and the waist radius.
        float xDelta = otherCircle.getEdgeX() - otherCircle.getWaistCircleCenterPoint(waistCircle).x;
        float yDelta = otherCircle.calculateDistanceFromFarEdge(waistCircle);
        float maxRadius = secondCircleRadius + xDelta + yDelta
                - (float)(Math.sqrt(2.0) * Math.sqrt(Math.abs(secondCircleRadius*secondCircleRadius + secondCircleRadius*xDelta + secondCircleRadius*yDelta + xDelta*yDelta)));
        return Utils.roundToCents(maxRadius);
    }

    /**
     * @param upperCircle the upperCircle to be checked
     * @param upperDiameter the largest radius to try
     * @return the first radius encountered where there is space for the two circles to coexist
     */
    float findFittingRadius(UpperCircle upperCircle, float upperDiameter) {
        // Climbs from 0.1 in 0.01 steps and stops at the first radius where radius plus offset
        // passes the fitting radius, or when it reaches the given cap.
        float newUpperDiameter = 0.1f;
        float offset = upperCircle.getOffset();
        float minimumRadius = newUpperDiameter;

        float step = 0.01f;
        while (minimumRadius < upperDiameter) {
            float fittingRadius = computeCircleRadius(upperCircle.getWidth(), offset, minimumRadius);
            if (!(minimumRadius + offset > fittingRadius)) {
                minimumRadius += step;
                continue;
            }
            break;
        }
        return Utils.roundToCents(minimumRadius);
    }

    float computeDiameterLimit(HasInteriorCircle otherCircle, float otherCircleRadius, float otherCircleDiameter) {
        // 18 is returned unchanged when the hypotenuse does not exceed the vertical leg.
        float diameterLimit = 18.0F;
        float otherCircleHypotenuse = otherCircle.calculateMinHypotenuse(waistCircle);
        float ourEffectiveWidth = otherCircle.calculateHeightOfTriangle(waistCircle);

        if (otherCircleHypotenuse > ourEffectiveWidth) {
            float otherCircleWidth = waistCircle.getWidth()/2 + otherCircleDiameter
                    - Geometry.sqrtDifferenceOfSquares(otherCircleHypotenuse, ourEffectiveWidth)
                    + otherCircleRadius;
            // The half width is doubled and a cent is taken off to stay just inside.
            diameterLimit = Utils.roundToCents(otherCircleWidth * 2 - 0.01f);
        }
        return diameterLimit;
    }

    float findFittingDiameter(float lowerDiameter, float lowerCircleOffset, float upperTopRadius) {
        final float max = 20.0F;
        float step = 0.01f;
        // Climbs in 0.01 steps from the given diameter and stops once the top radius plus offset
        // falls below the fitting radius, or at 20.
        while (lowerDiameter < max) {
            float minFittingRadius = computeCircleRadius(lowerDiameter, lowerCircleOffset, upperTopRadius);
            if (upperTopRadius + lowerCircleOffset < minFittingRadius) {
                break;
            }
            lowerDiameter += step;
        }
        lowerDiameter = Utils.roundToCents(lowerDiameter);
        return lowerDiameter;
    }

    float clampRadius(float radius, HasCircle hasCircle, HasCircle otherHasCircle) {
        // Anything at or below 0.5 is raised to 0.5; larger values are capped by the split-circle
        // maximum.
        if (radius <= 0.5f)
            return 0.5f;

        float maxSplitRadius = getMaxSplitRadius(hasCircle, otherHasCircle);
        return Math.min(radius, maxSplitRadius);
    }
}
