/*
 * Hands out bitmaps from one static list, created on first use, that only grows. A bitmap whose
 * width, height, config and tag all match is erased to transparent and returned; otherwise a new
 * one is made and kept.
 */
package app.export;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

public class BitmapPool {
    private static ArrayList<CachedBitmap> pool;

    public static Bitmap obtain(int w, int h, Bitmap.Config config, int density, int tag) {
        if (pool == null) pool = new ArrayList<>();

        for (CachedBitmap bmp :
                pool) {
            // Density is not compared, so a reused bitmap keeps the density it was first created
            // with.
            if (bmp.getWidth() == w && bmp.getHeight() == h && bmp.getConfig() == config && bmp.getTag() == tag) {
                bmp.erase(Color.TRANSPARENT);
                return bmp.getBitmap();
            }
        }

        CachedBitmap cached = new CachedBitmap(w, h, config, density, tag);
        pool.add(cached);

        return cached.getBitmap();
    }

}
