/*
 * Declares a get and set method for each persisted SpectrumAnalyzer field: a string id, int, float
 * and boolean settings, and a RealmList of AudioSample objects. A proxy that implements it can
 * then back every value with a table column instead of a Java field.
 */
package io.realm;

import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.AudioSample;

public interface com_cyratec_luthierlab_model_project_SpectrumAnalyzer_SpectrumAnalyzerRealmProxyInterface {
    int realmGet$activeSampleIndex();

    boolean realmGet$barGraph();

    float realmGet$gain();

    String realmGet$id();

    boolean realmGet$logScale();

    int realmGet$logScaleEnd();

    int realmGet$logScaleStart();

    float realmGet$offset();

    /**
     * The only list-typed member, holding AudioSample objects; activeSampleIndex is a plain int,
     * and no range rule for it is declared here.
     */
    RealmList<AudioSample> realmGet$sampleList();

    float realmGet$scale();

    int realmGet$scaleDb();

    boolean realmGet$triggerEnabled();

    float realmGet$triggerThreshold();

    void realmSet$activeSampleIndex(int value);

    void realmSet$barGraph(boolean value);

    void realmSet$gain(float value);

    void realmSet$id(String value);

    void realmSet$logScale(boolean value);

    void realmSet$logScaleEnd(int value);

    void realmSet$logScaleStart(int value);

    void realmSet$offset(float value);

    void realmSet$sampleList(RealmList<AudioSample> value);

    void realmSet$scale(float value);

    void realmSet$scaleDb(int value);

    void realmSet$triggerEnabled(boolean value);

    void realmSet$triggerThreshold(float value);
}
