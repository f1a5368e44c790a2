/*
 * A colored item whose label text is drawn in the item's color.
 */
package app.dropdown;

import android.widget.TextView;

public class TintedTextItem extends ColoredItem {
    public TintedTextItem(int color, String label, boolean transparent, boolean tintText) {
        super(color, label, transparent, tintText);
    }

    @Override
    void bindView(TextView tv_text) {
        super.bindView(tv_text);
        // The text takes the color only when getTintText is false.
        if (!getTintText()) {
            tv_text.setTextColor(color);
        }
    }
}
