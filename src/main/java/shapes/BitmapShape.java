/*
 * Pools shapes that draw a bitmap at a position taken from their bounds. Objects are reused after
 * resetPools rewinds the index, as in the other shape pools.
 */
package shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class BitmapShape extends Shape2 {
    private Bitmap bitmap;
    private static final ArrayList<BitmapShape> pool = new ArrayList<>();
    private static int poolIndex = 0;
    protected BitmapShape() {
        // Protected constructor.
    }

    public static void resetPools() {
        poolIndex = 0;
    }

    public static void obtain(RectF rect, Bitmap bit, ArrayList<Shape2> output) {
        int old = pool.size();
        if (poolIndex == old) {
            // If pool is exhausted, allocate and configure a new object and add it.
            pool.add(new BitmapShape(rect, bit));
            output.add(pool.get(old));
        } else {
            // Otherwise, reuse an existing object. Deep copy is required to avoid aliasing.
            BitmapShape s = pool.get(poolIndex);
            s.getBounds().set(rect);
            s.bitmap = bit;
            output.add(s);
        }
        poolIndex++;
    }
    @Override
    public void draw(Canvas c, float scale, float y0, Paint p, RectF r, Paint hp) {
        super.draw(c, scale, y0, p, r, hp);
        // Only the scaled top-left corner is kept; right and bottom come from the bitmap's pixel
        // size, so scale moves the bitmap but never resizes it. The whole bitmap is the source
        // because src is null.
        float w = this.bitmap.getWidth();
        float h = this.bitmap.getHeight();
        scratch.right = scratch.left + w;
        scratch.bottom = scratch.top + h;
        // Always draws with p; hp and r are not consulted.
        c.drawBitmap(bitmap, null, scratch, p);
    }

    private BitmapShape(RectF rectF, Bitmap bitmap) {
        super(rectF);
        this.bitmap = bitmap;
    }
}
