/*
 * Clamps sound hole radius values against the parent shape's upper circle, waist circle and ruler,
 * all read when the sound hole first builds this object.
 */
package com.cyratec.luthierlab.model.design.shape.soundHole;

import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle;
import com.cyratec.luthierlab.utils.Utils;

public class SoundHoleConstraints
{
    private final WaistCircle waistCircle;
    private final UpperCircle upperCircle;
    private final Ruler ruler;

    SoundHoleConstraints(SoundHole soundHole) {
        waistCircle = soundHole.getShape().getWaistCircle();
        upperCircle = soundHole.getShape().getUpperCircle();
        ruler = soundHole.getShape().getRuler();
    }

    /**
     * The value named max is the lower bound (upper top radius plus upper offset) and min is the
     * upper bound (ruler length minus waist offset). With 6 and 15, r of 3 becomes 6.01 and 17
     * becomes 14.99. If the lower bound exceeds the upper, the second check runs last and wins.
     */
    public float clampRadius(float r)
    {
        final float length = ruler.getLength(),
                topRadius = upperCircle.getTopRadius(),
                upperOffset = upperCircle.getOffset(),
                waistOffset = waistCircle.getOffset();
        float max = topRadius + upperOffset,
              min = length - waistOffset;
        if (r < max) {
            r = max;
            r = Utils.roundToCents(r + .01f);
        }
        if (r > min) {
            r = min;
            r = Utils.roundToCents(r - .01f);
        }
        return r;
    }

    /**
     * The radius is capped at three quarters of the waist half-width, so waist width 10 caps at
     * 3.75 and returns roundToCents(3.74).
     */
    public float clampToWaist(float radius)
    {
        float maxRadius = waistCircle.getWidth()/2 * .75f;
        if (radius > maxRadius) {
            radius = maxRadius;
            radius = Utils.roundToCents(radius - .01f);
        }
        return radius;
    }
}
