/*
 * Stores the fret layout, scale lengths and widths of a fretboard as a Realm object, and derives
 * saddle and fretboard-end positions from them through FretMath.fretDistance. The shorter
 * constructors chain down to the eight-value constructor, which fills fret count, center fret,
 * dual-scale flag and widths from the DEF_ constants, and each new instance gets a fresh id. When
 * dualScale is false the bass scale reads back as the treble scale, so the position methods need
 * no separate single-scale code.
 */
package com.cyratec.luthierlab.model.design;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import app.fretboard.FretMath;

public class Fretboard extends RealmObject implements HasId {
    public static final String BASS_SCALE_FIELD = "bassScale";
    public static final String TREBLE_SCALE_FIELD = "trebleScale";
    public static final String DUAL_SCALE_FIELD = "dualScale";

    private static final int DEF_FRET_COUNT = 20;
    private static final int DEF_CENTER_FRET = 9;
    private static final boolean DEF_DUAL_SCALE = false;
    private static final float DEF_WIDTH_AT_NUT = 1.75f;
    private static final float DEF_WIDTH_AT_BODY_JOIN = 2.125f;

    @PrimaryKey
    private String id;
    private int fretAtBodyJoin;
    private int fretCount;
    private int centerFret;
    private float trebleScale;
    private float bassScale;
    private boolean dualScale;
    private float widthAtNut;
    private float widthAtBodyJoin;

    // No-arg constructor for Realm
    public Fretboard() {
        this.id = ItemIds.generateId();
    }

    public Fretboard(Fretboard orig) {
        // Reads through getBassScale, so copying a single-scale fretboard stores its treble scale
        // in the copy's bassScale field, whatever the source held there.
        this(orig.getFretAtBodyJoin(), orig.getFretCount(), orig.getCenterFret(), orig.getTrebleScale(),
             orig.getBassScale(), orig.getDualScale(), orig.getWidthAtNut(), orig.getWidthAtBodyJoin());
    }

    /**
     * Always yields a single-scale fretboard with the default fret count, center fret and widths;
     * the private constructor below is only a step in that chain.
     */
    public Fretboard(int fretAtBodyJoin, float trebleScale, float bassScale) {
        this(fretAtBodyJoin, trebleScale, bassScale, DEF_DUAL_SCALE);
    }

    private Fretboard(int fretAtBodyJoin, float trebleScale, float bassScale, boolean dualScale) {
        this(fretAtBodyJoin, DEF_FRET_COUNT, DEF_CENTER_FRET, trebleScale, bassScale, dualScale);
    }

    public Fretboard(int fretAtBodyJoin, int fretCount,
                     int centerFret, float trebleScale, float bassScale, boolean dualScale) {
        this(fretAtBodyJoin, fretCount, centerFret, trebleScale, bassScale, dualScale,
             DEF_WIDTH_AT_NUT, DEF_WIDTH_AT_BODY_JOIN);
    }

    public Fretboard(int fretAtBodyJoin, int fretCount,
                     int centerFret, float trebleScale, float bassScale,
                     boolean dualScale, float widthAtNut, float widthAtBodyJoin) {
        this.id = ItemIds.generateId();
        this.fretAtBodyJoin = fretAtBodyJoin;
        this.fretCount = fretCount;
        this.centerFret = centerFret;
        this.trebleScale = trebleScale;
        this.bassScale = bassScale;
        this.dualScale = dualScale;
        this.widthAtNut = widthAtNut;
        this.widthAtBodyJoin = widthAtBodyJoin;
    }

    @Override public String getId() {
        return id;
    }

    public int getFretAtBodyJoin() {
        return fretAtBodyJoin;
    }

    public int getFretCount() {
        return fretCount;
    }

    public int getCenterFret() {
        return centerFret;
    }

    public float getTrebleScale() {
        return trebleScale;
    }

    public float getBassScale() {
        // With dualScale false the stored bassScale is ignored: a trebleScale of 25.5 and a
        // bassScale of 27 read back as 25.5.
        if (dualScale) {
            return bassScale;
        } else {
            return trebleScale;
        }
    }

    public boolean getDualScale() {
        return dualScale;
    }

    public float getWidthAtNut() {
        return widthAtNut;
    }

    public float getWidthAtBodyJoin() {
        return widthAtBodyJoin;
    }

    public float getTrebleSaddleY() {
        // Saddle compensation as a proportion of the scale length.
        float scalar = 1.0035f;
        // The result is the compensated scale length less the fretDistance of the body-join fret,
        // so it is measured relative to that fret. With a scale of 25.5 the first term is 25.5 ×
        // 1.0035 = 25.58925.
        return scalar * getTrebleScale() - FretMath.fretDistance(getFretAtBodyJoin(),
                                                                 getTrebleScale());
    }

    public float getBassSaddleY() {
        // Saddle compensation as a proportion of the scale length.
        float scalar = 1.0084f;
        // Works like the treble saddle but with a larger compensation, 25.5 × 1.0084 = 25.7142. It
        // uses the treble scale when dualScale is false.
        return scalar * getBassScale() - FretMath.fretDistance(getFretAtBodyJoin(),
                                                               getBassScale());
    }

    public float getFretboardEnd() {
        // Uses fret position fretCount + 1, one past the last fret (21 with the default 20 frets),
        // on the bass scale.
        return FretMath.fretDistance(getFretCount() + 1, getBassScale());
    }

    public float getTrebleEndY() {
        // Both terms use the treble scale, so the result is the gap between position fretCount + 1
        // and the body-join fret, in the same frame as getTrebleSaddleY. With 20 frets and the
        // join at fret 14 it spans positions 21 and 14.
        return FretMath.fretDistance(getFretCount() + 1, getTrebleScale()) -
               FretMath.fretDistance(getFretAtBodyJoin(), getTrebleScale());
    }

    public float getBassEndY() {
        // Mirrors getTrebleEndY on the bass side; for a single-scale fretboard both ends come out
        // equal.
        return FretMath.fretDistance(getFretCount() + 1, getBassScale()) -
               FretMath.fretDistance(getFretAtBodyJoin(), getBassScale());
    }

    @Override public boolean equals(Object obj) {
        if (!(obj instanceof Fretboard)) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        Fretboard rhs = (Fretboard) obj;
        // The bass comparison reads the stored field, not getBassScale, so two single-scale
        // fretboards with different stored bass scales are unequal even though they report the
        // same scale. The id is not compared.
        return getFretAtBodyJoin() == rhs.getFretAtBodyJoin() &&
               getFretCount() == rhs.getFretCount() &&
               getCenterFret() == rhs.getCenterFret() &&
               getDualScale() == rhs.getDualScale() &&
               Float.compare(getTrebleScale(), rhs.getTrebleScale()) == 0 &&
               Float.compare(bassScale, rhs.bassScale) == 0 &&
               Float.compare(getWidthAtNut(), rhs.getWidthAtNut()) == 0 &&
               Float.compare(getWidthAtBodyJoin(), rhs.getWidthAtBodyJoin()) == 0;
    }

    public void setFretAtBodyJoin(int fretAtBodyJoin) {
        this.fretAtBodyJoin = fretAtBodyJoin;
    }

    public void setFretCount(int fretCount) {
        this.fretCount = fretCount;
    }

    public void setCenterFret(int centerFret) {
        this.centerFret = centerFret;
    }

    public void setTrebleScale(float trebleScale) {
        this.trebleScale = trebleScale;
    }

    public void setBassScale(float bassScale) {
        this.bassScale = bassScale;
    }

    public void setDualScale(boolean dualScale) {
        this.dualScale = dualScale;
    }

    public void setWidthAtNut(float widthAtNut) {
        this.widthAtNut = widthAtNut;
    }

    public void setWidthAtBodyJoin(float widthAtBodyJoin) {
        this.widthAtBodyJoin = widthAtBodyJoin;
    }
}
