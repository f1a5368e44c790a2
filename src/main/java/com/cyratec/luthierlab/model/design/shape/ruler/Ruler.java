/*
 * Ruler stores a body's length and neck-flat length as a Realm object with a generated string id
 * and a back reference to its parent Shape. Public getters and setters go through the
 * realmGet$/realmSet$ accessors rather than the fields, so a Realm-managed proxy can serve the
 * stored values. Range checks live in RulerConstraints, which is built on first request from the
 * parent shape's upper and waist circles. For that reason setShape must be called before
 * getConstraints.
 */
package com.cyratec.luthierlab.model.design.shape.ruler;

import app.galrilia.filter.FieldAnnotationFilter.FieldMarker;
import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter.CascadeSkip;
import com.cyratec.luthierlab.model.design.shape.HasShape;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.ShapeVerifier;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxyInterface;
import lombok.SneakyThrows;

public class Ruler extends RealmObject implements HasId, HasShape,
        com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxyInterface
{
    @PrimaryKey
    private String id;
    private float length, neckFlat;
    @FieldMarker
    private Shape shape;

    /**
     * Copies the given ruler
     *
     * @param ruler ruler to copy
     */
    public Ruler(Ruler ruler) {
        // Only the two dimensions are copied. The copy gets a fresh id and has no parent shape
        // until setShape is called.
        this(ruler.getLength(), ruler.getNeckFlat());
    }

    /**
     * Built once and then reused, so it keeps the circle objects the shape held when it was first
     * requested. Being transient, it is not stored with the ruler.
     */
    private transient RulerConstraints constraints;

    /**
     * Equality uses only length and neck flat through Float.compare, so id and shape are ignored,
     * NaN equals NaN, and 0.0 differs from -0.0.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Ruler))
            return false;
        if (o == this)
            return true;
        Ruler p = (Ruler) o;
        return Float.compare(getLength(), p.getLength()) == 0 && Float.compare(getNeckFlat(), p.getNeckFlat()) == 0;
    }

    public RulerConstraints getConstraints()
    {
        if (constraints == null) {
            constraints = new RulerConstraints(this);
        }
        return constraints;
    }

    @Override
    public String getId() {
        return realmGet$id();
    }

    /**
     * @return given ruler length
     */
    public float getLength() {
        return realmGet$length();
    }

    /**
     * @return given neck flat length
     */
    public float getNeckFlat() {
        return realmGet$neckFlat();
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
        // Both dimensions are multiplied by the same factor, so factor 2 turns length 18 and neck
        // flat 5 into 36 and 10. Neither result is checked against the constraints.
        setLength(getLength() * factor);
        setNeckFlat(getNeckFlat() * factor);
    }

    public void setLength(float length)  {
        realmSet$length(length);
    }

    public void setNeckFlat(float neckFlat) {
        realmSet$neckFlat(neckFlat);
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
    public Ruler() {
        realmSet$id(ItemIds.generateId());
    }

    /**
     * Creates a ruler with the given dimensions
     *
     * @param length given length
     * @param neckFlat given neck flat length
     */
    public Ruler(float length, float neckFlat) {
        realmSet$id(ItemIds.generateId());
        realmSet$length(length);
        realmSet$neckFlat(neckFlat);
    }

    /**
     * SneakyThrows lets any checked exception from ShapeVerifier escape without a throws clause.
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
    public float realmGet$length() {
        return length;
    }

    @Override
    public float realmGet$neckFlat() {
        return neckFlat;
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
    public void realmSet$length(float length) {
        this.length = length;
    }

    @Override
    public void realmSet$neckFlat(float neckFlat) {
        this.neckFlat = neckFlat;
    }

    @Override
    public void realmSet$shape(Shape shape) {
        this.shape = shape;
    }
}
