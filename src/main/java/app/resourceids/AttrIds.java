package app.resourceids;

/**
 * Integer resource ids for attributes, kept as plain constants.
 */
public final class AttrIds {

    public static final int firstId  = 0x7F040324;
    public static final int secondId = 0x7F040327;
    public static final int thirdId  = 0x7F040383;
    /** Theme attribute with the background of the selected toolbar spinner row. */
    public static final int selectedBackground = com.cyratec.luthierlab.R.attr.rte_ToolbarSpinnerSelectedColor;
}
