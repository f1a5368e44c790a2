/*
 * Wraps one bitmap, created at a given size and config with its density set once, together with an
 * integer tag. The size and config getters read from the bitmap, while the tag is stored alongside
 * it.
 */
package app.export;

import android.graphics.Bitmap;

class CachedBitmap {
    private final int tag;
    private final Bitmap bitmap;

    CachedBitmap(int w, int h, Bitmap.Config config, int density, int tag){
        bitmap = Bitmap.createBitmap(w,h,config);
        bitmap.setDensity(density);
        this.tag = tag;
    }

    void erase(int i){
        bitmap.eraseColor(i);
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    Bitmap.Config getConfig() {
        return bitmap.getConfig();
    }

    int getHeight() {
        return bitmap.getHeight();
    }

    int getTag() {
        return tag;
    }

    int getWidth() {
        return bitmap.getWidth();
    }

}
