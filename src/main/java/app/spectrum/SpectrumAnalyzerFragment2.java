/*
 * Base fragment that shows a project's spectrum analyzer. It reads the project id, position and
 * sample rate from saved state or from its arguments, then loads the project from Realm once the
 * activity exists. Between onStart and onStop it listens for model changes: a change to the active
 * sample or to the sample list reloads the samples and redraws, and other fields except
 * triggerThreshold go to the subclass. The order of calls matters: onCreate allocates samples,
 * onActivityCreated sets spectrumAnalyzer and view, and onStart then uses both.
 */
package app.spectrum;

import android.graphics.pdf.PdfDocument;
import android.os.Bundle;

import app.page.BaseTourFragment;

import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.AudioSample;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;
import com.cyratec.luthierlab.tools.project.spectrumanalyzer.view.SpectrumAnalyzerView;

import help.HelpActivity;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

import java.util.Arrays;

import logging.ErrorLogger;

public abstract class SpectrumAnalyzerFragment2 extends BaseTourFragment {

    private int position;
    private String projectId;
    int sampleRate;

    SpectrumAnalyzer spectrumAnalyzer;
    Project project;
    HelpActivity realmProvider;
    SpectrumAnalyzerView view;
    private RealmObjectChangeListener<RealmModel> changeListener;

    /**
     * Reused buffer of sampleRate doubles that holds the active sample for analysis.
     */
    double[] samples;

    abstract SpectrumAnalyzerView createView(String projectId);

    abstract float getSampleOffset();

    protected abstract void onSettingChanged(String fieldName);

    /**
     * Stores the three values on the fragment it is given and returns that same instance, so the
     * caller chooses the concrete subclass.
     */
    static SpectrumAnalyzerFragment2 newInstance(SpectrumAnalyzerFragment2 fragment, int position, String projectId, int sampleRate) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("project_id", projectId);
        args.putInt("sample_rate", sampleRate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments, for example after the fragment is
        // recreated.
        if (savedInstanceState != null) {
            projectId = savedInstanceState.getString("project_id");
            position = savedInstanceState.getInt("position");
            sampleRate = savedInstanceState.getInt("sample_rate");
        } else {
            Bundle args = this.requireArguments();
            projectId = args.getString("project_id");
            position = args.getInt("position");
            sampleRate = args.getInt("sample_rate");
        }
        this.setHasOptionsMenu(true);
        // One double per unit of sample rate, e.g. a rate of 44100 gives 44100 slots.
        samples = new double[sampleRate];
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("project_id", projectId);
        outState.putInt("position", position);
        outState.putInt("sample_rate", sampleRate);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When this returns early no listener is registered, which is why onStop checks for null
        // before removing one.
        if(isMainActivityShown()) return;

        refreshView();

        changeListener = this::onModelChanged;
        spectrumAnalyzer.addChangeListener(changeListener);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (changeListener != null) {
            spectrumAnalyzer.removeChangeListener(changeListener);
            changeListener = null;
        }
    }

    private void onModelChanged(RealmModel object, ObjectChangeSet changeSet) {
        if(changeSet == null || changeSet.isDeleted()) return;

        // Each changed field is handled on its own, so if both activeSampleIndex and sampleList
        // change, refreshView runs twice.
        for(String field : changeSet.getChangedFields()) {
            if(field.equals("activeSampleIndex") || field.equals("sampleList")) {
                refreshView();
            } else if(field.equals("triggerThreshold")){
                // threshold changes need no refresh here
            } else {
                onSettingChanged(field);
            }
        }
    }

    public void drawPage(PdfDocument.Page page) {
        view.exportPage(page);
    }


    // LIFECYCLE

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        realmProvider = (HelpActivity) this.requireActivity();
        project =  RealmQueries.findProjectById(realmProvider.getRealm(), projectId);
        spectrumAnalyzer = project.getSpectrumAnalyzer();
        // When the fragment has no view, the error is logged and createView is skipped.
        if(getView() == null) {
            ErrorLogger.logException(new RuntimeException("Activity does not have a View."));
            return;
        }

        view = createView(projectId);
    }

    public void refreshView() {
        refreshSamples();
        view.updateAnalysis();
    }

    void refreshSamples() {

        // With an empty sample list the buffer is zeroed instead of read.
        if(spectrumAnalyzer.sampleListSize() > 0) {
            AudioSample activeAudioSample = spectrumAnalyzer.getActiveAudioSample();
            // The stored byte length is halved before it is compared with the double buffer; e.g.
            // 88200 bytes give 44100, which matches a 44100-slot buffer.
            int getSampleArrayLength = activeAudioSample.getSampleArray().length / 2;
            // On a length mismatch, the sample is resampled using the buffer and the resulting
            // bytes are stored back. Realm only allows writes inside a transaction.
            if(samples.length != getSampleArrayLength) {
                byte[] buffer = activeAudioSample.resampler(samples);


                realmProvider.getRealm().executeTransaction(
                    (Realm realm) -> writeSampleArray(activeAudioSample, buffer, realm)
                );
            }

            // Fills the buffer from the active sample, starting at the offset the subclass
            // supplies.
            activeAudioSample.getSampleArrayDouble(samples, getSampleOffset());

        } else {
            Arrays.fill(samples, 0);
        }
    }

    private static void writeSampleArray(AudioSample audioSample, byte[] buffer, Realm realm) {
         audioSample.setSampleArray(buffer);
    }
}
