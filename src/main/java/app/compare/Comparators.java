/*
 * Delegates to Kotlin's compareValues, which orders null before any non-null value.
 */
package app.compare;

import kotlin.comparisons.ComparisonsKt;

public final class Comparators {
    public static <T extends Comparable<?>> int compare(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
