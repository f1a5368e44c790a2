package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlays {
    private static final int[] THEME_ATTRS = new int[] {
            android.R.attr.theme, R.attr.theme };
    private static final int[] OVERLAY_ATTRS = new int[] {
            R.attr.materialThemeOverlay };

    /**
     * Get the theme from android:theme, falling back to the app theme attribute.
     *
     * @param context The context.
     * @param attrs The attributes containing the theme attributes.
     * @return The resource id of the theme to use.
     */
    private static int resolveOverlayTheme(Context context, AttributeSet attrs) {
        // Index 0 is android:theme and index 1 the app theme attribute, matching the order of
        // THEME_ATTRS.
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int androidThemeId = a.getResourceId(0, 0);
        int appThemeId = a.getResourceId(1, 0);
        a.recycle();

        // android:theme wins when both are set; 0 means neither was set.
        return androidThemeId == 0 ? appThemeId : androidThemeId;
    }

    /**
     * Get the themeOverlay attribute from an AttributeSet.
     *
     * @param context The context.
     * @param attrs The attribute set to get the themeOverlay attribute from.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *         resource that supplies default values for the view. Can be 0 to not look for defaults.
     * @param defStyleRes A resource identifier of a style resource that supplies default values for
     *         the view, used only if defStyleAttr is 0 or can not be found in the theme. Can be 0 to
     *         not look for defaults.
     * @return The themeOverlay style resource id.
     */
    private static int readStyleResId(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        // Reads themeOverlay from the view attributes first, then from the default style attribute
        // or resource; 0 if none supplies it.
        TypedArray a =
                context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        final int overlayStyleResId = a.getResourceId(0, 0);
        a.recycle();
        return overlayStyleResId;
    }

    /**
     * Wrap the context with the themeOverlay Context and return the new context.
     *
     * @param context The context to wrap.
     * @param attrs The attribute set to get the themeOverlay attribute from.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *         resource that supplies default values for the view. Can be 0 to not look for defaults.
     * @param defStyleRes A resource identifier of a style resource that supplies default values for
     *         the view, used only if defStyleAttr is 0 or can not be found in the theme. Can be 0 to
     *         not look for defaults.
     * @return Either a context wrapped with the themeOverlay context or the original context if it was not
     *         wrapped.
     */
    public static Context wrapWithOverlay(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Read the style resource ID.
        final int overlayStyleResId = readStyleResId(context, attrs, defStyleAttr, defStyleRes);
        // A context already wrapped with this same overlay is reused, so nested views do not stack
        // the same overlay twice.
        final boolean isAlreadyWrapped =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == overlayStyleResId;
        // Only wrap the context with the themeOverlay context if there is a non-zero themeOverlay
        // resource ID and the context has not been already wrapped.
        if (overlayStyleResId != 0 && !isAlreadyWrapped) {
            // The overlay is applied before the view's own theme so that android:theme or the app
            // theme can override it.
            Context wrappedContext = new ContextThemeWrapper(context, overlayStyleResId);
            // Apply the theme from the attributes atop the themeOverlay.
            final int overlayThemeId = resolveOverlayTheme(context, attrs);
            if (overlayThemeId != 0) {
                // Applied with force true, so values from the view's theme replace those the
                // overlay already set.
                wrappedContext.getTheme().applyStyle(overlayThemeId, true);
            }
            return wrappedContext;
        }
        // Unchanged when no overlay is set or the context already carries it.
        return context;
    }
}
