/*
 * Shows a magnitude spectrum of the recorded samples and lets the user adjust how it is displayed.
 * refreshSamples waits for any running FFT thread, lets the superclass reload samples, then starts
 * a new thread that transforms the samples array in place and turns its first sampleRate/2 entries
 * into decibels. That thread posts message 124 to a main-looper Handler built in onStart, which
 * calls updateAnalysis on the view; createView hands FftSpectrumView the same samples field. Menu
 * toggles write straight into Realm transactions, while value dialogs report back through
 * onInputConfirmed, which tells them apart by the title string id each was opened with.
 */
package app.spectrum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.binding.SpectrumAnalyzerFftPageBinding;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.tools.project.spectrumanalyzer.view.FftSpectrumView;
import com.cyratec.luthierlab.tools.project.spectrumanalyzer.view.SpectrumAnalyzerView;
import com.cyratec.luthierlab.utils.Utils;

import dialog.input.CloneResultContract.CloneResultListener;
import dialog.input.NumberInputDialog;
import dialog.input.ValueDialog;

import fft.FftEngine;

import io.realm.Realm;

import logging.ErrorLogger;

public class FftFragment extends SpectrumAnalyzerFragment2 implements CloneResultListener {

    static public FftFragment newInstance(int index, String name, int fftSize)
    {
        FftFragment fragment = new FftFragment();
        return (FftFragment) SpectrumAnalyzerFragment2.newInstance(fragment, index, name, fftSize);
    }

    private SpectrumAnalyzerFftPageBinding binding;
    private Menu menu;
    private Handler handler;
    private Thread thread;

    /**
     * Runs on the FFT thread. signal must hold at least sampleRate entries, because the loops read
     * the transform output as interleaved real and imaginary values at 2i and 2i+1 for every i
     * below sampleRate/2; afterwards entries 0 to sampleRate/2 - 1 hold dB values and the rest
     * keep transform output.
     */
    private void computeSpectrum(double[] signal) {
        // Perform FFT analysis
        FftEngine engine = new FftEngine(sampleRate);

        engine.transform(signal);

        double inversefftResult = 0;
        double outputScaleFactor = 10; // dB scalling
        int i;

        for (i = 0; i < sampleRate / 2; i++) {
            int real = i * 2;
            int imag = i * 2 + 1;
            // Writing magnitude i in place never overwrites a pair still to be read, since every
            // later iteration reads from index 2(i+1) or higher. Example: real 3 and imaginary 4
            // give a magnitude of 5.
            signal[i] = Math.sqrt((signal[real] * signal[real]) + (signal[imag] * signal[imag]));
            // Search for the highest output value. We'll use this value as our 0dB
            if (signal[i] > inversefftResult) {
                inversefftResult = signal[i];
            }
        }

        // Scale our outputs from (0 - inverse) to (-scaleFactor dB - 0dB)
        for (i = 0; i < sampleRate / 2; i++) {
            // Dividing by four times the peak puts the peak itself at 10 * log10(1/4), about -6.02
            // dB, and a bin at a tenth of the peak near -16.02 dB. A zero bin gives negative
            // infinity, and an all-zero spectrum makes every ratio 0/0, so NaN.
            signal[i] = Math.log10(signal[i] / (inversefftResult * 4)) * outputScaleFactor;
        }

        // We're painting from a different thread, so we use a Handler to queue up a request to paint.
        handler.obtainMessage(124, this).sendToTarget();
    }

    private void runFft()
    {
        // computeSpectrum overwrites the shared samples field, which is why refreshSamples joins
        // this thread before the array is reloaded.
        computeSpectrum(samples);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Kept so setMarkDeleteVisible can change the mark-delete item after the menu has been
        // built.
        this.menu = menu;
        inflater.inflate(R.menu.fragment_spectrum_analyzer_fft_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // Check states are read from the spectrumAnalyzer field, while onOptionsItemSelected flips
        // the values held by project.getSpectrumAnalyzer().
        menu.findItem(R.id.menu_log_scale).setChecked(spectrumAnalyzer.isLogScale());
        menu.findItem(R.id.menu_bar_graph).setChecked(spectrumAnalyzer.isBarGraph());
        FftSpectrumView v = ((FftSpectrumView) view);
        // The view may not exist yet when the menu is built; the mark-delete item is then left as
        // inflated.
        if (v != null) {
            setMarkDeleteVisible(v.isRendererReady());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = SpectrumAnalyzerFftPageBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    /**
     * Does nothing before onCreateOptionsMenu has stored the menu, or when the item is absent from
     * it.
     */
    public void setMarkDeleteVisible(boolean visible) {
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.menu_mark_delete);
            if (item != null) {
                item.setVisible(visible);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getRootView, getGuidedTour and createView dereference binding, so they must not run
        // after this point.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Realm realm = realmProvider.getRealm();
        FragmentManager fragmentManager = realmProvider.getSupportFragmentManager();
        final int id = item.getItemId();

        // Each toggle inverts the stored value, updates the check mark at once and persists the
        // new value in a Realm transaction.
        if (id == R.id.menu_log_scale) {
            boolean logScale = !project.getSpectrumAnalyzer().isLogScale();
            item.setChecked(logScale);
            realm.executeTransaction(__ -> project.getSpectrumAnalyzer().setLogScale(logScale) );
        } else if (id == R.id.menu_bar_graph) {
            boolean barGraph = !project.getSpectrumAnalyzer().isBarGraph();
            item.setChecked(barGraph);
            realm.executeTransaction(__ -> project.getSpectrumAnalyzer().setBarGraph(barGraph) );
        } else if (id == R.id.menu_log_scale_start) {
            // onInputConfirmed recognises the result by comparing its tag with this same string
            // id; the start is offered between 10 and 9000 Hz.
            ValueDialog.newInstance(R.string.setLogScaleStart, spectrumAnalyzer.getLogScaleStart(), 10, 9000, R.string.set, getTag(), "Hz").show(fragmentManager,"ValueDialog");
        } else if (id == R.id.menu_log_scale_end) {
            // Offered between 100 and 10000 Hz; onInputConfirmed further caps the confirmed end at
            // half the sample count.
            ValueDialog.newInstance(R.string.SetLogScaleEnd, spectrumAnalyzer.getLogScaleEnd(), 100, 10000, R.string.set, getTag(), "Hz").show(fragmentManager,"ValueDialog");
        } else if (id == R.id.menu_scale_dB) {
            // Offered between 0 and 80 dB; the confirmed value is only truncated to an int, with
            // no further clamp.
            ValueDialog.newInstance(R.string.SetScaleDb, spectrumAnalyzer.getScaleDb(), 0, 80, R.string.set, getTag(), "Db").show(fragmentManager,"ValueDialog");
        } else if (id == R.id.menu_mark_delete) {
            ((FftSpectrumView) view).refreshRenderer();
        } else if (id == R.id.menu_select_range) {
            // Sensitivity is edited as a float from 0 to 0.5, shown with two decimals, and kept in
            // preferences rather than in Realm.
            NumberInputDialog.newInstance(R.string.select_sensitivity, realmProvider.getPreferences().spectrumFftSelectRange.get(), 0f, 0.5f, R.string.set, getTag(), "", "%.2f").show(fragmentManager, "ValueDialog");
        }

        // Every selection, handled above or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        // The handler is made before super.onStart, which already starts the FFT thread.
        handler = new Handler(Looper.getMainLooper()) {
            // Messages are handled on the main looper; what 124 is the redraw request from
            // computeSpectrum, carrying the fragment as obj, and any other code gets the default
            // Handler behaviour.
            @Override
            public void handleMessage(@NonNull Message inputMessage) {
                // Gets the fragment from the incoming Message object.
                SpectrumAnalyzerFragment2 fragment = (FftFragment) inputMessage.obj;

                if (inputMessage.what == 124) {
                    // Re-draw the view on the Main thread
                    fragment.view.updateAnalysis();
                } else {
                    super.handleMessage(inputMessage);
                }
            }
        };
        super.onStart();
    }

    @SuppressLint("RtlHardcoded")
    @Override
    @NonNull
    public GuidedTour getGuidedTour() {
        final LinearLayout root = binding.getRoot();
        GuidedTour guidedTour = new GuidedTour(realmProvider, root, 3);
        guidedTour.addStepForViewDetailed(R.string.spectrum_fft_overview, root, Gravity.CENTER, true, 0.5f, 0.4f);
        guidedTour.addStep(R.string.select_sample, R.id.menu_sample_list, Gravity.BOTTOM);
        guidedTour.addStep(R.string.share_spectrum, R.id.menu_share, Gravity.BOTTOM);
        guidedTour.addStepForViewDetailed(R.string.view_sample,root,Gravity.BOTTOM,true,0.25f,0f);
        guidedTour.addStepForViewDetailed(R.string.view_spectrum,root,Gravity.BOTTOM,true,0.75f,0f);
        // These last detailed steps point at the spectrum view rather than the page root, so view
        // must already have been created.
        guidedTour.addStepForViewDetailed(R.string.spectrum_display,view,Gravity.BOTTOM,true,0.5f,0.5f);

        guidedTour.addStepForViewDetailed(R.string.freq_mark,view, Gravity.BOTTOM,true,0.25f,0.5f);

        guidedTour.addStep(R.string.record_sample, R.id.fab, Gravity.TOP);

        return guidedTour;
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    SpectrumAnalyzerView createView(String name) {
        // The view receives the samples array that the FFT thread rewrites, together with this
        // fragment.
        FftSpectrumView view = new FftSpectrumView(realmProvider, name, samples, this);
        binding.spectrumAnalyzerContainer.addView(view);
        return view;
    }

    @Override
    void refreshSamples() {
        // Waits for a running FFT to finish before the superclass refills samples, because the
        // thread writes into that same array; an interruption is logged and the reload goes ahead
        // anyway.
        if (thread != null && thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                ErrorLogger.logError(e, "fillSampleArray: ");
            }
        }
        super.refreshSamples();
        // A new Thread is created on every refresh, since a Java Thread cannot be started twice.
        thread = new Thread(this::runFft, "FFT Thread");
        thread.start();
    }

    @Override
    protected void onSettingChanged(String setting) {
        // Only these five display settings redraw the analysis; any other key is ignored here.
        if (setting.equals("logScale")||setting.equals("logScaleStart")||setting.equals("logScaleEnd")||setting.equals("scaleDb") || setting.equals("barGraph")) {
            view.updateAnalysis();
        }
    }

    @Override
    public void refreshView() {
        FftSpectrumView v = ((FftSpectrumView) view);
        // The renderer is released before the superclass rebuilds the view.
        v.releaseRenderer();
        super.refreshView();
    }

    private void applyLogScaleStart(int intValue, Realm realm) {
        spectrumAnalyzer.setLogScaleStart(intValue);
    }

    private void applyLogScaleEnd(int intValue, Realm realm) {
        spectrumAnalyzer.setLogScaleEnd(intValue);
    }

    private void applyScaleDb(int intValue, Realm realm) {
        spectrumAnalyzer.setScaleDb(intValue);
    }

    @Override
    public void onInputConfirmed(int tag, String value) {
        Realm realm = realmProvider.getRealm();
        // Input is parsed once; the integer settings use the truncated value, so "99.9" becomes
        // 99, while sensitivity keeps the float.
        float floatValue = Utils.parseFloat(value);
        int intValue = (int) floatValue;

        if (tag == R.string.setLogScaleStart) {
            // A start below 1 Hz, including 0 or negative input, is raised to 1.
            if (intValue < 1) intValue = 1;
            final int _intValue = intValue;
            realm.executeTransaction(__ -> applyLogScaleStart(_intValue, realm));
        } else if (tag == R.string.SetLogScaleEnd) {
            // Caps the end at half the sample count: with 8192 samples an input of 5000 becomes
            // 4096.
            if (intValue >= samples.length / 2) intValue = samples.length / 2;
            final int _intValue = intValue;
            realm.executeTransaction(__ -> applyLogScaleEnd(_intValue, realm));
        } else if (tag == R.string.SetScaleDb) {
            final int _intValue = intValue;
            realm.executeTransaction(__ -> applyScaleDb(_intValue, realm));
        } else if (tag == R.string.select_sensitivity) {
            // Written to preferences directly, outside any Realm transaction.
            realmProvider.getPreferences().spectrumFftSelectRange.set(floatValue);
        }
    }

    @Override
    float getSampleOffset() {
        return 1f;
    }
}
