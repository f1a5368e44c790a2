package app.compare;

public final class Comparators extends BaseComparators {
    /**
     * Delegates to ComparableUtils with both values of the same type bound.
     */
    public static <T extends Comparable<?>> int compare(T a, T b) {
        return ComparableUtils.compare(a, b);
    }
}
