/*
 * Names each cutaway dimension the constraint solver can vary and reads its current value;
 * StoredValues uses each constant's ordinal as a list index.
 */
package com.cyratec.luthierlab.model.design.shape.cutaway;

import logging.ErrorLogger;

public enum CutAwayFieldType {
    CUT_OFFSET,
    CUT_LEFT,
    CUT_RIGHT,
    CUT_DEPTH,
    EDGE_LEFT,
    EDGE_RIGHT,
    EDGE_OFFSET;

    /**
     * LEFT and RIGHT read radii, not diameters, and CUT_RIGHT and EDGE_LEFT follow the
     * split-circles rule.
     */
    public float readFrom(final CutAway cutAway) {
        switch(this) {
            case CUT_OFFSET: return cutAway.getCutOffset();
            case CUT_LEFT: return cutAway.getCutLeftRadius();
            case CUT_RIGHT: return cutAway.getCutRightRadius();
            case CUT_DEPTH: return cutAway.getCutDepth();
            case EDGE_LEFT: return cutAway.getEdgeLeftRadius();
            case EDGE_RIGHT: return cutAway.getEdgeRightRadius();
            case EDGE_OFFSET: return cutAway.getEdgeOffset();
        }

        // This is reached only if a constant lacks a case; it logs and returns 0.
        ErrorLogger.report(new RuntimeException("getValue: unexpected value: " + this));

        return 0f;
    }
}
