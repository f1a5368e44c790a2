/*
 * Builds custom mouse pointer icons from drawable resources; each pointer type carries its image
 * and a hotspot, the pixel in that image that marks the exact pointer position.
 */
package com.cyratec.luthierlab.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.PointerIcon;

import com.cyratec.luthierlab.R;

/**
 * PointerIcon was added in API 24, so callers must check the platform release before using this
 * class.
 */
@TargetApi(Build.VERSION_CODES.N)
public class PointerIconHelper {
    public static PointerIcon createPointerIcon(Context context,
                                                 PointerIconHelper.PointerType pointerType) {
        // Decodes the bitmap again on every call, with the hotspot given in bitmap pixels from the
        // top-left corner.
        return PointerIcon.create(BitmapFactory.decodeResource(context.getResources(), pointerType.iconResId), pointerType.hotspotX, pointerType.hotspotY);
    }

    public enum PointerType {
        TYPE_PINCHING_FINGERS(R.drawable.pointer_icon_pinching_fingers, 0, 0),
        TYPE_BRACE_SELECT_MODE(R.drawable.pointer_icon_near_me, 3, 3),
        TYPE_DRAW_STRAIGHT_BRACE(R.drawable.pointer_icon_straight_brace, 2, 6),
        TYPE_DRAW_X_BRACE(R.drawable.pointer_icon_x_brace, 2, 6),
        TYPE_DRAW_SPLINE_BRACE(R.drawable.pointer_icon_spline_brace, 2, 6),
        ;

        private final int iconResId;
        private final int hotspotX;
        private final int hotspotY;

        PointerType(int iconResId, int hotspotX, int hotspotY) {
            this.iconResId = iconResId;
            this.hotspotX = hotspotX;
            this.hotspotY = hotspotY;
        }
    }


}
