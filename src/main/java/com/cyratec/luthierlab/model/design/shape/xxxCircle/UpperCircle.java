/*
 * Keeps the upper circle of a body outline as a stored record: an id, a Circle holding its width,
 * radii and offset, and a link back to its Shape. Every dimension getter reads through the Circle,
 * so setCircle must run before any of them, and getBottomRadius also needs the shape set. Centre
 * points are measured from the top of the body, with x at half the width minus a radius and y at
 * the top radius plus the offset. The methods that take a WaistCircle give the legs and the
 * hypotenuse of the triangle between this circle's bottom centre and the waist circle's top
 * centre, which the constraint classes use to keep the two circles apart.
 */
package com.cyratec.luthierlab.model.design.shape.xxxCircle;

import com.cyratec.luthierlab.import_export.DataImporter;
import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter;
import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.HasShape;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.ShapeVerifier;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;

import app.galrilia.filter.FieldAnnotationFilter;
import geometry.Point;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings({"MethodDoesntCallSuperMethod", "WeakerAccess", "SuspiciousNameCombination", "unused"})
public class UpperCircle extends RealmObject implements HasId, HasShape, HasInteriorCircle {

    @PrimaryKey private String id;
    private Circle circle;
    private @FieldAnnotationFilter.FieldMarker Shape shape;
    // Built in every constructor and used only by verifyFullyFormed to check the circle; it is
    // transient, so it is not stored with the record.
    private final transient XxxCircle_CommonCode<UpperCircle> xxxCircle_commonCode;

    private transient UpperCircleConstraints constraints;  // null until first accessed

    // Leaves circle and shape unset; callers must set both before reading any dimension.
    public UpperCircle() {
        // Each constructor makes a fresh id, so a copy never shares its primary key with the
        // source.
        id = ItemIds.generateId();
        xxxCircle_commonCode = new XxxCircle_CommonCode<>(this);
    }

    public UpperCircle(Circle circle) {
        id = ItemIds.generateId();
        xxxCircle_commonCode = new XxxCircle_CommonCode<>(this);
        setCircle(circle);
    }

    public UpperCircle(UpperCircle other) {
        id = ItemIds.generateId();
        xxxCircle_commonCode = new XxxCircle_CommonCode<>(this);
        // Passes a new Circle built from the other circle, not the same instance, and does not
        // carry the shape over, so getShape stays null until setShape is called.
        setCircle(new Circle(other.getCircle()));
    }

    @Override
    public float calculateDistanceFromFarEdge(WaistCircle waistCircle) {
        // Adds the top radius to the vertical leg, e.g. a height of 5 and a top radius of 3 give
        // 8.
        float triangleHeight = calculateHeightOfTriangle(waistCircle);
        return triangleHeight + getTopRadius();
    }

    @Override
    public float calculateHeightOfTriangle(WaistCircle waistCircle) {
        Point lowerCenterPoint = getBottomCenterPoint();
        // Vertical leg is the waist top-centre y minus our bottom-centre y, e.g. 16 − 7 = 9.
        return waistCircle.getTopCenterPoint().y - lowerCenterPoint.y;
    }

    @Override
    public float calculateMinHypotenuse(WaistCircle waistCircle) {
        // The distance between centres at which the two circles just touch, e.g. a waist top
        // radius of 4 and a bottom radius of 3 give 7.
        return waistCircle.getTopRadius() + getBottomRadius();
    }

    @Override
    public float calculateWidthOfTriangle(WaistCircle waistCircle) {
        Point lowerCenterPoint = getBottomCenterPoint();
        return waistCircle.getTopCenterPoint().x - lowerCenterPoint.x;
    }

    @Override
    public boolean equals(Object otherObject) {
        // The instanceof test also returns false for null; equality then looks only at the
        // circles, so id and shape are ignored.
        if (!(otherObject instanceof UpperCircle))
            return false;
        if (otherObject == this)
            return true;

        UpperCircle other = (UpperCircle)otherObject;
        return getCircle().equals(other.getCircle());
    }

    @Override
    public Point getBottomCenterPoint() {
        // y uses the top radius, not the bottom one, so the top and bottom centres lie on the same
        // row, e.g. width 14, bottom radius 5, top radius 6 and offset 1 give (2, 7).
        float x = getWidth() / 2F - getBottomRadius();
        float y = getTopRadius() + getOffset();
        return new Point(x, y);
    }

    public float getBottomDiameter() {
        return getBottomRadius() * 2;
    }

    @Override
    public float getBottomRadius() {
        // With split circles the bottom comes from the secondary radius; otherwise the top and
        // bottom are the same primary radius.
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

    @Override
    public Point getCircleCenterPoint() {
        return getBottomCenterPoint();
    }

    public UpperCircleConstraints getConstraints() {
        // The constraints read the shape's ruler and waist circle when they are built, so the
        // shape must be set first, and later changes to those references are not seen.
        if (constraints == null)
            constraints = new UpperCircleConstraints(this);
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
        float topRadius = getTopRadius();
        float x = getWidth() / 2F - topRadius;
        float y = topRadius + getOffset();
        return new Point(x, y);
    }

    public float getTopDiameter() {
        return getTopRadius() * 2;
    }

    @Override
    public float getTopRadius() {
        return getCircle().getPrimaryRadius();
    }

    @Override
    public Point getWaistCircleCenterPoint(WaistCircle waistCircle) {
        return waistCircle.getTopCenterPoint();
    }

    @Override
    public float getWaistOffset(WaistCircle waistCircle, Ruler ruler) {
        // Turns the waist offset, which is measured from the bottom, into a distance from the top,
        // e.g. a length of 20 and an offset of 4 give 16.
        return ruler.getLength() - waistCircle.getOffset();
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

    public void setBottomRadius(float radius) {
        getCircle().setSecondaryRadius(radius);
    }

    @Override
    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    // setDiameter and setTopDiameter both write the primary diameter.
    public void setDiameter(float diameter) {
        getCircle().setPrimaryDiameter(diameter);
    }

    public void setOffset(float offset) {
        getCircle().setOffset(offset);
    }

    public void setRadius(float radius) {
        getCircle().setPrimaryRadius(radius);
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void setTopDiameter(float diameter) {
        getCircle().setPrimaryDiameter(diameter);
    }

    public void setTopRadius(float radius) {
        getCircle().setPrimaryRadius(radius);
    }

    public void setWidth(float width) {
        getCircle().setWidth(width);
    }

    @Override
    public void verifyFullyFormed() throws DataImporter.IncompleteDataException {
        // Checks the shape link first, then the circle; either can throw IncompleteDataException.
        ShapeVerifier.verifyShape(this);
        xxxCircle_commonCode.checkCircle();
    }
}
