/*
 * Holds two consecutive integer constants as public static finals.
 */
package app.resourceids;

public final class StringIds {

    public static final int firstId  = 0x7F1101B1;
    public static final int secondId = 0x7F1101B2;
}
