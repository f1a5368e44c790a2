/*
 * LowerCircle wraps a persisted Circle for the lower bout and places it in body coordinates whose
 * y runs along the parent shape's ruler length. The circle's primary radius is the bottom radius,
 * and its secondary radius serves as the top radius only when the shape reports split circles.
 * Position methods read the shape's ruler, so shape and circle must both be set before any
 * geometry call. Measurements taken against a WaistCircle feed the constraint classes, and
 * verifyFullyFormed runs the shared shape check before the common circle check.
 */
package com.cyratec.luthierlab.model.design.shape.xxxCircle;

import app.galrilia.filter.FieldAnnotationFilter.FieldMarker;
import com.cyratec.luthierlab.import_export.DataImporter.IncompleteDataException;
import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter.CascadeSkip;
import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.HasShape;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.ShapeVerifier;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;

import geometry.Point;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxyInterface;

public class LowerCircle extends RealmObject implements HasId, HasShape, HasInteriorCircle,
        com_cyratec_luthierlab_model_design_shape_xxxCircle_LowerCircleRealmProxyInterface
{
    @PrimaryKey
    private String id;
    private Circle circle;
    @FieldMarker
    private Shape shape;

    /**
     * Final, so every constructor must create it. It is transient and bound to this instance.
     */
    private final transient XxxCircle_CommonCode<LowerCircle> xxxCircle_commonCode;
    private transient LowerCircleConstraints constraints;

    /**
     * Creates a new lowerCircle
     *
     * @param circle circle
     */
    public LowerCircle(Circle circle) {
        realmSet$id(ItemIds.generateId());
        xxxCircle_commonCode = new XxxCircle_CommonCode<>(this);
        realmSet$circle(circle);
    }

    /**
     * Copies the given lowerCircle
     *
     * @param lowerCircle lowerCircle to copy
     */
    public LowerCircle(LowerCircle lowerCircle) {
        // The copy gets a fresh id and a new Circle built from the source's circle, but no parent
        // shape.
        realmSet$id(ItemIds.generateId());
        xxxCircle_commonCode = new XxxCircle_CommonCode<>(this);
        realmSet$circle(new Circle(lowerCircle.realmGet$circle()));
    }

    /**
     * Adds the bottom radius to the triangle height, so a height of 5 with bottom radius 6 gives
     * 11.
     */
    @Override
    public float calculateDistanceFromFarEdge(WaistCircle waistCircle) {
        return calculateHeightOfTriangle(waistCircle) + getBottomRadius();
    }

    /**
     * This circle's top center y minus the waist circle's bottom center y. It is positive when the
     * waist bottom center has the smaller y.
     */
    @Override
    public float calculateHeightOfTriangle(WaistCircle waistCircle) {
        return getTopCenterPoint().y - waistCircle.getBottomCenterPoint().y;
    }

    /**
     * The sum of the waist bottom radius and this circle's top radius, so radii of 3 and 4 give 7.
     */
    @Override
    public float calculateMinHypotenuse(WaistCircle waistCircle) {
        return waistCircle.getBottomRadius() + getTopRadius();
    }

    /**
     * The horizontal leg: waist bottom center x minus this top center x.
     */
    @Override
    public float calculateWidthOfTriangle(WaistCircle waistCircle) {
        return waistCircle.getBottomCenterPoint().x - getTopCenterPoint().x;
    }

    /**
     * Equal when the backing circles are equal under Circle.equals. Id and shape are ignored.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof LowerCircle))
            return false;
        if (o == this)
            return true;
        LowerCircle c = (LowerCircle) o;
        return realmGet$circle().equals(c.realmGet$circle());
    }

    /**
     * x is half the width minus the bottom radius, and y is the ruler length minus the bottom
     * radius and offset. With length 20, width 14, bottom radius 6 and offset 1, this gives (1,
     * 13).
     */
    @Override
    public Point getBottomCenterPoint()
    {
        float length = realmGet$shape().getRuler().getLength(),
              bottomRadius = getBottomRadius(),
              x = getWidth()/2 - bottomRadius,
              y = length - (bottomRadius + getOffset());
        return new Point(x, y);
    }

    /**
     * @return given bottom bout diameter
     */
    public float getBottomDiameter() {
        return getBottomRadius() * 2;
    }

    /**
     * @return bottom bout radius
     */
    @Override
    public float getBottomRadius() {
        return realmGet$circle().getPrimaryRadius();
    }

    /**
     * Gets given lowerCircle
     *
     * @return circle
     */
    @Override
    public Circle getCircle() {
        return realmGet$circle();
    }

    @Override
    public Point getCircleCenterPoint()
    {
        //circle center is at top bout center
        return getTopCenterPoint();
    }

    /**
     * Built once on first request and reused afterwards.
     */
    public LowerCircleConstraints getConstraints()
    {
        if (constraints == null) {
            constraints = new LowerCircleConstraints(this);
        }
        return constraints;
    }

    @Override
    public float getEdgeX() {
        return getWidth() / 2;
    }

    @Override
    public String getId() {
        return realmGet$id();
    }

    /**
     * @return given lowerCircle offset
     */
    public float getOffset() {
        return realmGet$circle().getOffset();
    }

    @Override
    @CascadeSkip
    public Shape getShape() {
        return realmGet$shape();
    }

    /**
     * Uses the bottom center's y but pulls x in by the top radius instead, so top radius 4 in the
     * example above gives (3, 13).
     */
    @Override
    public Point getTopCenterPoint()
    {
        float length = realmGet$shape().getRuler().getLength(),
              topRadius = getTopRadius(),
              bottomRadius = getBottomRadius(),
              x = getWidth() / 2 - topRadius,
              y = length - (bottomRadius+getOffset());
        return new Point(x, y);
    }

    /**
     * @return given top bout diameter
     */
    public float getTopDiameter() {
        return getTopRadius() * 2;
    }

    /**
     * @return top bout radius
     */
    @Override
    public float getTopRadius() {
        // Without split circles the top and bottom radii are the same primary radius, so
        // setTopDiameter has no visible effect until the shape splits them.
        return realmGet$shape().isSplitCircles() ?
            realmGet$circle().getSecondaryRadius() :
            realmGet$circle().getPrimaryRadius();
    }

    @Override
    public Point getWaistCircleCenterPoint(WaistCircle waistCircle)
    {
        return waistCircle.getBottomCenterPoint();
    }

    @Override
    public float getWaistOffset(WaistCircle waistCircle, Ruler ruler) {
        return waistCircle.getOffset();
    }

    @Override
    public float getWidth() {
        return realmGet$circle().getWidth();
    }

    /**
     * @param factor factor to multiply by
     */
    public void scale(float factor) {
        // Delegates to Circle.scale. Shape and ruler are left unchanged.
        realmGet$circle().scale(factor);
    }

    /**
     * @param diameter lowerCircle bottom diameter
     */
    public void setBottomDiameter(float diameter)
    {
        // Both this and setDiameter write the primary diameter, which is also the top size when
        // circles are not split.
        realmGet$circle().setPrimaryDiameter(diameter);
    }

    /**
     * @param lowerCircle given circle
     */
    @Override
    public void setCircle(Circle lowerCircle) {
        realmSet$circle(lowerCircle);
    }

    /**
     * @param diameter lowerCircle diameter
     */
    public void setDiameter(float diameter) {
        realmGet$circle().setPrimaryDiameter(diameter);
    }

    /**
     * @param offset given lowerCircle offset
     */
    public void setOffset(float offset) {
        realmGet$circle().setOffset(offset);
    }

    /**
     * @param shape parent shape
     */
    public void setShape(Shape shape) {
        realmSet$shape(shape);
    }

    /**
     * @param diameter lowerCircle top diameter
     */
    public void setTopDiameter(float diameter)
    {
        realmGet$circle().setSecondaryDiameter(diameter);
    }

    /**
     * @param width given lowerCircle width
     */
    public void setWidth(float width) {
        realmGet$circle().setWidth(width);
    }

    /**
     * Default constructor
     */
    public LowerCircle() {
        // Leaves the circle null, so setCircle must be called before any geometry method.
        realmSet$id(ItemIds.generateId());
        xxxCircle_commonCode = new XxxCircle_CommonCode<>(this);
    }

    /**
     * ShapeVerifier runs first. If it throws IncompleteDataException, checkCircle is not reached.
     */
    @Override
    public void verifyFullyFormed() throws IncompleteDataException
    {
        ShapeVerifier.verifyShape(this);
        xxxCircle_commonCode.checkCircle();
    }

    @Override
    public Circle realmGet$circle() {
        return circle;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Shape realmGet$shape() {
        return shape;
    }

    @Override
    public void realmSet$circle(Circle circle) {
        this.circle = circle;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$shape(Shape shape) {
        this.shape = shape;
    }
}
