/*
 * Base for the spectrum-analyzer panels: it loads the project by id, takes its spectrum analyzer,
 * and pairs an offscreen surface with a render-state controller. Each draw initializes the surface
 * from the view canvas, lets the subclass's renderer paint onto the surface canvas, then copies
 * the surface bitmap onto the screen. updateAnalysis invalidates the controller, and the renderer
 * reads its beginDraw result through isUpdating to choose between repainting and reusing its
 * cache. Saved state is the parent's state wrapped in a Bundle.
 */
package com.cyratec.luthierlab.tools.project.spectrumanalyzer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Parcelable;

import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;

import app.design.ui.DesignRenderState;
import app.page.OffscreenBuffer;
import app.project.ProjectView;
import pdf.AudioSampleRenderer;

/**
 * Displays audio sample data either as a waveform or as a spectrum
 * graph.
 */

@SuppressLint("ViewConstructor")
abstract public class SpectrumAnalyzerView extends ProjectView {

    private final double[] samples;
    final SpectrumAnalyzer spectrumAnalyzer;
    private final OffscreenBuffer surface;
    private final DesignRenderState controller;
    final SpectrumRenderer2 renderer;
    private final Context context;
    private final Project project;

    SpectrumAnalyzerView(Context context,
                         String p,
                         double[] samples,
                         int id) {
        super(context, null, 0);
        this.context = context;
        this.samples = samples;
        setSaveEnabled(true);
        // Android saves and restores view state only for views with an id; each subclass passes
        // its own id so both panels can coexist.
        setId(id);
        project = getProjectFromId(p);
        spectrumAnalyzer = project.getSpectrumAnalyzer();
        surface = new OffscreenBuffer(true);
        controller = new DesignRenderState(this, surface);
        // Called from the base constructor, so subclass fields are not yet set when createRenderer
        // runs; implementations must not read them.
        renderer = createRenderer(false, samples);
    }

    float getDensityMargin(Canvas canvas) {
        // Scales 20 by the canvas density over the 160 dpi baseline: density 320 gives 40, and
        // density 0 gives 0.
        return ((canvas.getDensity() / 160f) * 20);
    }

    float toDp(float px) {
        // Same baseline with a factor of 50: 320 gives 100.
        return ((px / 160f) * 50);
    }

    float getScaledDensity(Canvas canvas) {
        return toDp(canvas.getDensity());
    }

    abstract SpectrumRenderer2 createRenderer(boolean p, double[] samples);

    public void exportPage(PdfDocument.Page page) {
        String sampleName = spectrumAnalyzer.getActiveAudioSample().getName();
        // A fresh preview renderer, so drawing the page leaves the on-screen renderer and its
        // cache untouched.
        SpectrumRenderer2 pageRenderer = createRenderer(true, samples);
        AudioSampleRenderer.show(context, page, project, pageRenderer, sampleName);
    }

    public void updateAnalysis() {
        controller.invalidate();
    }

    Bitmap getBitmap() {
        return surface.getBitmap();
    }

    boolean isUpdating() {
        return controller.beginDraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        surface.initialize(canvas);
        renderer.drawContent(surface.getCanvas());
        canvas.save();
        canvas.drawBitmap(surface.getBitmap(), 0, 0, null);
        canvas.restore();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The key must match the one read in onRestoreInstanceState.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        return bundle;
    }
}
