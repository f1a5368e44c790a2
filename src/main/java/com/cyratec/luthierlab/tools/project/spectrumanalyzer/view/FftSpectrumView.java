/*
 * Shows the full frequency spectrum and lets touch work on the marks drawn over it. The base view
 * builds a SpectrumRenderer through createRenderer, and its mark layer is kept here so this view
 * and the toolbar fragment can act on marks. Touch events record the finger's x position and a
 * pressed flag, which the renderer reads back through getEventX and isTouched while it draws.
 * Lifting the finger asks the mark layer to select at that touch.
 */
package com.cyratec.luthierlab.tools.project.spectrumanalyzer.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.view.MotionEvent;
import android.view.PointerIcon;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.utils.Utils;

import app.spectrum.FftFragment;

/**
 * An {@link SpectrumAnalyzerView} that shows the full spectrum.
 */

@SuppressLint("ViewConstructor")
public class FftSpectrumView extends SpectrumAnalyzerView {

    private final FftFragment toolbar;
    private final MarkerLayer fftRenderer;
    private PointerIcon pointerIcon;
    private float canvasDensity;
    private float eventX;
    private boolean pressed;

    public FftSpectrumView(Context context, String p, double[] samples, FftFragment toolbar) {
        super(context, p, samples, R.id.spectrum_analyzer_fft_view);
        this.toolbar = toolbar;
        // The cast holds because createRenderer below returns a SpectrumRenderer, and the base
        // constructor has already called it before this line runs.
        fftRenderer = ((SpectrumRenderer) renderer).getMarks();
        if (Utils.isSdkAtLeast(Build.VERSION_CODES.N)) {
            // Left null below Android N; onResolvePointerIcon is only called from N on.
            pointerIcon = PointerIcon.getSystemIcon(context, PointerIcon.TYPE_GRABBING);
        }
    }

    @Override
    SpectrumRenderer2 createRenderer(boolean preview, double[] samples) {
        return new SpectrumRenderer(this, preview, samples);
    }

    float getEventX() {
        return eventX;
    }

    float getScaledCanvasDensity() {
        return toDp(canvasDensity);
    }

    public void refreshRenderer() {
        fftRenderer.deleteSelectedMark();
    }

    public void releaseRenderer() {
        fftRenderer.clearSelection();
    }

    public int drawRenderer(Canvas canvas, float frequency) {
        return fftRenderer.frequencyToX(canvas, frequency);
    }

    boolean isTouched() {
        return pressed;
    }

    public boolean isRendererReady() {
        return fftRenderer.hasSelection();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        // The grabbing cursor shows only while a press is active.
        return isTouched() ? pointerIcon : super.onResolvePointerIcon(event, pointerIndex);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recorded for every action before the switch, so the renderer sees the latest x even for
        // actions the switch ignores.
        eventX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // A new press hides the toolbar's mark-delete control.
                setDeleteVisibility(false);
                break;
            case MotionEvent.ACTION_MOVE:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                fftRenderer.selectAtTouch();

        }
        invalidate();
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    void setCanvasDensity(float density) {
        this.canvasDensity = density;
    }

    void setDeleteVisibility(boolean visibility) {
        toolbar.setMarkDeleteVisible(visibility);
    }
}
