package reflect;

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;

// Switch index per result value; only OVERRIDABLE is mapped.
public final class OverridableSwitchMap {
    /**
     * Zero for every value except OVERRIDABLE, which maps to 1.
     */
    public static final int[] RESULT_INDEX = new int[OverridingUtil.OverrideCompatibilityInfo.Result.values().length];

    static {
        RESULT_INDEX[OverridingUtil.OverrideCompatibilityInfo.Result.OVERRIDABLE.ordinal()] = 1;
    }
}
