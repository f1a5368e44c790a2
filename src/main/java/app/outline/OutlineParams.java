/*
 * Reads the centers of the upper, waist and lower body circles, plus half the ruler's neck flat,
 * from a design's shape into public fields. The constructor fills them once, and update refreshes
 * them in place, so a caller such as the outline builder calls update before reading them whenever
 * the design may have changed.
 */
package app.outline;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle;

/** Holds the circle center positions computed from a {@link Design}'s shape. */
public class OutlineParams  {
    public float upperBottomX;
    public float upperTopY;
    public float waistTopX;
    public float waistBottomX;
    public float waistTopY;
    public float lowerTopX;
    public float lowerTopY;
    public float lowerBottomX;
    public float upperTopX;
    /**
     * Package-private, unlike the other fields; a neck flat of 2 gives 1.
     */
    float neckHalfWidth;

    /** Creates a {@link OutlineParams} instance */
    OutlineParams(Design design) {
        // Fills every field at construction, so they can be read before any explicit update.
        update(design);
    }

    /** Updates all values to be congruent with the specified {@link Design}. */
    public void update(Design design) {
        Shape shape = design.getShape();
        LowerCircle lowerCircle = shape.getLowerCircle();
        WaistCircle waistCircle = shape.getWaistCircle();
        UpperCircle upperCircle = shape.getUpperCircle();
        Ruler ruler = shape.getRuler();
        // Compute shape drawing locations
        this.lowerTopX = lowerCircle.getTopCenterPoint().x;
        this.lowerBottomX = lowerCircle.getBottomCenterPoint().x;
        this.lowerTopY = lowerCircle.getTopCenterPoint().y;
        this.waistTopX = waistCircle.getTopCenterPoint().x;
        this.waistBottomX = waistCircle.getBottomCenterPoint().x;
        // Only the top center's y is kept, so callers use this one value for both waist circles.
        this.waistTopY  = waistCircle.getTopCenterPoint().y;
        this.upperTopX = upperCircle.getTopCenterPoint().x;
        this.upperBottomX = upperCircle.getBottomCenterPoint().x;
        this.upperTopY = upperCircle.getTopCenterPoint().y;
        this.neckHalfWidth = ruler.getNeckFlat() / 2;
    }
}
