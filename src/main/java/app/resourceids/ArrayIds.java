/*
 * Holds a zero constant and a fixed two-entry integer table.
 */
package app.resourceids;

public final class ArrayIds {

    public static final int noneValue  = 0x00000000;

    public static final int[] pairIds = new int[] {
        0x7F0400A3,
        0x7F040383
    };
}
