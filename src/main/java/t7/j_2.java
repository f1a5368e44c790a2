/*
 * Static collection and iterable helpers. Each passes its arguments unchanged to a static method
 * of the same name and returns that result. Most targets are the superclass p_2; m, q and o go to
 * n_2, k goes to l_2, t goes to o_2, and e, j, h, g, d and i go to k_2. Every call names its class
 * because an unqualified call with the same arguments would resolve to this class's own method and
 * recurse.
 */
package t7;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class j_2 extends p_2 {

    public static <T> List<T> g0(List<? extends T> list, int n) {
        return p_2.g0(list, n);
    }

    public static <T> List<T> W(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return p_2.W(collection, elements);
    }

    public static <T> List<T> X(Collection<? extends T> collection, T element) {
        return p_2.X(collection, element);
    }

    public static int[] i0(Collection<Integer> collection) {
        return p_2.i0(collection);
    }

    public static <T, R> List<R> T(Iterable<? extends T> iterable, y7.l_2<? super T, ? extends R> transform) {
        return p_2.T(iterable, transform);
    }

    /**
     * Takes a raw Iterable and raw y7.l_2, so nothing ties transform to the element type here; the
     * last int and Object go on untouched.
     */
    public static String O(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, y7.l_2 transform, int i, Object o) {
        return p_2.O(iterable, separator, prefix, postfix, limit, truncated, transform, i, o);
    }

    public static <T> ca.g_2<T> x(Iterable<? extends T> iterable) {
        return p_2.x(iterable);
    }

    public static <T> List<T> D(Iterable<? extends T> iterable) {
        return p_2.D(iterable);
    }

    /**
     * Goes to n_2 rather than the superclass; the boolean is whatever n_2.m returns.
     */
    public static <T> boolean m(Collection<? super T> collection, Iterable<? extends T> elements) {
        return n_2.m(collection, elements);
    }

    /**
     * Forwarded to l_2, not p_2.
     */
    public static <T> int k(Iterable<? extends T> iterable, int index) {
        return l_2.k(iterable, index);
    }

    public static <T> boolean w(Iterable<? extends T> iterable, y7.l_2<? super T, Boolean> predicate) {
        return p_2.w(iterable, predicate);
    }

    public static <T extends Comparable<? super T>> List<T> e0(Iterable<? extends T> iterable) {
        return p_2.e0(iterable);
    }

    public static <T> boolean y(Iterable<? extends T> iterable, T element) {
        return p_2.y(iterable, element);
    }

    /**
     * Same parameters as O minus the trailing int and Object, with transform typed to the element
     * type.
     */
    public static <T> String N(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, y7.l_2<? super T, ? extends CharSequence> transform) {
        return p_2.N(iterable, separator, prefix, postfix, limit, truncated, transform);
    }

    public static <T> T P(Iterable<? extends T> iterable) {
        return p_2.P(iterable);
    }

    public static <T> List<T> U(Iterable<? extends T> iterable, T element) {
        return p_2.U(iterable, element);
    }

    public static <T> T a0(Iterable<? extends T> iterable) {
        return p_2.a0(iterable);
    }

    public static <T> List<T> j0(Iterable<? extends T> iterable) {
        return p_2.j0(iterable);
    }

    public static <T> Set<T> m0(Iterable<? extends T> iterable) {
        return p_2.m0(iterable);
    }

    public static <T> T I(List<? extends T> list) {
        return p_2.I(list);
    }

    /**
     * Returns the b8.c_2 value produced by k_2.e.
     */
    public static b8.c_2 e(Collection<?> collection) {
        return k_2.e(collection);
    }

    public static <T> Set<T> n0(Iterable<? extends T> iterable) {
        return p_2.n0(iterable);
    }

    public static <T> T Q(List<? extends T> list) {
        return p_2.Q(list);
    }

    public static <T> Iterable<u_2<T>> o0(Iterable<? extends T> iterable) {
        return p_2.o0(iterable);
    }

    public static <T> T S(List<? extends T> list) {
        return p_2.S(list);
    }

    public static <T> List<T> A(Iterable<? extends T> iterable, int n) {
        return p_2.A(iterable, n);
    }

    public static <T> T d0(List<? extends T> list) {
        return p_2.d0(list);
    }

    public static <T> T J(List<? extends T> list, int index) {
        return p_2.J(list, index);
    }

    public static <T> T F(Iterable<? extends T> iterable) {
        return p_2.F(iterable);
    }

    public static <T> T G(List<? extends T> list) {
        return p_2.G(list);
    }

    public static <T> T b0(List<? extends T> list) {
        return p_2.b0(list);
    }

    public static <T> T H(Iterable<? extends T> iterable) {
        return p_2.H(iterable);
    }

    /**
     * Passes buffer straight through and returns the Appendable that p_2.M gives back.
     */
    public static Appendable M(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, y7.l_2 transform, int i, Object o) {
        return p_2.M(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, i, o);
    }

    public static <T, R> List<s7.n_2<T, R>> p0(Iterable<? extends T> iterable, Iterable<? extends R> other) {
        return p_2.p0(iterable, other);
    }

    public static <T> List<T> V(Iterable<? extends T> iterable, T element) {
        return p_2.V(iterable, element);
    }

    /**
     * j, h, g, d and i all forward to k_2.
     */
    public static <T> List<T> j(List<? extends T> list) {
        return k_2.j(list);
    }

    /**
     * Because elements already has type T[], it is handed to k_2.h as that same array rather than
     * wrapped in a new one.
     */
    public static <T> List<T> h(T... elements) {
        return k_2.h(elements);
    }

    public static <T> List<T> g(T element) {
        return k_2.g(element);
    }

    public static <T> List<T> d() {
        return k_2.d();
    }

    public static <T> List<T> B(List<? extends T> list, int n) {
        return p_2.B(list, n);
    }

    public static <T> List<T> i(T element) {
        return k_2.i(element);
    }

    /**
     * Unlike the wildcard parameters elsewhere, the list is typed List<T> and handed to o_2.t as
     * is.
     */
    public static <T> List<T> t(List<T> list) {
        return o_2.t(list);
    }

    /**
     * Returns nothing, so the outcome is whatever n_2.q does with the list and comparator.
     */
    public static <T> void q(List<T> list, Comparator<? super T> comparator) {
        n_2.q(list, comparator);
    }

    public static <T> T c0(Iterable<? extends T> iterable) {
        return p_2.c0(iterable);
    }

    public static <T> T R(Iterable<? extends T> iterable) {
        return p_2.R(iterable);
    }

    /**
     * o goes to n_2, while w and C, which take the same predicate type, go to p_2.
     */
    public static <T> boolean o(Iterable<? extends T> iterable, y7.l_2<? super T, Boolean> predicate) {
        return n_2.o(iterable, predicate);
    }

    public static <T> List<T> C(Iterable<? extends T> iterable, y7.l_2<? super T, Boolean> predicate) {
        return p_2.C(iterable, predicate);
    }

    public static <T> List<T> z(Iterable<? extends T> iterable) {
        return p_2.z(iterable);
    }

}
