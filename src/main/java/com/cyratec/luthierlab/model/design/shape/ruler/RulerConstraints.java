/*
 * Computes limits for ruler dimensions from the parent shape's upper and waist circles, which are
 * read once when the ruler first builds this object. Each clamp method takes a requested value and
 * returns either that value or a rounded bound.
 */
package com.cyratec.luthierlab.model.design.shape.ruler;

import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle;
import com.cyratec.luthierlab.utils.Utils;

import geometry.Geometry;

public class RulerConstraints
{
    private final UpperCircle upperCircle;
    private final WaistCircle waistCircle;

    RulerConstraints(Ruler ruler) {
        upperCircle = ruler.getShape().getUpperCircle();
        waistCircle = ruler.getShape().getWaistCircle();
    }

    /**
     * The limit adds three things: the leg that Geometry.sqrtDifferenceOfSquares gives from the
     * upper-to-waist minimum hypotenuse and the horizontal gap between the circles, the upper
     * offset plus upper top radius, and the waist offset. If that totals 12, a request of 10
     * becomes roundToCents(12.01) while 13 passes unchanged. A request exactly equal to the limit
     * is also raised.
     */
    public float clampMinLength(float length)
    {
        float topRadius = upperCircle.getTopRadius(),
              bottomRadius = upperCircle.getBottomRadius(),
              upperOffset = upperCircle.getOffset(),
              upperWidth = upperCircle.getWidth();
        float waistTopRadius = waistCircle.getTopRadius(),
              waistOffset = waistCircle.getOffset(),
              waistWidth = waistCircle.getWidth();
        float hyp = upperCircle.calculateMinHypotenuse(waistCircle);
        float len = Geometry.sqrtDifferenceOfSquares(
                hyp,
                waistWidth/2 + waistTopRadius -
                (upperWidth/2 - bottomRadius)) +
            (upperOffset + topRadius) + waistOffset;
        return length <= len ? Utils.roundToCents(len + .01f) : length;
    }

    /**
     * by scans upward from 0.1 in 0.01 steps and stops one step before bx drops below the upper
     * top radius plus offset. With top radius 2, offset 3 and upper width 12, cx is 4 and by
     * settles near 1.0. A request of 5 then becomes 1.99, 1.5 passes unchanged, and zero or less
     * returns 0.
     */
    public float clampMaxWidth(float width)
    {
        float topRadius = upperCircle.getTopRadius(),
              upperOffset = upperCircle.getOffset(),
              upperWidth = upperCircle.getWidth();
        float halfWidth = width/2,
              maxUpperHalfWidth = upperWidth/2,
              cx = maxUpperHalfWidth - topRadius, ay = upperOffset,
              taperedLength = topRadius+upperOffset,
              bx, by = .1f;
        // step in 0.01 increments until the tapered length exceeds the computed limit
        while (by < maxUpperHalfWidth) {
            float ax = cx - by;
            bx = ax * ax + ay * ay;
            float hypotenuse = 2 * ay;
            bx /= hypotenuse;
            bx += topRadius;
            if (taperedLength > bx) {
                by -= .01f;
                break;
            }
            by += .01f;
        }
        if (halfWidth > by) {
            width = by * 2 - .01f;
        } else if (halfWidth > cx) {
            width = cx * 2 - .01f;
        } else {
            if (width <= 0)
                return 0;
        }
        return Utils.roundToCents(width);
    }
}
