/*
 * Holds the top and back arch heights and a contour interval as a Realm object. Every constructor
 * assigns a fresh id from ItemIds, the copy constructor included, so a copy is a separate record.
 * Equality looks only at values and never at the id.
 */
package com.cyratec.luthierlab.model.design;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Arches extends RealmObject implements HasId {
    public static final String CONTOUR_INTERVAL_FIELD = "contourInterval";

    @PrimaryKey
    private String id;
    private float topHeight;
    private float backHeight;
    private float contourInterval;

    // No-arg constructor for Realm
    public Arches() {
        this.id = ItemIds.generateId();
    }

    public Arches(float topHeight, float backHeight) {
        // Defaults the contour interval to one eighth, which is 0.125.
        this(topHeight, backHeight, 1.0f/8.0f);
    }

    public Arches(float topHeight, float backHeight, float contourInterval) {
        this.id = ItemIds.generateId();
        this.topHeight = topHeight;
        this.backHeight = backHeight;
        this.contourInterval = contourInterval;
    }

    public Arches(Arches orig) {
        // Delegates to the three-value constructor, so the copy gets a new id instead of the
        // original's.
        this(orig.getTopHeight(), orig.getBackHeight(), orig.getContourInterval());
    }

    @Override public String getId() {
        return id;
    }

    public float getTopHeight() {
        return topHeight;
    }

    public float getBackHeight() {
        return backHeight;
    }

    public float getContourInterval() {
        return contourInterval;
    }

    // Only the heights are compared; the contour interval is ignored.
    @Override public boolean equals(Object obj) {
        // The instanceof test also rejects null before the cast below.
        if (!(obj instanceof Arches)) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        Arches rhs = (Arches) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        return Float.compare(topHeight, rhs.topHeight) == 0 &&
               Float.compare(backHeight, rhs.backHeight) == 0;
    }

    public void setTopHeight(float topHeight) {
        this.topHeight = topHeight;
    }

    public void setBackHeight(float backHeight) {
        this.backHeight = backHeight;
    }

    public void setContourInterval(float contourInterval) {
        this.contourInterval = contourInterval;
    }
}
