/*
 * Keeps the waist circle as a stored record shaped like UpperCircle, but placed from the bottom of
 * the body: its centre y is the ruler length minus the offset. Centre x lies half the width plus a
 * radius from zero, so it sits on the other side of the edge from the upper circle's centres. The
 * ruler is read through the shape, so getTopCenterPoint, getBottomCenterPoint and getBottomRadius
 * need the shape set. Verification and lazy constraints follow the same order as in the upper
 * circle.
 */
package com.cyratec.luthierlab.model.design.shape.xxxCircle;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter;
import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.HasShape;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.ShapeVerifier;

import app.galrilia.filter.FieldAnnotationFilter;
import geometry.Point;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.cyratec.luthierlab.import_export.DataImporter;

@SuppressWarnings({"MethodDoesntCallSuperMethod", "WeakerAccess", "SuspiciousNameCombination", "unused"})
public class WaistCircle extends RealmObject implements HasId, HasShape, HasCircle {
    @PrimaryKey private String id;
    private Circle circle;
    private @FieldAnnotationFilter.FieldMarker Shape shape;
    private final transient XxxCircle_CommonCode<WaistCircle> xxxCircle_commonCode;

    private transient WaistCircleConstraints constraints;  // null until first accessed

    // Leaves circle and shape unset; both must be assigned before any geometry is read.
    public WaistCircle() {
        id = ItemIds.generateId();
        xxxCircle_commonCode = new XxxCircle_CommonCode<>(this);
    }

    // Gives the copy a new id and a new Circle built from the other's circle; the shape is not
    // copied.
    public WaistCircle(WaistCircle other) {
        id = ItemIds.generateId();
        xxxCircle_commonCode = new XxxCircle_CommonCode<>(this);
        setCircle(new Circle(other.getCircle()));
    }

    public WaistCircle(Circle circle) {
        id = ItemIds.generateId();
        xxxCircle_commonCode = new XxxCircle_CommonCode<>(this);
        setCircle(circle);
    }

    // For example, a length of 20, width 10, radius 3 and offset 4 give the point (8, 16).
    private Point getCenterPoint(float radius) {
        float bodyLength = getShape().getRuler().getLength();
        float x = getWidth() / 2F + radius;
        float y = bodyLength - getOffset();
        return new Point(x, y);
    }

    @Override
    public boolean equals(Object otherObject) {
        // Null fails the instanceof test; only the circles are compared, not the id or the shape.
        if (!(otherObject instanceof WaistCircle))
            return false;
        if (otherObject == this)
            return true;

        WaistCircle other = (WaistCircle)otherObject;
        return getCircle().equals(other.getCircle());
    }

    @Override
    public Point getBottomCenterPoint() {
        // Uses the bottom radius, which differs from the top one only when the shape has split
        // circles.
        return getCenterPoint(getBottomRadius());
    }

    public float getBottomDiameter() {
        return getBottomRadius() * 2;
    }

    @Override
    public float getBottomRadius() {
        // The secondary radius is used only for split circles; otherwise the primary radius serves
        // as both top and bottom.
        if (getShape().isSplitCircles()) {
            return getCircle().getSecondaryRadius();
        } else {
            return getCircle().getPrimaryRadius();
        }
    }

    @Override
    public Circle getCircle() {
        return circle;
    }

    public WaistCircleConstraints getConstraints() {
        // The constraints capture the shape's ruler and its lower and upper circles when first
        // built, so the shape must hold all of them by then.
        if (constraints == null)
            constraints = new WaistCircleConstraints(this);
        return constraints;
    }

    @Override
    public float getEdgeX() {
        return getWidth() / 2;
    }

    @Override
    public String getId() {
        return id;
    }

    public float getOffset() {
        return getCircle().getOffset();
    }

    @Override
    @RealmDeleter.CascadeSkip
    public Shape getShape() {
        return shape;
    }

    @Override
    public Point getTopCenterPoint() {
        return getCenterPoint(getTopRadius());
    }

    public float getTopDiameter() {
        return getTopRadius() * 2;
    }

    @Override
    public float getTopRadius() {
        return getCircle().getPrimaryRadius();
    }

    @Override
    public float getWidth() {
        return getCircle().getWidth();
    }

    public void scale(float multiplier) {
        getCircle().scale(multiplier);
    }

    public void setBottomDiameter(float diameter) {
        getCircle().setSecondaryDiameter(diameter);
    }

    @Override
    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    // setDiameter and setTopDiameter both set the primary diameter.
    public void setDiameter(float diameter) {
        getCircle().setPrimaryDiameter(diameter);
    }

    public void setOffset(float offset) {
        getCircle().setOffset(offset);
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void setTopDiameter(float diameter) {
        getCircle().setPrimaryDiameter(diameter);
    }

    public void setWidth(float width) {
        getCircle().setWidth(width);
    }

    @Override
    public void verifyFullyFormed() throws DataImporter.IncompleteDataException {
        // The shape link is checked before the circle, so a missing shape is reported first.
        ShapeVerifier.verifyShape(this);
        xxxCircle_commonCode.checkCircle();
    }
}
