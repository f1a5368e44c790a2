/*
 * Groups fixed integer attribute lists into four public static arrays named for shape, style, path
 * and theme, with no methods of its own.
 */
package help;

public final class ThemeAttrs {
    public static final int[] shapeAttrs = {2130969302};
    public static final int[] styleAttrs = {2130968850, 2130968934, 2130969440};
    public static final int[] pathAttrs = {2130969589};
    /**
     * Each field is a final reference to one shared array, so every caller reads the same array
     * object.
     */
    public static final int[] themeAttrs = {16842804, 16842901, 16842902, 16842903, 16842904, 16842927, 16842965, 16842998,
            16843039, 16843071, 16843072, 16843087, 16843117, 16843118, 16843121, 16843287, 16843288, 16843666,
            16843667, 16843692, 2130968634, 2130968635, 2130968637, 2130968639, 2130968650, 2130968658, 2130968717,
            2130968857, 2130968903, 2130969198, 2130969540, 2130969679, 2130969680};
}
