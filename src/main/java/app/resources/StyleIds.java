/*
 * Holds a single style resource id as a compile-time constant.
 */
package app.resources;

public final class StyleIds {
    public static final int styleRes = 2130968851;
}
