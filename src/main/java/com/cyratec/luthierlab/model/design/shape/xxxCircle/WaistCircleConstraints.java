/*
 * Bounds the waist circle's position, radii and width against the upper and lower circles. Each
 * bound uses the triangle between the waist circle and the other circle, where the minimum
 * hypotenuse is the sum of the facing radii and the missing leg gives the clearance. The lower and
 * upper circles are captured once, from the waist circle's shape.
 */
package com.cyratec.luthierlab.model.design.shape.xxxCircle;

import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.utils.Utils;

import geometry.Geometry;
import geometry.Point;

public class WaistCircleConstraints extends XxxCircleConstraints {
    private final LowerCircle lowerCircle;
    private final UpperCircle upperCircle;

    WaistCircleConstraints(WaistCircle waistCircle) {
        super(waistCircle);

        Shape shape = waistCircle.getShape();
        this.lowerCircle = shape.getLowerCircle();
        this.upperCircle = shape.getUpperCircle();
    }

    /**
     * The remaining leg of the triangle whose hypotenuse is the minimum distance between the circles;
     * zero when the given leg is already longer than that hypotenuse.
     */
    private float computeClearance(HasInteriorCircle otherCircle, float otherCircleWidth) {
        // Example: a hypotenuse of 5 and a leg of 3 give a clearance of 4.
        float otherCircleHypotenuse = otherCircle.calculateMinHypotenuse(waistCircle);

        // A leg longer than the hypotenuse means the circles already clear each other on that
        // axis, and it also keeps the difference of squares from going negative.
        if (otherCircleHypotenuse < otherCircleWidth) {
            return 0;
        }
        return Geometry.sqrtDifferenceOfSquares(otherCircleHypotenuse, otherCircleWidth);
    }

    private float getLowerLimit() {
        // The horizontal leg gives the vertical clearance, which is subtracted from the lower
        // centre's y.
        float lowerCircleWidth = lowerCircle.calculateWidthOfTriangle(waistCircle);
        float clearance = computeClearance(lowerCircle, lowerCircleWidth);
        return lowerCircle.getCircleCenterPoint().y - clearance;
    }

    private float getInnerEdge(HasInteriorCircle otherCircle) {
        // Uses the vertical leg, so the clearance is horizontal and is added to the other centre's
        // x.
        float otherCircleHeight = otherCircle.calculateHeightOfTriangle(waistCircle);
        float clearance = computeClearance(otherCircle, otherCircleHeight);
        Point otherCircleCenterPoint = otherCircle.getCircleCenterPoint();
        return otherCircleCenterPoint.x + clearance;
    }

    private float getUpperLimit() {
        float upperCircleWidth = upperCircle.calculateWidthOfTriangle(waistCircle);
        float clearance = computeClearance(upperCircle, upperCircleWidth);
        return upperCircle.getCircleCenterPoint().y + clearance;
    }

    /* Keeps the WaistCircle between the upper and lower limits, nudging it just inside
     * when one of them is reached.
     */
    public float clampToCircles(float fromTheBottom) {
        float bodyLength = ruler.getLength();
        // Limits are in top-based y, so the bottom-based offset is flipped first.
        float fromTheTop = bodyLength - fromTheBottom;

        final float EPSILON = 0.01f;
        float upperLimit = getUpperLimit();
        float lowerLimit = getLowerLimit();
        boolean nearUpper = fromTheTop < upperLimit;
        boolean nearLower = fromTheTop > lowerLimit;
        // The upper check wins if both hold; the epsilon then moves the result 0.01 back inside,
        // e.g. length 20, upper limit 6 and input 15 give 13.99.
        float epsilon = nearUpper ? -EPSILON : nearLower ? EPSILON : 0;
        fromTheTop = nearUpper ? upperLimit : nearLower ? lowerLimit : fromTheTop;
        fromTheBottom = bodyLength - fromTheTop + epsilon;
        return Utils.roundToCents(fromTheBottom);
    }

    public float limitWaistRadius(float radius) {
        // The waist radius must satisfy both neighbours, so the smaller clamp is taken.
        return Math.min(limitUpperRadius(radius), limitLowerRadius(radius));
    }

    public float limitLowerRadius(float radius) {
        return clampRadius(radius, waistCircle, lowerCircle);
    }

    public float limitUpperRadius(float radius) {
        return clampRadius(radius, waistCircle, upperCircle);
    }

    public float limitWaistWidth(float width) {
        float diaLower = lowerCircle.getWidth();
        float diaUpper = upperCircle.getWidth();
        float maxWidth = Math.min(diaLower, diaUpper);
        // Too wide returns just under the narrower neighbour, and the minimum check is skipped.
        if (width > maxWidth)
            return Utils.roundToCents(maxWidth - 0.01f);
        float xOfLeft = getInnerEdge(upperCircle);
        float xOfRight = getInnerEdge(lowerCircle);
        // The inner edge minus the facing radius gives half the minimum width at each end; the
        // larger end wins.
        float minWidth = (xOfLeft - waistCircle.getTopRadius()) * 2;
        float minWidthAtLower = (xOfRight - waistCircle.getBottomRadius()) * 2;
        minWidth = Math.max(minWidthAtLower, minWidth);
        if (width < minWidth)
            return Utils.roundToCents(minWidth + 0.01f);
        return width;
    }
}
