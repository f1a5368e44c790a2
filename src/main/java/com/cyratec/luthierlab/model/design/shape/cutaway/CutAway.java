/*
 * Persists a cutaway as a Realm object made of two Circle values, a cut circle and an edge circle,
 * plus a linked Shape. The named dimension accessors (offsets, depth, left and right radii or
 * diameters) turn into reads and writes on those circles. The Shape's split-circles flag decides
 * whether the two sides of a circle read separate radii. A lazily built CutAwayConstraints object
 * solves geometric limits from the same accessors, so the shape must be set before any
 * side-dependent getter or getConstraints is used.
 */
package com.cyratec.luthierlab.model.design.shape.cutaway;

import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter.CascadeSkip;
import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.HasShape;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.ShapeVerifier;
import com.cyratec.luthierlab.import_export.DataImporter.IncompleteDataException;

import app.galrilia.filter.FieldAnnotationFilter.FieldMarker;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * a cutaway is described by two circles: the cut circle and the edge circle
 */
public class CutAway extends RealmObject implements HasId, HasShape {

    /**
     * Every construction path assigns this from ItemIds.generateId(), so each new instance, copies
     * included, starts with its own id.
     */
    @PrimaryKey
    private String id;

    @FieldMarker
    private Shape shape;

    private Circle cutCircle;

    private Circle edgeCircle;

    /* ~~ CONSTRUCTORS ~~ */

    public CutAway() {
        super();
        this.id = ItemIds.generateId();
    }

    public CutAway(final Circle cutCircle, final Circle edgeCircle) {
        this();
        this.setCutCircle(cutCircle);
        this.setEdgeCircle(edgeCircle);
    }

    /**
     * The copy gets a fresh id and passes each original circle through Circle's copy constructor,
     * but it does not take the shape, so shape-dependent getters such as getCutRightRadius need
     * setShape first.
     */
    public CutAway(final CutAway original) {
        // note: a copy always gets a new ID
        this.id = ItemIds.generateId();

        this.setCutCircle(new Circle(original.getCutCircle()));
        this.setEdgeCircle(new Circle(original.getEdgeCircle()));
    }

    /* ~~ STATIC ~~ */

    public static CutAway createDefaultInstance() {
        return new CutAway(new Circle(1.25f, 2.66f, 1.35f, 1.35f),
                new Circle(0f, 1.8f, 0.6f, 0.6f));
    }


    /* ~~ METHODS ~~ */

    @Override
    public boolean equals(Object obj) {
        // Only the two circles are compared, while id and shape are ignored, so a copy equals its
        // original; instanceof also rejects null before the cast.
        if (!(obj instanceof CutAway)) return false;

        if(obj == this) return true;

        final CutAway that = (CutAway)obj;

        return this.getCutCircle().equals(that.getCutCircle()) &&
                this.getEdgeCircle().equals(that.getEdgeCircle());
    }

    /**
     * Both circles scale by the same factor; the linked shape is left untouched.
     */
    public void scale(final float factor) {
        this.getCutCircle().scale(factor);
        this.getEdgeCircle().scale(factor);
    }

    @Override
    public void verifyFullyFormed() throws IncompleteDataException {
        // Shape checks run before the circle checks, so a shape problem is reported ahead of a
        // missing circle.
        ShapeVerifier.verifyShape(this);

        if(this.getCutCircle() == null)
            throw new IncompleteDataException(this.getClass(), "cutCircle is null");

        if(this.getEdgeCircle() == null)
            throw new IncompleteDataException(this.getClass(), "edgeCircle is null");

    }

    /* ~~ ACCESSORS ~~ */

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    @CascadeSkip
    public Shape getShape() {
        return this.shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public Circle getCutCircle() {
        return this.cutCircle;
    }

    public void setCutCircle(final Circle cutCircle) {
        this.cutCircle = cutCircle;
    }

    public void setEdgeCircle(Circle edgeCircle) {
        this.edgeCircle = edgeCircle;
    }

    /**
     * The primary radius is doubled, so radius 1.35 gives 2.7; setCutLeftDiameter and
     * setCutDiameter both write the same primary diameter.
     */
    public float getCutLeftDiameter() {
        return this.getCutCircle().getPrimaryRadius() * 2f;
    }

    public void setCutLeftDiameter(final float diameter) {
        this.getCutCircle().setPrimaryDiameter(diameter);
    }

    /**
     * This goes through getCutRightRadius, so it follows the split-circles rule and needs the
     * shape set.
     */
    public float getCutRightDiameter() {
        return this.getCutRightRadius() * 2f;
    }

    public void setCutRightDiameter(final float diameter) {
        this.getCutCircle().setSecondaryDiameter(diameter);
    }

    /**
     * Cut offset maps to the circle's width and cut depth to the circle's offset;
     * CutAwayConstraints uses them as the cut centre's x and y.
     */
    public float getCutOffset() {
        return this.getCutCircle().getWidth();
    }

    public void setCutOffset(final float offset) {
        this.getCutCircle().setWidth(offset);
    }

    @SuppressWarnings("WeakerAccess")
    public float getCutDepth() {
        return this.getCutCircle().getOffset();
    }

    @SuppressWarnings("WeakerAccess")
    public void setCutDepth(final float depth) {
        this.getCutCircle().setOffset(depth);
    }

    public float getCutLeftRadius() {
        return this.getCutCircle().getPrimaryRadius();
    }

    public float getCutRightRadius() {
        // Without split circles the right side mirrors the primary radius, so both sides report
        // the same value; the secondary radius is read only when the shape is split.
        return this.getShape().isSplitCircles() ?
                this.getCutCircle().getSecondaryRadius() :
                this.getCutCircle().getPrimaryRadius();
    }

    public void setCutDiameter(final float diameter) {
        this.getCutCircle().setPrimaryDiameter(diameter);
    }

    public Circle getEdgeCircle() {
        return this.edgeCircle;
    }

    /**
     * Edge roles are reversed from the cut circle: the right side always uses the primary radius,
     * and the left uses the secondary one only when the shape is split.
     */
    public float getEdgeRightDiameter() {
        return this.getEdgeCircle().getPrimaryRadius() * 2f;
    }

    public void setEdgeRightDiameter(final float diameter) {
        this.getEdgeCircle().setPrimaryDiameter(diameter);
    }

    public float getEdgeLeftDiameter() {
        return this.getEdgeLeftRadius() * 2f;
    }

    public void setEdgeLeftDiameter(final float diameter) {
        this.getEdgeCircle().setSecondaryDiameter(diameter);
    }

    public float getEdgeRightRadius() {
        return this.getEdgeCircle().getPrimaryRadius();
    }

    public void setEdgeDiameter(final float diameter) {
        this.getEdgeCircle().setPrimaryDiameter(diameter);
    }

    public float getEdgeLeftRadius() {
        return this.getShape().isSplitCircles() ?
                this.getEdgeCircle().getSecondaryRadius() :
                this.getEdgeCircle().getPrimaryRadius();
    }

    @SuppressWarnings("WeakerAccess")
    public float getEdgeOffset() {
        return this.getEdgeCircle().getOffset();
    }

    @SuppressWarnings("WeakerAccess")
    public void setEdgeOffset(final float h) {
        this.getEdgeCircle().setOffset(h);
    }


    /* ~~ UX SUPPORT ~~ */

    private transient CutAwayConstraints constraints;

    /**
     * The constraints are built once on the first call and then cached in a transient field. Their
     * constructor captures the edge circle and the shape's upper circle at that moment, so a shape
     * must be set first, and a later replacement of either is not seen by the cached object.
     */
    public CutAwayConstraints getConstraints() {
        if(this.constraints == null) {
            this.constraints = new CutAwayConstraints(this);
        }

        return this.constraints;
    }
}
