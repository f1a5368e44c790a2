package reflect;

// Switch index per result value; only OVERRIDABLE is mapped.
public final class OverridableSwitchMap {
    /**
     * Zero for every value except OVERRIDABLE, which maps to 1.
     */
    public static final int[] RESULT_INDEX = new int[e9.i_2.j_2.a_2.values().length];

    static {
        RESULT_INDEX[e9.i_2.j_2.a_2.OVERRIDABLE.ordinal()] = 1;
    }
}
