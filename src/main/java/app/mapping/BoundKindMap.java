/*
 * Gives each JavaTypeFlexibility constant a one-based case number, indexed by its ordinal.
 */
package app.mapping;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;

// Ordinal lookup table used when switching over TypeFlexibility.
public final class BoundKindMap {
    /**
     * Sized from values(), so every ordinal is a valid index, and any slot not assigned below
     * stays 0.
     */
    public static final int[] flexibilityIndex = new int[JavaTypeFlexibility.values().length];

    static {
        flexibilityIndex[JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND.ordinal()] = 1;
        flexibilityIndex[JavaTypeFlexibility.FLEXIBLE_UPPER_BOUND.ordinal()] = 2;
        flexibilityIndex[JavaTypeFlexibility.INFLEXIBLE.ordinal()] = 3;
    }
}
