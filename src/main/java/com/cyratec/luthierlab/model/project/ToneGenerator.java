/*
 * Stores tone generator settings as a Realm object: a single frequency, a sweep start and stop,
 * and a waveform kept as a string. The no-argument constructor sets defaults of 440 for frequency,
 * 100 to 1000 for the sweep, and the string form of Waveform.SINE. The copying constructor takes
 * all four settings but generates a new id, so the copy is a separate object with its own primary
 * key.
 */
package com.cyratec.luthierlab.model.project;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.tools.project.tonegenerator.Waveform;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ToneGenerator extends RealmObject implements HasId {
    @PrimaryKey
    private String id;
    private float frequency;
    private float sweepStart;
    private float sweepStop;
    /**
     * Holds a Waveform constant's toString value; setWaveForm accepts any string without checking
     * it against Waveform.
     */
    private String waveForm;

    public ToneGenerator() {
        id = ItemIds.generateId();
        frequency = 440.0F;
        sweepStart = 100.0F;
        sweepStop = 1000.0F;
        waveForm = Waveform.SINE.toString();

    }
    /**
     * Reads every setting through the getters of from, so a null source throws a
     * NullPointerException.
     */
    public ToneGenerator(ToneGenerator from) {
        id = ItemIds.generateId();
        frequency = from.getFrequency();
        sweepStart = from.getSweepStart();
        sweepStop = from.getSweepStop();
        waveForm = from.getWaveForm();
    }

    public String getWaveForm() {
        return waveForm;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public float getFrequency() {
        return this.frequency;
    }

    public float getSweepStart() {
        return this.sweepStart;
    }

    public float getSweepStop() {
        return this.sweepStop;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFrequency(float frequency) {
        this.frequency = frequency;
    }

    public void setSweepStart(float sweepStart) {
        this.sweepStart = sweepStart;
    }

    public void setSweepStop(float sweepStop) {
        this.sweepStop = sweepStop;
    }

    public void setWaveForm(String waveform) {this.waveForm = waveform;}
}
