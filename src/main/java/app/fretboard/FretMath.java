package app.fretboard;

/**
 * Compute the distance to the specified (possibly fractional) fret.
 */
public class FretMath
{

    /**
     * Compute distance.
     * @param  fret
     *         the specified fret number
     * @param  scale
     *         the scale to be used
     * @return distance from the nut to the fret, in the units of the scale
     */
    public static float fretDistance(final float fret, final float scale)
    {
        final float exp;

        /* twelve frets per octave */
        exp = fret / 12f;
        // Equal temperament puts fret n at scale * (1 - 2^(-n/12)); fret 12 gives half the scale,
        // fret 0 gives zero, e.g. 650 scale at fret 12 is 325.
        return (1f - 1f / (float)(Math.pow(2.0, (double)exp))) * scale;
    }

}
