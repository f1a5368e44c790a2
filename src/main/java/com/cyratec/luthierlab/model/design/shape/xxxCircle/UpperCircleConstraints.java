/*
 * Clamps edits to the upper circle's top diameter, width, offset, diameter and radius so the
 * outline stays drawable. Each limit method starts a Limits range from the editor's minimum and
 * maximum or from a geometric bound in the base class. It then narrows that range against any
 * treble or bass cut-away by writing trial values into a Shape built from the circle's shape,
 * through a Settable lambda. Finally it clamps the requested value. limitWidth then raises the
 * floor further, so those floor checks win over the cut-away search.
 */
package com.cyratec.luthierlab.model.design.shape.xxxCircle;

import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAwayConstraints;
import com.cyratec.luthierlab.tools.design.shape.editor.EditorType;
import com.cyratec.luthierlab.utils.Utils;

public class UpperCircleConstraints extends XxxCircleConstraints {
    /**
     * Held with its own type because the base class keeps only the ruler and the waist circle.
     */
    private final UpperCircle upperCircle;

    UpperCircleConstraints(UpperCircle upperCircle) {
        super(upperCircle);
        this.upperCircle = upperCircle;
    }

    /**
     * Raises the floor in 0.01 steps until the cut-away is separated, then lowers the ceiling the
     * same way, e.g. a floor of 2.00 that first separates at 2.02 becomes 2.02. Each loop ends
     * only when isSeparated returns true, and the trial shape is left holding the last ceiling
     * tried.
     */
    private void findLimits(Limits limits, CutAwayConstraints cutAwayConstraints, Settable upperDataValue) {
        float increment = 0.01F;
        float oldValue = limits.getFloor();

        while (true) {
            upperDataValue.set(oldValue);
            if (cutAwayConstraints.isSeparated())
                break;
            oldValue += increment;
        }
        limits.setFloor(oldValue);

        float newValue = limits.getCeiling();
        while (true) {
            upperDataValue.set(newValue);
            if (cutAwayConstraints.isSeparated())
                break;
            newValue -= increment;
        }
        limits.setCeiling(newValue);
    }

    /* Set the upperDataValue on a copy of the shape to test values, moving the floor up and the ceiling
     * down until each CutAway is separated from the UpperCircle.
     */
    private void applyCutAwayLimits(Limits limits, Shape shape, Settable upperDataValueSetter) {
        // Treble goes first, then bass; the second search starts from the range the first one
        // left.
        if (shape.isTrebleCutAway())
            findLimits(limits, shape.getTrebleCutAway().getConstraints(), upperDataValueSetter);
        if (shape.isBassCutAway())
            findLimits(limits, shape.getBassCutAway().getConstraints(), upperDataValueSetter);
    }

    /**
     * Treats the upper circle as the circle whose offset is bounded against the waist circle.
     */
    private float limitToWaistOffset(float otherCircleOffset) {
        return computeOffsetLimit(upperCircle, otherCircleOffset);
    }

    private static void setUpperOffset(Shape shape, float value) {
        shape.getUpperCircle().setOffset(value);
    }

    private static void setUpperRadius(Shape shape, float value) {
        shape.getUpperCircle().setRadius(value);
    }

    private static void setUpperTopRadius(Shape shape, float value) {
        shape.getUpperCircle().setTopRadius(value);
    }

    private static void setUpperWidth(Shape shape, float value) {
        shape.getUpperCircle().setWidth(value);
    }

    public float limitTopDiameter(float diameter) {
        EditorType.SubEditorType subEditorType = EditorType.SubEditorType.UPPER_TOP_DIAMETER;
        // The floor is half the editor minimum; the ceiling is the offset limit worked out with
        // the current offset.
        Limits limits = new Limits(subEditorType.getMinValue() / 2,
                limitToWaistOffset(upperCircle.getOffset()));
        Shape shapeCopy = new Shape(upperCircle.getShape());
        applyCutAwayLimits(limits, shapeCopy, (value) -> setUpperTopRadius(shapeCopy, value));
        return limits.clamp(diameter);
    }

    public float limitWidth(float width) {
        Limits limits = new Limits(EditorType.SubEditorType.UPPER_WIDTH.getMinValue(),
                EditorType.SubEditorType.UPPER_WIDTH.getMaxValue());
        // Passes the upper bottom radius and the waist top radius into the closed-form diameter
        // bound.
        float diameterLimit = computeDiameterLimit(upperCircle, upperCircle.getBottomRadius(), waistCircle.getTopRadius());

        // The request is capped here, and the same bound also becomes the ceiling for the range.
        float clampedWidth = Math.min(width, diameterLimit);
        limits.setCeiling(diameterLimit);

        Shape shapeCopy = new Shape(upperCircle.getShape());
        applyCutAwayLimits(limits, shapeCopy, (value) -> setUpperWidth(shapeCopy, value));

        // Keeps the upper circle at least a cent wider than the waist circle.
        limits.setFloor(Math.max(limits.getFloor(), Utils.roundToCents(waistCircle.getWidth() + 0.01F)));

        float topRadius = upperCircle.getTopRadius();
        // Makes room for both top radii plus the neck flat, then searches upward from that floor
        // for a diameter the top radius fits in.
        limits.setFloor(Math.max(limits.getFloor(), 2 * topRadius + ruler.getNeckFlat()));
        limits.setFloor(Math.max(limits.getFloor(), findFittingDiameter(limits.getFloor(), upperCircle.getOffset(), topRadius)));
        return limits.clamp(clampedWidth);
    }

    public float limitOffset(float otherCircleOffset) {
        EditorType.SubEditorType subEditorType = EditorType.SubEditorType.UPPER_OFFSET;
        // The ceiling passes the top radius in as the offset subtracted by computeOffsetLimit; the
        // argument is only the value being clamped.
        Limits limits = new Limits(subEditorType.getMinValue(), limitToWaistOffset(upperCircle.getTopRadius()));
        Shape shapeCopy = new Shape(upperCircle.getShape());
        applyCutAwayLimits(limits, shapeCopy, (value) -> setUpperOffset(shapeCopy, value));
        return limits.clamp(otherCircleOffset);
    }

    public float limitDiameter(float diameter) {
        float edgeX = upperCircle.getEdgeX();
        final float EPSILON = 0.1F;
        // A diameter at or past the edge x is pulled just inside it, e.g. width 14 gives an edge
        // of 7, so a diameter of 8 becomes 6.9.
        float constrainedDiameter = diameter >= edgeX ? edgeX - EPSILON : diameter;
        float clampedWidth = Math.min(constrainedDiameter, getMaxRadius(upperCircle));
        // After the closed-form maximum, the step search can lower the value again to the first
        // radius that leaves room for both circles.
        clampedWidth = Math.min(clampedWidth, findFittingRadius(upperCircle, clampedWidth));
        {
            EditorType.SubEditorType subEditorType = EditorType.SubEditorType.UPPER_DIAMETER;
            // Works in radius terms, so the editor bounds are halved before the cut-away search.
            Limits limits = new Limits(subEditorType.getMinValue() / 2, subEditorType.getMaxValue() / 2);
            Shape shapeCopy = new Shape(upperCircle.getShape());
            applyCutAwayLimits(limits, shapeCopy, (value) -> setUpperRadius(shapeCopy, value));
            return limits.clamp(clampedWidth);
        }
    }

    public float limitRadius(float radius) {
        return clampRadius(radius, upperCircle, waistCircle);
    }

    /**
     * A one-method callback that writes a trial value into the shape being tested.
     */
    interface Settable {
        void set(float value);
    }
}
