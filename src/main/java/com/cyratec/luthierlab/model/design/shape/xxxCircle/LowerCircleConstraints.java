/*
 * Clamps lower-circle edits using helpers inherited from XxxCircleConstraints together with the
 * waist circle it exposes. Each method takes a requested value and returns a bounded one.
 */
package com.cyratec.luthierlab.model.design.shape.xxxCircle;

import com.cyratec.luthierlab.utils.Utils;

public class LowerCircleConstraints extends XxxCircleConstraints
{
    private final LowerCircle lowerCircle;

    LowerCircleConstraints(LowerCircle lowerCircle) {
        super(lowerCircle);
        this.lowerCircle = lowerCircle;
    }

    private float limitByRadius(float f) {
        return computeOffsetLimit(lowerCircle, f);
    }

    /**
     * The bound comes from the current bottom radius rather than r, and it only caps r from above.
     */
    public float limitBottomRadius(float r)
    {
        return Math.min(r, limitByRadius(lowerCircle.getBottomRadius()));
    }

    /**
     * Edge x is the current half width, so with width 14 a request of 10 becomes 6.9 before the
     * getMaxRadius cap. Requests below 7 reach that cap unchanged.
     */
    public float limitWidth(float width)
    {
        final float width_2 = lowerCircle.getEdgeX();
        width = width >= width_2 ? width_2 - 0.1f : width;
        return Math.min(width, getMaxRadius(lowerCircle));
    }

    public float limitOffset(float offset)
    {
        return Math.min(offset, limitByRadius(lowerCircle.getOffset()));
    }

    public float limitWaistOffset(float woff)
    {
        return clampRadius(woff, lowerCircle, waistCircle);
    }

    /**
     * With waist width 8 and bottom radius 5, the result is at least 10. It is raised further if
     * findFittingDiameter returns more for that value, the offset and the bottom radius.
     */
    public float limitTopRadius(float r)
    {
        LowerCircle h = lowerCircle;
        float mtr = Math.max(
            Math.min(r, computeDiameterLimit(h, h.getTopRadius(), waistCircle.getBottomRadius())),
            Utils.roundToCents(waistCircle.getWidth() + .01f)
        );
        float mbr = h.getBottomRadius();
        // at least the bottom diameter
        mtr = Math.max(mtr, 2*mbr);
        float mod = h.getOffset();
        return Math.max(mtr, findFittingDiameter(mtr, mod, mbr));
    }
}
