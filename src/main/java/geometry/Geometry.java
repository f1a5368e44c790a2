/*
 * Computes sqrt(x² − y²) as a float, which is NaN when y² exceeds x².
 */
package geometry;

public class Geometry {
    public static float sqrtDifferenceOfSquares(float x, float y) {
        return (float)Math.sqrt(Math.abs(x * x) - (y * y));
    }
}
