/*
 * Persists one marked frequency as its own Realm object, keyed by a generated id.
 */
package com.cyratec.luthierlab.model.project.SpectrumAnalyzer;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FrequencyMark extends RealmObject implements HasId {

    @PrimaryKey
    private String id;

    private float frequency;

    /**
     * Leaves frequency at 0.
     */
    public FrequencyMark(){
        id = ItemIds.generateId();
    }

    public FrequencyMark(float frequency) {
        id = ItemIds.generateId();
        this.frequency = frequency;
    }

    public String getId() {
        return id;
    }

    public float getFrequency() {
        return frequency;
    }

}
