/*
 * Shows an audio sample's spectrum-analyzer panel as a waveform. The base view supplies the shared
 * drawing, state saving and page export, and this subclass picks only the renderer and the view
 * id.
 */
package com.cyratec.luthierlab.tools.project.spectrumanalyzer.view;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cyratec.luthierlab.R;

/**
 * An {@link SpectrumAnalyzerView} for an audio sample.
 */
@SuppressLint("ViewConstructor")
public class AudioSampleSpectrumView extends SpectrumAnalyzerView {

    public AudioSampleSpectrumView(Context context, String p, double[] samples) {
        super(context, p, samples, R.id.spectrum_analyzer_audio_sample_view);
    }

    @Override
    SpectrumRenderer2 createRenderer(boolean preview, double[] samples) {
        return new WaveformRenderer(this, preview, samples);
    }
}
