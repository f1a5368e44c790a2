/*
 * Keeps the tour's steps in the order the add methods are called, and StepNavigator reads them by
 * index. The query helpers look for visible steps before or after an index, so the navigator can
 * hide the previous and next buttons at the visible ends. The short add forms pass no highlight
 * and zero offsets to their detailed forms.
 */
package com.cyratec.luthierlab.guidedTour;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

public class TourSteps {
    private final Activity activity;
    private final ArrayList<TourStep> steps = new ArrayList<>();

    TourSteps(Activity activity) {
        this.activity = activity;
    }

    public void addStep(int textResource, int viewId, int gravity) {
        addStepDetailed(textResource, viewId, gravity, false, 0, 0);
    }

    public void addStepDetailed(int textResource, int viewId, int gravity, boolean highlight, float textOffsetX, float textOffsetY) {
        TourStep step = new TourStep(activity, textResource, viewId, gravity, highlight, textOffsetX, textOffsetY);
        steps.add(step);
    }

    public void addStepForView(int textResource, View view, int gravity) {
        TourStep step = new TourStep(activity, textResource, view, gravity);
        steps.add(step);
    }

    public void addStepForViewDetailed(int textResource, View view, int gravity, boolean highlight, float textOffsetX, float textOffsetY) {
        TourStep step = new TourStep(activity, textResource, view, gravity, highlight, textOffsetX, textOffsetY);
        steps.add(step);
    }

    public void addTextStep(String text, int viewId, int gravity) {
        addTextStepDetailed(text, viewId, gravity, false, 0, 0);
    }

    public void addTextStepDetailed(String text, int viewId, int gravity, boolean highlight, float textOffsetX, float textOffsetY) {
        TourStep step = new TourStep(activity, text, viewId, gravity, highlight, textOffsetX, textOffsetY);
        steps.add(step);
    }

    public void addViewTextStep(String text, View view, int gravity) {
        addViewTextStepDetailed(text, view, gravity, false, 0, 0);
    }

    public void addViewTextStepDetailed(String text, View view, int gravity, boolean highlight, float textOffsetX, float textOffsetY) {
        TourStep step = new TourStep(text, view, gravity, highlight, textOffsetX, textOffsetY);
        steps.add(step);
    }

    int size() {
        return steps.size();
    }

    TourStep get(int index) {
        return steps.get(index);
    }

    boolean isStepVisible(int index) {
        return (get(index).isVisible());
    }

    /**
     * True when no step before index is visible, which includes index 0, where the loop never
     * runs. For example, with steps [hidden, visible] at index 1, step 0 is hidden, so the result
     * is true and the previous button is hidden.
     */
    boolean isBeforeHidden(int index) {
        for (int i = 0; i < index; i++) {
            if (isStepVisible(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Works like isBeforeHidden but scans from the last step down to index + 1, so it is true at
     * the last index.
     */
    boolean isFollowingHidden(int index) {
        for (int i = size() - 1; i > index; i--) {
            if (isStepVisible(i)) {
                return false;
            }
        }
        return true;
    }
}
