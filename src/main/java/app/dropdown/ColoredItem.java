/*
 * An abstract list item that pairs a label with a color. The constructor forces the color opaque,
 * and decorate paints the trailer view in that color unless the item is flagged transparent.
 * Subclasses read the protected color to tint their own text view.
 */
package app.dropdown;

import android.graphics.Color;
import android.view.View;

public abstract class ColoredItem extends LabelItem
{
    private final boolean transparent;
    private final boolean tintText;
    protected int color;

    public ColoredItem(int color, String label, boolean transparent, boolean tintText)
    {
        super(label);
        // Sets the alpha byte to full so the stored color is always opaque, e.g. 0x00336699
        // becomes 0xff336699; setColor does not apply this.
        this.color = (color | 0xff000000);
        this.transparent = transparent;
        this.tintText = tintText;
    }

    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public boolean isTransparent()
    {
        return transparent;
    }

    public boolean getTintText()
    {
        return tintText;
    }

    @Override
    void decorate(View trailer)
    {
        super.decorate(trailer);
        // A transparent item clears the trailer background instead of showing its color.
        trailer.setBackgroundColor(transparent ? Color.TRANSPARENT : color);
    }
}
