/*
 * Holds two attribute id arrays with index constants into them. The indices restart at 0 at
 * thirdIndex. The first two match the two entries of viewAttrs, and third through ninth match the
 * seven entries of groupAttrs.
 */
package app.resources;

public final class AttrIds {
    public static final int firstIndex = 0;
    public static final int secondIndex = 1;
    public static final int thirdIndex = 0;
    public static final int fourthIndex = 1;
    public static final int fifthIndex = 2;
    public static final int sixthIndex = 3;
    public static final int seventhIndex = 4;
    public static final int eighthIndex = 5;
    public static final int ninthIndex = 6;
    public static final int[] viewAttrs = new int[]{2130969098, 2130969481};
    public static final int[] groupAttrs = new int[]{16842931, 2130969107, 2130969108, 2130969109, 2130969158, 2130969168, 2130969169};
}
