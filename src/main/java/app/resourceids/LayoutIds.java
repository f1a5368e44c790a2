/*
 * Holds three consecutive integer constants as public static finals.
 */
package app.resourceids;

public final class LayoutIds {

    public static final int firstId  = 0x7F030000;
    public static final int secondId = 0x7F030001;
    public static final int thirdId  = 0x7F030002;
}
