/*
 * Defines a function object, named by passing the literal "<ERROR FUNCTION>" to f_2.o, whose copy,
 * rebuild and visit paths never produce anything new. The builder returned by x() ignores every
 * setting and ends with this same instance. u and q0 also return this, and k0 stores nothing. O
 * returns null without calling the visitor. Code that copies or substitutes this descriptor
 * therefore keeps getting the one object it started with.
 */
package descriptors;

import a9.f_2;

import j8.a1_2;
import j8.e_2;
import j8.m0_2;
import j8.m_2;
import j8.n0_2;
import j8.o0_2;
import j8.t0_2;
import j8.t_2;
import j8.w0_2;
import j8.w_2;

import java.util.Collection;
import java.util.List;

import k8.h_2;

import m8.c0_2;

import r9.o_2;
import r9.s0_2;
import r9.v_2;

public class ErrorFunctionDescriptor extends c0_2 {
    public ErrorFunctionDescriptor(e_2 containingClass, o_2.d_2 originSourceElement) {
        // The superclass receives null as its second argument, the kind DECLARATION and o0_2.a.
        // The originSourceElement parameter is not forwarded.
        super(containingClass, null,
                h_2.j.b(),
                f_2.o("<ERROR FUNCTION>"),
                j8.b_2.a_2.DECLARATION,
                o0_2.a);
    }

    @Override
    public t_2.a_2<? extends n0_2> x() {
        // Each setter of the returned object ignores its argument and returns the object itself,
        // so a chain of any length and order changes nothing.
        return new t_2.a_2<n0_2>() {
            @Override
            public t_2.a_2<n0_2> a() {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> b(m_2 owner) {
                return this;
            }

            @Override
            public n0_2 c() {
                // Ends a builder chain with the enclosing instance instead of a new descriptor.
                return ErrorFunctionDescriptor.this;
            }

            @Override
            public t_2.a_2<n0_2> d(v_2 type) {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> e(m0_2 dispatchReceiverParameter) {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> f(List<w0_2> parameters) {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> g(List<t0_2> substitution) {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> h(h_2 additionalAnnotations) {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> i(s0_2 kind) {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> j(w_2 source) {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> k(f_2 name) {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> l() {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> m(a1_2 original) {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> n() {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> o(j8.b_2.a_2 kind) {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> p(v_2 type) {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> q() {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> r(boolean original) {
                return this;
            }

            @Override
            public t_2.a_2<n0_2> s() {
                return this;
            }
        };
    }

    /**
     * Ignores every argument and returns this, so the result has the original container, source
     * and kind.
     */
    @Override
    public n0_2 u(m_2 container, w_2 source, a1_2 original, j8.b_2.a_2 kind, boolean isMain) {
        return this;
    }

    /**
     * Records nothing, so overridden descriptors added here cannot be read back.
     */
    @Override
    public void k0(Collection<? extends j8.b_2> overriddenDescriptors) {
    }

    /**
     * Returns null without calling the visitor, so a caller gets null whatever the visitor would
     * compute.
     */
    @Override
    public <V> V O(t_2.b_2<V> visitor) {
        return null;
    }

    /**
     * Returns this, so the copy path through the superclass also yields no new object.
     */
    @Override
    protected m8.o_2 q0(m_2 newOwner, t_2 original, j8.b_2.a_2 kind, f_2 newName, h_2 annotations, o0_2 source) {
        return this;
    }

    /**
     * Always reports false.
     */
    @Override
    public boolean i0() {
        return false;
    }
}
