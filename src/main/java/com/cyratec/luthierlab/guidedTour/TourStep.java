/*
 * Describes one tour step: the tooltip text, the view it points at and how the tooltip is placed.
 * The constructors that take resource ids resolve the text and the view from the activity at once,
 * so a step keeps what was found when it was built. buildGuide turns these values into a tooltip
 * builder, and isVisible tells the navigator whether to show the step or skip it.
 */
package com.cyratec.luthierlab.guidedTour;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import tooltip.Tooltip;

public class TourStep {

    private final String text;
    /**
     * Null when the view id was not found in the activity; isVisible then reports false.
     */
    private final View view;
    private final int gravity;
    private final boolean highlight;
    private final float offsetX;
    private final float offsetY;

    TourStep(Activity activity, int textResource, int viewId, int gravity, boolean highlight, float textOffsetX, float textOffsetY) {
        this(getString(activity, textResource), activity.findViewById(viewId), gravity, highlight, textOffsetX, textOffsetY);
    }

    TourStep(Activity activity, int textResource, View view, int gravity) {
        // Uses no highlight and zero text offsets.
        this(activity, textResource, view, gravity, false, 0, 0);
    }

    TourStep(Activity activity, int textResource, View view, int gravity, boolean highlight, float textOffsetX, float textOffsetY) {
        this(getString(activity, textResource), view, gravity, highlight, textOffsetX, textOffsetY);
    }

    TourStep(Activity activity, String text, int viewId, int gravity, boolean highlight, float textOffsetX, float textOffsetY) {
        this(text, activity.findViewById(viewId), gravity, highlight, textOffsetX, textOffsetY);
    }

    TourStep(String text, View view, int gravity, boolean highlight, float textOffsetX, float textOffsetY) {
        this.text = text;
        this.view = view;
        this.gravity = gravity;
        this.highlight = highlight;
        offsetX = textOffsetX;
        offsetY = textOffsetY;
    }

    private static String getString(Activity activity, int textResource) {
        return activity.getResources().getString(textResource);
    }

    /**
     * CENTER gravity gets a max width of 400 and any other gravity 300. All the other settings are
     * passed through unchanged.
     */
    Tooltip.Builder buildGuide() {
        return new Tooltip.Builder(view)
                .setText(text)
                .setGravity(gravity)
                .setMaxWidth(gravity == Gravity.CENTER ? 400 : 300)
                .setTextOffsetX(offsetX).setTextOffsetY(offsetY)
                .setHighlight(highlight);
    }

    /**
     * Only a non-null view in the VISIBLE state counts, so INVISIBLE and GONE views make the step
     * be skipped.
     */
    boolean isVisible() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
