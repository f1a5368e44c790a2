/*
 * Stores the spectrum analyzer tool's persisted state as a Realm object: display options (log or
 * linear scale, bar graph, scale, offset, log range, dB scale), trigger and gain settings, and a
 * name-ordered list of audio samples with an active index into it. addReplaceSample keeps the list
 * sorted and replaces a sample of the same name. deleteSampleAt shifts the active index so it
 * still points at a valid entry. The copy constructor builds an independent copy with a fresh ID
 * and copied samples.
 */
package com.cyratec.luthierlab.model.project.SpectrumAnalyzer;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import logging.ErrorLogger;

public class SpectrumAnalyzer extends RealmObject implements HasId {

    /**
     * String names matching the persisted fields below; a field renamed without its constant would
     * no longer match.
     */
    public static final String SAMPLE_LIST_FIELD = "sampleList";
    public static final String ACTIVE_SAMPLE_INDEX_FIELD = "activeSampleIndex";
    public static final String TRIGGER_THRESHOLD_FIELD = "triggerThreshold";
    public static final String GAIN_FIELD = "gain";
    public static final String LOG_SCALE_FIELD = "logScale";
    public static final String BAR_GRAPH_FIELD = "barGraph";
    public static final String SCALE_FIELD = "scale";
    public static final String OFFSET_FIELD = "offset";
    public static final String LOG_SCALE_START_FIELD = "logScaleStart";
    public static final String LOG_SCALE_END_FIELD = "logScaleEnd";
    public static final String SCALE_DB_FIELD = "scaleDb";

    @PrimaryKey
    private String id;              // The ID of this object.

    /**
     * Kept in ascending name order by addReplaceSample, as long as every sample is added through
     * it.
     */
    private RealmList<AudioSample> sampleList;

    /**
     * Position in sampleList of the selected sample; nothing here checks it against the list size.
     */
    private int activeSampleIndex;

    private float triggerThreshold;
    private boolean triggerEnabled;

    private float gain;

    private boolean logScale;
    private boolean barGraph;

    private float scale;
    private float offset;

    private int logScaleStart;
    private int logScaleEnd;

    private int scaleDb;

    /**
     * Defaults: log scale on with range 50 to 4000, bar graph off, unit gain and scale, zero
     * offset, scaleDb 30, trigger off with threshold 1.0.
     */
    public SpectrumAnalyzer() {
        id = ItemIds.generateId();
        sampleList = new RealmList<>();
        activeSampleIndex = 0;
        logScale = true;
        barGraph = false;
        triggerThreshold = 1.0f;
        triggerEnabled = false;
        gain = 1.0f;
        scale = 1.0f;
        offset = 0.0f;
        logScaleStart = 50;
        logScaleEnd = 4000;
        scaleDb = 30;
    }

    /**
     * Walks the list and inserts before the first sample whose name sorts at or after the new one,
     * using case-sensitive String.compareTo, then makes that position active. Example: names
     * "A","C" and adding "B": "A" sorts before, "C" after, so "B" goes in at 1 and the active
     * index becomes 1. If no name sorts at or after, the sample is appended and becomes active.
     */
    public void addReplaceSample(AudioSample sampleToAdd) {
        // Find the sample location to add/insert the sample
        final String nameToAdd = sampleToAdd.getName();
        for(int i = 0; i < sampleList.size(); i++) {
            final AudioSample currentSample = sampleList.get(i);
            // A null entry is logged and skipped, so the search goes on past it.
            if(currentSample == null)
                ErrorLogger.logException(new RuntimeException("addReplaceSample: no sample at: " + i));
            else {
                final String thisSampleName = currentSample.getName();
                if (nameToAdd.compareTo(thisSampleName) <= 0) {
                    if(nameToAdd.equals(thisSampleName)) {
                        // An equal name means replacement: the old entry is unlinked and deleted
                        // from Realm, and the new one takes its index. currentSample must not be
                        // used after deleteFromRealm.
                        sampleList.remove(i);
                        currentSample.deleteFromRealm();
                    }
                    sampleList.add(i, sampleToAdd);
                    activeSampleIndex = i;
                    return;
                }
            }
        }
        sampleList.add(sampleToAdd);
        activeSampleIndex = sampleListSize() - 1;
    }

    /**
     * Deleting the active sample or one before it moves the active index back by one, clamped at
     * 0; deleting a later sample keeps the active one.
     */
    public void deleteSampleAt(int index) {
        // The sample is fetched before removal so it can still be cascade-deleted once the list no
        // longer holds it.
        final AudioSample audioSample = sampleList.get(index);
        sampleList.remove(index);
        if (index <= activeSampleIndex) activeSampleIndex--;
        if(activeSampleIndex < 0)
            activeSampleIndex = 0;
        RealmDeleter.cascadeDelete(audioSample);
    }

    @RealmDeleter.CascadeSkip
    public AudioSample getActiveAudioSample() {
        // The index is not checked here, so it must lie within the list.
        return sampleList.get(activeSampleIndex);
    }

    public int getActiveSampleIndex() {
        return activeSampleIndex;
    }

    public AudioSample getAudioSample(int index) {
        return sampleList.get(index);
    }

    public float getGain() {
        return gain;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getLogScaleEnd() {
        return logScaleEnd;
    }

    public int getLogScaleStart() {
        return logScaleStart;
    }

    public float getOffset() {
        return offset;
    }

    public RealmList<AudioSample> getSampleList() {
        return sampleList;
    }

    public float getScale() {
        return scale;
    }

    public int getScaleDb() {
        return scaleDb;
    }

    public float getTriggerThreshold() {
        return triggerThreshold;
    }

    public boolean isBarGraph() {
        return barGraph;
    }

    public boolean isLogScale() {
        return logScale;
    }

    public boolean isTriggerEnabled() {
        return triggerEnabled;
    }

    public int sampleListSize() {
        return sampleList.size();
    }

    /**
     * Takes the index as given, with no range check.
     */
    public void setActiveSampleIndex(int index) {
        activeSampleIndex = index;
    }

    public void setBarGraph(boolean barGraph) {
        this.barGraph = barGraph;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setLogScale(boolean logScale) {
        this.logScale = logScale;
    }

    public void setLogScaleEnd(int logScaleEnd) {
        this.logScaleEnd = logScaleEnd;
    }

    public void setLogScaleStart(int logScaleStart) {
        this.logScaleStart = logScaleStart;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }


    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setScaleDb(int scaleDb) {
        this.scaleDb = scaleDb;
    }

    public void setTriggerEnabled(boolean triggerEnabled) {
        this.triggerEnabled = triggerEnabled;
    }

    public void setTriggerThreshold(float triggerThreshold) {
        this.triggerThreshold = triggerThreshold;
    }

    // Copy constructor
    public SpectrumAnalyzer(SpectrumAnalyzer spectrumAnalyzer) {
        // The copy always gets a new ID, so it never collides with the source's primary key.
        id = ItemIds.generateId();
        sampleList = new RealmList<>();

        logScale = spectrumAnalyzer.isLogScale();
        barGraph = spectrumAnalyzer.isBarGraph();

        triggerEnabled = spectrumAnalyzer.isTriggerEnabled();
        triggerThreshold = spectrumAnalyzer.getTriggerThreshold();
        gain = spectrumAnalyzer.getGain();

        scale = spectrumAnalyzer.getScale();
        offset = spectrumAnalyzer.getOffset();

        logScaleStart = spectrumAnalyzer.getLogScaleStart();
        logScaleEnd = spectrumAnalyzer.getLogScaleEnd();

        scaleDb = spectrumAnalyzer.getScaleDb();
        // Copied as a number, so it points at the same position in the copied list.
        activeSampleIndex = spectrumAnalyzer.getActiveSampleIndex();

        for(AudioSample sample : spectrumAnalyzer.getSampleList()) {
            // Each sample is copied through AudioSample's copy constructor, in source order, so
            // both lists keep the same order.
            final AudioSample newAudioSample = new AudioSample(sample);
            sampleList.add(newAudioSample);
        }
    }
}
