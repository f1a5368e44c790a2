/*
 * Holds one fret's number, position and spacing, which are fixed once built, and a mark flag that
 * callers can flip or clear.
 */
package com.cyratec.luthierlab.tools.design.fretboard;

public class Fret {
    private final int fretNumber;
    private final float position;
    private final float spacing;
    /**
     * The only mutable field: it starts from stored marks and changes only through unmark and
     * toggleMark.
     */
    private boolean marked;

    Fret(int fretNumber, float position, float spacing, boolean marked) {
        this.fretNumber = fretNumber;
        this.position = position;
        this.spacing = spacing;
        this.marked = marked;
    }

    void unmark() {
        marked = false;
    }

    String getLabel() {
        return Integer.toString(fretNumber);
    }

    float getSpacing() {
        return spacing;
    }

    float getPosition() {
        return position;
    }

    boolean isMarked() {
        return marked;
    }

    void toggleMark() {
        marked = !marked;
    }
}
