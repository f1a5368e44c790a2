/*
 * Holds a single theme resource id as a compile-time constant.
 */
package app.resources;

public final class ThemeIds {
    public static final int themeRes = 2131886892;
}
