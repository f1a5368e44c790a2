/*
 * Declares paired get and set accessors for an audio sample record: a string id and name, the raw
 * sample data held as a byte array, and a RealmList of marked frequencies.
 */
package io.realm;

import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.FrequencyMark;

public interface com_cyratec_luthierlab_model_project_SpectrumAnalyzer_AudioSampleRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public byte[] realmGet$sampleArray();
    public void realmSet$sampleArray(byte[] value);
    public RealmList<FrequencyMark> realmGet$markedFrequencies();
    public void realmSet$markedFrequencies(RealmList<FrequencyMark> value);
}
