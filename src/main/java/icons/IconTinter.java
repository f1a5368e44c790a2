/*
 * Loads a new drawable of the icon on each tint call, tints one layer or the whole drawable and
 * sets it on the view; a tag must be set with withTag before tint to take effect.
 */
package icons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Shows an icon in an ImageView with one part of it in a given colour. For a layer-list icon the
 * tinted part is the layer whose id is named by the tag, or else the last layer (the colour bar
 * under the glyph of the toolbar's colour icons); any other icon is tinted as a whole.
 */
public class IconTinter {

    private final Context context;
    private final int iconRes;
    private final ImageView imageView;
    private String tag;

    public IconTinter(Context context, int iconRes, ImageView imageView) {
        this.context = context;
        this.iconRes = iconRes;
        this.imageView = imageView;
    }

    /**
     * Names the id of the layer to tint.
     */
    public IconTinter withTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Colour 0 leaves a colour bar empty, and a whole icon untinted.
     */
    public void tint(int color) {
        // mutate gives the drawable its own state, so the tint does not carry over to other uses
        // of the same icon resource.
        Drawable icon = ContextCompat.getDrawable(context, iconRes).mutate();
        if (icon instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) icon;
            // getIdentifier returns 0 for an unknown name, and a layer id not found in the icon
            // gives null; both fall back to the last layer.
            int layerId = tag == null ? 0 : context.getResources().getIdentifier(tag, "id", context.getPackageName());
            Drawable layer = layerId != 0 ? layers.findDrawableByLayerId(layerId) : null;
            if (layer == null) {
                layer = layers.getDrawable(layers.getNumberOfLayers() - 1);
            }
            DrawableCompat.setTint(layer, color);
        } else if (color != 0) {
            DrawableCompat.setTint(icon, color);
        }
        imageView.setImageDrawable(icon);
    }
}
