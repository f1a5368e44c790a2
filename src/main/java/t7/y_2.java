/*
 * Static map helpers that forward unchanged to b0_2, or to a0_2 for the sorted map in a; none call
 * the superclass c0_2. Each call names its class, since an unqualified same-name call would reach
 * this class's method and recurse.
 */
package t7;

import java.util.Comparator;
import java.util.Map;
import java.util.SortedMap;

public final class y_2 extends c0_2 {

    public static <K, V> Map<K, V> b() {
        return b0_2.b();
    }

    public static <K, V> Map<K, V> d(s7.n_2<? extends K, ? extends V> pair) {
        return b0_2.d(pair);
    }

    public static int c(int capacity) {
        return b0_2.c(capacity);
    }

    public static <K, V> SortedMap<K, V> a(Map<? extends K, ? extends V> map, Comparator<? super K> comparator) {
        return a0_2.a(map, comparator);
    }

    public static <K, V> Map<K, V> g(Map<? extends K, ? extends V> map, Map<? extends K, ? extends V> other) {
        return b0_2.g(map, other);
    }

    public static <K, V> Map<K, V> j(Iterable<? extends s7.n_2<? extends K, ? extends V>> pairs) {
        return b0_2.j(pairs);
    }

    /**
     * Raw Map and raw s7.n_2 varargs; the array is handed to b0_2.e as is.
     */
    public static Map e(s7.n_2... pairs) {
        return b0_2.e(pairs);
    }

}
