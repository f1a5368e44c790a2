package app.resourceids;

import com.cyratec.luthierlab.R;

/**
 * Ids of the views in the rows of the rich text toolbar's drop-down lists (app.dropdown).
 */
public final class ViewIds {

    /** The TextView with an item's label. */
    public static final int label = R.id.spinner_name;
    /** The view a coloured item paints with its colour. */
    public static final int decoration = R.id.spinner_color;
    /** The view that is highlighted on the selected row; without it the label is. */
    public static final int background = R.id.chip_pacemaker;
    /** The TextView of the closed drop-down that shows the empty text. */
    public static final int emptyText = R.id.title;
}
