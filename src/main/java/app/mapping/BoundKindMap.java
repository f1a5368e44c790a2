package app.mapping;

// Ordinal lookup table used when switching over TypeFlexibility.
public final class BoundKindMap {
    /**
     * Sized to the enum so every ordinal has a slot; unlisted constants map to 0.
     */
    public static final int[] flexibilityIndex = new int[TypeFlexibility.values().length];

    static {
        flexibilityIndex[TypeFlexibility.FLEXIBLE_LOWER_BOUND.ordinal()] = 1;
        flexibilityIndex[TypeFlexibility.FLEXIBLE_UPPER_BOUND.ordinal()] = 2;
        flexibilityIndex[TypeFlexibility.INFLEXIBLE.ordinal()] = 3;
    }
}
