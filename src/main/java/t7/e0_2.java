/*
 * Static set helpers that pass their arguments unchanged to f0_2 (a, b, d, e) or g0_2 (f, g).
 * Naming the target class matters, because an unqualified same-name call would reach this class's
 * own method and recurse.
 */
package t7;

import java.util.LinkedHashSet;
import java.util.Set;

public final class e0_2 extends g0_2 {

    public static <T> Set<T> a() {
        return f0_2.a();
    }

    public static <T> LinkedHashSet<T> b(T... elements) {
        return f0_2.b(elements);
    }

    public static <T> Set<T> d(T element) {
        return f0_2.d(element);
    }

    public static <T> Set<T> e(T... elements) {
        return f0_2.e(elements);
    }

    public static <T> Set<T> f(Set<? extends T> set, Iterable<? extends T> elements) {
        return g0_2.f(set, elements);
    }

    public static <T> Set<T> g(Set<? extends T> set, T element) {
        return g0_2.g(set, element);
    }

}
