/*
 * Two states of the floating add menu, each carrying the overlay and label visibility and the
 * rotation step for the main button; next() flips between them.
 */
package com.cyratec.luthierlab.tools.project.notes;

import android.view.View;

import androidx.annotation.NonNull;

enum ExpandState {

    COLLAPSED(View.GONE, -45),
    EXPANDED(View.VISIBLE, 45);

    private final int visibility;
    private final float rotation;

    ExpandState(int visibility, float rotation) {
        this.visibility = visibility;
        this.rotation = rotation;
    }

    private static void onToggleClick(FabMenuController controller, View view) {
        controller.toggle();
    }

    View.OnClickListener clickListener(FabMenuController controller) {
        // Only the expanded overlay gets a listener, so tapping outside the menu collapses it;
        // collapsed returns null, which clears the listener.
        return equals(EXPANDED) ? view -> onToggleClick(controller, view) : null;
    }

    float getRotation() {
        return rotation;
    }

    int getVisibility() {
        return visibility;
    }

    @NonNull
    ExpandState next() {
        return this == EXPANDED ? COLLAPSED : EXPANDED;
    }
}
