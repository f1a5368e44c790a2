/*
 * Runs a step-by-step help tour over an activity. Steps are collected in TourSteps through the add
 * methods. start() then inflates a bar of previous, next and done buttons, shows it in a
 * PopupWindow and hands control to a StepNavigator, which shows one tooltip per step. The popup
 * first appears at the content view's origin and is moved to a bottom corner once a layout pass
 * reports its size. TourState holds whether the tour is active and tells its listener on start and
 * on dismiss; dismiss() and getTakeStep() rely on start() having created the popup and navigator.
 */
package com.cyratec.luthierlab.guidedTour;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.annotation.Keep;

import com.cyratec.luthierlab.HelpMenuActivity;
import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.R;

import app.binding.GuidedTourButtonsBinding;

public class GuidedTour {
    private final HelpMenuActivity activity;
    private final View anchor;
    private final int gravity;
    private final TourSteps steps;
    private final TourState state;
    private PopupWindow popupWindow;
    private StepNavigator navigator;

    /**
     * Passes the activity itself as the state listener, so HelpMenuActivity has to implement
     * TourStateListener for this to compile.
     */
    public GuidedTour(HelpMenuActivity activity, View anchor, int gravity) {
        this(activity, anchor, activity, gravity);
    }

    public GuidedTour(HelpMenuActivity activity, View anchor, TourState.TourStateListener listener, int gravity) {
        this.activity = activity;
        this.anchor = anchor;
        this.gravity = gravity;
        steps = new TourSteps(activity);
        state = new TourState(listener);
    }

    /**
     * Placed with no gravity at (0, 0) of the given view's window; layoutListener moves it once
     * the sizes are known.
     */
    private void showPopup(View v) {
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    private void showPrevious(View v) {
        navigator.showPreviousStep();
    }

    private void showNext(View v) {
        navigator.showNextStep();
    }

    private void closeTour(View v) {
        dismiss();
    }

    @SuppressLint("RtlHardcoded")
    private void createPopup(GuidedTourButtonsBinding binding) {
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // API 24 gets a fixed popup height.
            height = 150;
        }

        popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, height);
        final View content = activity.findViewById(android.R.id.content);
        content.addOnAttachStateChangeListener(attachListener);
        popupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        anchor.post(() -> showPopup(content));
    }

    @SuppressLint("RtlHardcoded")
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The content view's size should now be final, so re-position the popup.
            View content = activity.findViewById(android.R.id.content);
            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            popupWindow.setClippingEnabled(true);
            final int offset = (int) activity.getResources().getDimension(R.dimen.guided_tour_offset);
            int x = gravity == Gravity.LEFT ? offset :
                    (content.getWidth() - popupWindow.getContentView().getWidth() - offset);
            int y = content.getHeight() - (popupWindow.getContentView().getHeight() + offset);
            // Passing -1 for width and height keeps the popup's current size and only moves it.
            popupWindow.update(x, y, -1, -1);
        }
    };

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // nothing to do on attach
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dismiss();
        }
    };

    @Keep
    public StepNavigator getTakeStep() {
        return navigator;
    }

    /**
     * Each step adder delegates to TourSteps. An int anchor is a view id that is looked up when
     * the step is added, not when it is shown; a view that is not found gives a step the navigator
     * skips.
     */
    public void addStep(int message, int anchor, int gravity) {
        steps.addStep(message, anchor, gravity);
    }

    @Keep
    public boolean isActive() {
        return state.isActive();
    }

    public void addStepDetailed(int message, int anchor, int gravity, boolean highlight, float textOffsetX, float textOffsetY) {
        steps.addStepDetailed(message, anchor, gravity, highlight, textOffsetX, textOffsetY);
    }

    public void addStepForView(int message, View view, int gravity) {
        steps.addStepForView(message, view, gravity);
    }

    public void addStepForViewDetailed(int message, View view, int gravity, boolean highlight, float textOffsetX, float textOffsetY) {
        steps.addStepForViewDetailed(message, view, gravity, highlight, textOffsetX, textOffsetY);
    }

    public void addTextStep(String message, int anchor, int gravity) {
        steps.addTextStep(message, anchor, gravity);
    }

    public void addTextStepDetailed(String message, int anchor, int gravity, boolean highlight, float textOffsetX, float textOffsetY) {
        steps.addTextStepDetailed(message, anchor, gravity, highlight, textOffsetX, textOffsetY);
    }

    public void addViewTextStep(String message, View anchor, int gravity) {
        steps.addViewTextStep(message, anchor, gravity);
    }

    public void addViewTextStepDetailed(String message, View anchor, int gravity, boolean highlight, float textOffsetX, float textOffsetY) {
        steps.addViewTextStepDetailed(message, anchor, gravity, highlight, textOffsetX, textOffsetY);
    }

    /**
     * Closes the popup and the current tooltip, reports inactive to the listener, then asks the
     * activity to drop this tour. It is called from the done button, from the navigator when it
     * runs past either end, and when the content view detaches.
     */
    public void dismiss() {
        popupWindow.dismiss();
        navigator.dismissTooltip();
        state.setActive(false);
        activity.clearGuidedTour();
    }

    public TourSteps getSteps() {
        return steps;
    }

    /**
     * The navigator is created after the popup exists, and the state turns active before the
     * first step is shown, so that a tour with no visible step ends inactive.
     */
    public void start() {
        // Inflated without a parent because it becomes the popup's root view.
        GuidedTourButtonsBinding binding = GuidedTourButtonsBinding.inflate(activity.getLayoutInflater(), null, false);
        binding.prevButton.setOnClickListener(this::showPrevious);
        binding.nextButton.setOnClickListener(this::showNext);
        binding.doneButton.setOnClickListener(this::closeTour);

        createPopup(binding);

        MyApplication.logEvent("guided_tour", null);
        navigator = new StepNavigator(this, binding);
        state.setActive(true);
        // Moves from index -1 to the first visible step.
        navigator.showNextStep();
    }
}
