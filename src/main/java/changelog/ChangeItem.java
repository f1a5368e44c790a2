/*
 * Base for changelog tags: toHtml prefixes content with the bold label in the subclass's colour,
 * and the key is the lower-cased label.
 */
package changelog;

import android.content.Context;

import changelogtags.ChangeFormatter;

public abstract class ChangeItem implements ChangeFormatter {
    @Override
    public String toHtml(Context context, String content) {
        // Need to mask off high bits
        int color = context.getResources().getColor(getColor()) & 0x00FFFFFF;

        // A colour of 0xFF123456 masks to 0x123456 and is written as #123456.
        String tag = String.format("<font color=\"#%x\"><b>" + getLabel() + ":" + " </b></font>", color);
        return tag + content;
    }

    @Override
    public String getKey() {
        return getLabel().toLowerCase();
    }

    abstract String getLabel();

    abstract int getColor();

}
