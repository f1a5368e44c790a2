/*
 * Holds four float measurements of a circle, persisted through Realm: a width, an offset and two
 * radii. The diameter setters halve their input and pass it to the matching radius setter. The
 * copy constructor copies the four values through the getters. `scale` multiplies all four values
 * by one ratio, and `equals` compares them exactly.
 */
package com.cyratec.luthierlab.model.design.shape;

import io.realm.RealmObject;

public class Circle extends RealmObject{

    private float width;
    private float offset;
    private float primaryRadius;
    private float secondaryRadius;

    /**
     * Realm needs a public no-argument constructor; all four values stay 0.
     */
    public Circle(){}

    public Circle(float width, float offset, float primaryRadius, float secondaryRadius) {
        this.width = width;
        this.offset = offset;
        this.primaryRadius = primaryRadius;
        this.secondaryRadius = secondaryRadius;
    }

    public Circle(Circle copy) {
        this(copy.getWidth(),
             copy.getOffset(),
             copy.getPrimaryRadius(),
             copy.getSecondaryRadius());
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * For example, a diameter of 30 stores a primary radius of 15.
     */
    public void setPrimaryDiameter(float diameter) {
        setPrimaryRadius(diameter / 2f);
    }

    public void setPrimaryRadius(float radius) {
        this.primaryRadius = radius;
    }

    public float getPrimaryRadius() {
        return primaryRadius;
    }

    public void setSecondaryDiameter(float diameter) {
        setSecondaryRadius(diameter / 2f);
    }

    public void setSecondaryRadius(float radius) {
        this.secondaryRadius = radius;
    }

    public float getSecondaryRadius() {
        return secondaryRadius;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Each of the four lengths is scaled by the same factor, so proportions hold; a ratio of 2
     * turns width 10 and radius 15 into 20 and 30.
     */
    public void scale(float scaleRatio) {
        width = width * scaleRatio;
        offset = offset * scaleRatio;
        primaryRadius = primaryRadius * scaleRatio;
        secondaryRadius = secondaryRadius * scaleRatio;
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Circle)) { return false; }
        if (o == this) { return true; }

        Circle other = (Circle) o;

        return (Float.compare(width           , other.width        ) == 0) &&
               (Float.compare(offset          , other.offset       ) == 0) &&
               (Float.compare(primaryRadius   , other.primaryRadius) == 0) &&
               (Float.compare(secondaryRadius , other.secondaryRadius ) == 0);
    }
}
