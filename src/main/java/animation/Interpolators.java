/*
 * Shared easing curves plus linear interpolation helpers, where clampedLerp maps a progress window
 * onto a value range and delegates the in-window case to lerp.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Shared interpolators and interpolation helpers for animations.
 */
public class Interpolators {
    public static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final TimeInterpolator EASE_IN_OUT_INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final TimeInterpolator EASE_IN_INTERPOLATOR = new FastOutLinearInInterpolator();
    public static final TimeInterpolator EASE_OUT_INTERPOLATOR = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Maps an input inside [progressFrom, progressTo] onto [from, to] and holds the end values
     * outside that window; e.g. from 0, to 100, window 0.2 to 0.6 and input 0.4 give a fraction of
     * 0.5 and return 50.
     */
    public static float clampedLerp(float from, float to, float progressFrom, float progressTo, float input) {
        if (input < progressFrom) { return from; }
        if (input > progressTo) { return to; }
        return lerp(from, to, (input - progressFrom) / (progressTo - progressFrom));
    }

    /**
     * Only the scaled difference is rounded, so lerpInt(0, 10, 0.25f) gives 0 + round(2.5) = 3; a
     * t outside 0 to 1 extrapolates past the ends.
     */
    public static int lerpInt(int a, int b, float t) { return a + Math.round(t * (b - a)); }
    public static float lerp(float a, float b, float t) { return a + t * (b - a); }
}
