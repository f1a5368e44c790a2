/*
 * Static array helpers. Each passes its arguments unchanged to the method of the same name in the
 * superclass h_2 and returns that result. The calls name h_2 explicitly because an unqualified
 * call with the same name and arguments would resolve to this class's own method, recurse without
 * end and overflow the stack.
 */
package t7;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class e_2 extends h_2 {

    public static <T> Set<T> S(T[] array) {
        return h_2.S(array);
    }

    public static <T> Iterable<u_2<T>> T(T[] array) {
        return h_2.T(array);
    }

    public static <T, R> List<s7.n_2<T, R>> U(T[] array, R[] other) {
        return h_2.U(array, other);
    }

    /**
     * a and E take the same int[] and return the same List<Integer> type, but they forward to
     * different h_2 methods.
     */
    public static List<Integer> a(int[] array) {
        return h_2.a(array);
    }

    public static List<Byte> A(byte[] array) {
        return h_2.A(array);
    }

    public static List<Character> B(char[] array) {
        return h_2.B(array);
    }

    public static List<Double> C(double[] array) {
        return h_2.C(array);
    }

    public static List<Float> D(float[] array) {
        return h_2.D(array);
    }

    public static List<Integer> E(int[] array) {
        return h_2.E(array);
    }

    public static List<Long> F(long[] array) {
        return h_2.F(array);
    }

    /**
     * G and b also share parameter and return types while going to separate h_2 methods.
     */
    public static <T> List<T> G(T[] array) {
        return h_2.G(array);
    }

    public static List<Short> H(short[] array) {
        return h_2.H(array);
    }

    public static List<Boolean> I(boolean[] array) {
        return h_2.I(array);
    }

    public static <T> List<T> b(T[] array) {
        return h_2.b(array);
    }

    public static <T> ca.g_2<T> c(T[] array) {
        return h_2.c(array);
    }

    public static <T> boolean e(T[] array, T element) {
        return h_2.e(array, element);
    }

    public static <T> T f(T[] array) {
        return h_2.f(array);
    }

    public static <T> T g(T[] array) {
        return h_2.g(array);
    }

    public static <T> int j(T[] array) {
        return h_2.j(array);
    }

    public static Integer k(int[] array, int index) {
        return h_2.k(array, index);
    }

    public static <T> int m(T[] array, T element) {
        return h_2.m(array, element);
    }

    /**
     * The raw y7.l_2 transform is not checked against the element type here, and the trailing int
     * and Object reach h_2.p exactly as given.
     */
    public static String p(Object[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, y7.l_2 transform, int i, Object o) {
        return h_2.p(array, separator, prefix, postfix, limit, truncated, transform, i, o);
    }

    public static <T> T q(T[] array) {
        return h_2.q(array);
    }

    public static <T, R> List<R> s(T[] array, y7.l_2<? super T, ? extends R> transform) {
        return h_2.s(array, transform);
    }

    public static char t(char[] array) {
        return h_2.t(array);
    }

    public static <T> T u(T[] array) {
        return h_2.u(array);
    }

    public static <T> List<T> y(T[] array, Comparator<? super T> comparator) {
        return h_2.y(array, comparator);
    }

}
