/*
 * Keeps a per-field snapshot of one cutaway, indexed by CutAwayFieldType ordinal, so the solver
 * can vary one value without touching the cutaway.
 */
package com.cyratec.luthierlab.model.design.shape.cutaway;

import java.util.ArrayList;

class StoredValues {
    private final ArrayList<Float> values = new ArrayList<>();
    private final CutAway cutAway;

    StoredValues(final CutAway cutAway) {
        this.cutAway = cutAway;
    }

    Float getValue(final CutAwayFieldType type) {
        // Before the first reload the list is empty, and this throws IndexOutOfBoundsException.
        return this.values.get(type.ordinal());
    }

    void reload() {
        this.values.clear();

        for (final CutAwayFieldType type : CutAwayFieldType.values()) {
            // values() comes in ordinal order, so adding at the ordinal always appends.
            this.values.add(type.ordinal(), type.readFrom(this.cutAway));
        }
    }

    void setValue(final CutAwayFieldType type, final Float value) {
        this.values.set(type.ordinal(), value);
    }
}
