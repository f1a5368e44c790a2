/*
 * A pair of sizes, one in dp and one fixed, that resolveWidth turns into a single pixel value for
 * stroke widths and text sizes alike.
 */
package app.paint;

import android.content.res.Resources;

import com.cyratec.luthierlab.MyApplication;

public class StrokeSpec
{
    private final float fixedWidth;
    private final float dpWidth;

    StrokeSpec(float dpWidth, float fixedWidth)
    {
        this.dpWidth = dpWidth;
        this.fixedWidth = fixedWidth;
    }

    /**
     * Fixed returns the raw number; otherwise it multiplies dpWidth by the app's display density,
     * e.g. 1.5 at density 3 gives 4.5.
     */
    float resolveWidth(boolean fixed)
    {
        if (fixed) return fixedWidth;

        Resources res = MyApplication.getAppContext().getResources();
        return res.getDisplayMetrics().density * dpWidth;
    }
}
