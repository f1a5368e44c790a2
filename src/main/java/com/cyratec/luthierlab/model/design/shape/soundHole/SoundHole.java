/*
 * SoundHole persists a sound hole's radius and offset as a Realm object with a generated id and a
 * parent Shape reference. Diameter is not stored: getDiameter doubles the radius and setDiameter
 * halves its argument. Accessors pass through the realmGet$/realmSet$ methods so a Realm-managed
 * proxy can supply the values. SoundHoleConstraints is built lazily from the parent shape's waist
 * circle, upper circle and ruler, so the shape must be set first.
 */
package com.cyratec.luthierlab.model.design.shape.soundHole;

import app.galrilia.filter.FieldAnnotationFilter.FieldMarker;
import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter.CascadeSkip;
import com.cyratec.luthierlab.model.design.shape.HasShape;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.ShapeVerifier;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxyInterface;
import lombok.SneakyThrows;

public class SoundHole extends RealmObject implements HasId, HasShape,
        com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxyInterface
{
    @PrimaryKey
    private String id;
    private float radius, offset;
    @FieldMarker
    private Shape shape;

    /**
     * Once built, the cached constraints keep the circles and ruler read at that moment even if
     * the shape changes later. Being transient, it is not stored.
     */
    private transient SoundHoleConstraints constraints;

    /**
     * Copies the given soundHole
     *
     * @param soundHole soundHole to copy
     */
    public SoundHole(SoundHole soundHole) {
        // Copies radius and offset only. The new hole gets its own id and no parent shape.
        this(soundHole.getRadius(), soundHole.getOffset());
    }

    /**
     * Equality compares radius and offset with Float.compare and ignores id and shape.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof SoundHole))
            return false;
        if (o == this)
            return true;
        SoundHole p = (SoundHole) o;
        return Float.compare(getRadius(), p.getRadius()) == 0 &&
               Float.compare(getOffset(), p.getOffset()) == 0;
    }

    public SoundHoleConstraints getConstraints()
    {
        if (constraints == null) {
            constraints = new SoundHoleConstraints(this);
        }
        return constraints;
    }

    /**
     * @return given soundHole diameter
     */
    public float getDiameter() {
        return realmGet$radius() * 2f;
    }

    @Override
    public String getId() {
        return realmGet$id();
    }

    /**
     * @return given soundHole offset
     */
    public float getOffset() {
        return realmGet$offset();
    }

    /**
     * @return soundHole radius
     */
    public float getRadius() {
        return realmGet$radius();
    }

    /**
     * @return parent shape
     */
    @Override
    @CascadeSkip
    public Shape getShape() {
        return realmGet$shape();
    }

    /**
     * @param factor factor to multiply by
     */
    public void scale(float factor)
    {
        // Radius and offset scale by the same factor, so factor 0.5 turns radius 4 and offset 10
        // into 2 and 5. The radius is written directly through realmSet$radius.
        realmSet$radius(getRadius() * factor);
        setOffset(getOffset() * factor);
    }

    /**
     * Diameter 9 stores radius 4.5. No bound is applied here.
     */
    public void setDiameter(float diameter) {
        realmSet$radius(diameter/2);
    }

    /**
     * @param offset given soundHole offset
     */
    public void setOffset(float offset) {
        realmSet$offset(offset);
    }

    /**
     * @param shape parent shape
     */
    public void setShape(Shape shape) {
        realmSet$shape(shape);
    }

    /**
     * Default constructor
     */
    public SoundHole() {
        realmSet$id(ItemIds.generateId());
    }

    /**
     * Creates a soundHole with the given dimensions
     *
     * @param radius given soundHole radius
     * @param offset given soundHole offset
     */
    public SoundHole(float radius, float offset) {
        realmSet$id(ItemIds.generateId());
        realmSet$radius(radius);
        realmSet$offset(offset);
    }

    /**
     * SneakyThrows lets a checked exception from ShapeVerifier propagate without a throws clause.
     */
    @Override
    @SneakyThrows
    public void verifyFullyFormed() {
        ShapeVerifier.verifyShape(this);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public float realmGet$offset() {
        return offset;
    }

    @Override
    public float realmGet$radius() {
        return radius;
    }

    @Override
    public Shape realmGet$shape() {
        return shape;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$offset(float offset) {
        this.offset = offset;
    }

    @Override
    public void realmSet$radius(float radius) {
        this.radius = radius;
    }

    @Override
    public void realmSet$shape(Shape shape) {
        this.shape = shape;
    }
}
