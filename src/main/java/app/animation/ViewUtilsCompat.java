/*
 * Routes transition-related view helpers to a per-API-level implementation that is picked once
 * when the class loads, so callers use plain static methods and never check the SDK themselves.
 * Most methods forward to the shared impl. The overlay and window-id helpers instead pick their
 * own class by whether the SDK is at least 18. TRANSLATION_ALPHA wraps the transition-alpha getter
 * and setter as a Property, so property-based animators can drive that value through the same
 * impl.
 */
package app.animation;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

class ViewUtilsCompat {
    static final Property<View, Float> TRANSLATION_ALPHA;
    /**
     * Set only in the static block, which the JVM runs before any static method here can execute,
     * so every delegate finds it non-null.
     */
    private static ViewUtilsImpl impl;

    static {
        // Checks run from the highest level down and the first match wins. SDK 25 fails the 29
        // check and gets ViewUtilsApi23, while anything below 19 gets the base ViewUtilsImpl.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else if (Build.VERSION.SDK_INT >= 23) {
            impl = new ViewUtilsApi23();
        } else if (Build.VERSION.SDK_INT >= 22) {
            impl = new ViewUtilsApi22();
        } else if (Build.VERSION.SDK_INT >= 21) {
            impl = new ViewUtilsApi21();
        } else if (Build.VERSION.SDK_INT >= 19) {
            impl = new ViewUtilsApi19();
        } else {
            impl = new ViewUtilsImpl();
        }
        // The get and set go through the static helpers, so animating this property uses the same
        // per-level impl as a direct call.
        TRANSLATION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
            public Float get(View view) {
                return ViewUtilsCompat.getTransitionAlpha(view);
            }

            @Override
            public void set(View view, Float alpha) {
                ViewUtilsCompat.setTransitionAlpha(view, alpha);
            }
        };
        new Property<View, Rect>(Rect.class, "clipBounds") {

            @Override
            public Rect get(View view) {
                return ViewCompat.u(view);
            }

            @Override
            public void set(View view, Rect clipBounds) {
                ViewCompat.v0(view, clipBounds);
            }
        };
    }

    static void resetAlpha(View view) {
        impl.resetAlpha(view);
    }

    static ViewOverlayImpl getOverlay(View view) {
        return Build.VERSION.SDK_INT >= 18 ? new ViewOverlayApi18(view) : ViewOverlayApi14.forView(view);
    }

    static float getTransitionAlpha(View view) {
        return impl.getTransitionAlpha(view);
    }

    static WindowIdImpl getWindowOverlay(View view) {
        // Below 18 only the view's window token is passed, read at the moment of this call.
        return Build.VERSION.SDK_INT >= 18 ? new WindowIdApi18(view) : new WindowIdApi14(view.getWindowToken());
    }

    static void clearNonTransitionAlpha(View view) {
        impl.clearNonTransitionAlpha(view);
    }

    static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    static void setTransitionAlpha(View view, float alpha) {
        impl.setTransitionAlpha(view, alpha);
    }

    static void setVisibilityCompat(View view, int visibility) {
        impl.setVisibilityCompat(view, visibility);
    }

    static void getMatrixToGlobal(View view, Matrix matrix) {
        impl.getMatrixToGlobal(view, matrix);
    }

    static void getMatrixToLocal(View view, Matrix matrix) {
        impl.getMatrixToLocal(view, matrix);
    }
}
