/*
 * A dropdown item that shows its label at its own text size, plus a selectable flag that only its
 * getter exposes.
 */
package app.dropdown;

import android.widget.TextView;

public class TextSizeItem extends LabelItem
{
    private final int textSize;
    private final boolean selectable;

    public TextSizeItem(int textSize, String label, boolean selectable)
    {
        super(label);
        this.textSize = textSize;
        this.selectable = selectable;
    }

    public int getTextSize()
    {
        return textSize;
    }

    public boolean isSelectable()
    {
        return selectable;
    }

    @Override
    void bindView(TextView tv_text)
    {
        // The base call skips a null view, but the next line does not, so this item needs a layout
        // with a label view.
        super.bindView(tv_text);

        // TextView.setTextSize with a plain number uses scaled-pixel units.
        tv_text.setTextSize(textSize);
    }
}
