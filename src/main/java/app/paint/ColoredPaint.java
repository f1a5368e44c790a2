/*
 * Base paint that turns on anti-aliasing and takes its color from a color resource.
 */
package app.paint;

import android.graphics.Paint;

import com.cyratec.luthierlab.MyApplication;

abstract class ColoredPaint extends Paint
{
    ColoredPaint(int colorId)
    {
        super(Paint.ANTI_ALIAS_FLAG);
        // Resolves the resource against the application context, so the colors do not follow the
        // activity theme.
        setColor(androidx.core.content.ContextCompat.getColor(MyApplication.getAppContext(), colorId));
    }
}
