/*
 * Moves through the tour's steps one at a time. It keeps the current index and the tooltip shown
 * for it, and sets the previous and next buttons from whether any visible step lies before or
 * after that index.
 */
package com.cyratec.luthierlab.guidedTour;

import android.view.View;
import android.widget.Button;

import app.binding.GuidedTourButtonsBinding;

import tooltip.Tooltip;

public class StepNavigator {
    private final GuidedTour tour;
    private final TourSteps steps;
    private final Button previousButton;
    private final Button nextButton;
    /**
     * Starts at -1, so the first next step lands on 0.
     */
    private int index = -1;
    private Tooltip currentTooltip;

    StepNavigator(GuidedTour tour, GuidedTourButtonsBinding binding) {
        this.tour = tour;
        this.steps = tour.getSteps();
        previousButton = binding.prevButton;
        nextButton = binding.nextButton;
    }

    /**
     * Skips invisible steps by recursing in the same direction, and ends the tour once the index
     * leaves the list. For example, with steps [visible, hidden, visible] at index 0 and delta 1,
     * it reaches 1, recurses on to 2 and shows that step.
     */
    private void advance(int delta) {
        dismissTooltip();
        index += delta;
        int size = steps.size();
        if (index < 0 || index == size) {
            tour.dismiss();
            return;
        }

        previousButton.setVisibility(steps.isBeforeHidden(index) ? View.INVISIBLE : View.VISIBLE);
        nextButton.setVisibility(steps.isFollowingHidden(index) ? View.INVISIBLE : View.VISIBLE);

        TourStep step = steps.get(index);

        if (!step.isVisible()) {
            advance(delta);
            return;
        }

        currentTooltip = step.buildGuide().show();
    }

    public void dismissTooltip() {
        if (currentTooltip != null) {
            currentTooltip.dismiss();
        }
    }

    public void showNextStep() {
        advance(1);
    }

    public void showPreviousStep() {
        advance(-1);
    }
}
