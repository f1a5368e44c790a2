/*
 * A colored item that fills its label's background with its color and picks black or white text,
 * whichever contrasts more, unless it is transparent.
 */
package app.dropdown;

import android.graphics.Color;
import android.widget.TextView;

public class ContrastColorItem extends ColoredItem
{
    public ContrastColorItem(int color, String label, boolean transparent, boolean tintText)
    {
        super(color, label, transparent, tintText);
    }

    @Override
    void bindView(TextView tv_text)
    {
        super.bindView(tv_text);
        if (isTransparent()) {
            tv_text.setBackgroundColor(Color.TRANSPARENT);
        } else {
            tv_text.setBackgroundColor(color);
            // Splits out the RGB channels and weights them into one brightness value; pure green
            // gives about 182 (black text), pure blue about 18 (white text).
            int red = (color >> 16) & 0xff;
            int green = (color >> 8) & 0xff;
            int blue = color & 0xff;
            double y = (0.212655 * red) + (0.715158 * green) + (0.072187 * blue);
            tv_text.setTextColor(y > 136.0 ? Color.BLACK : Color.WHITE);
        }
    }
}
