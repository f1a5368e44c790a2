/*
 * Getter and setter pairs for the frequency and primary-key id columns, which the FrequencyMark
 * proxy overrides.
 */
package io.realm;

public interface com_cyratec_luthierlab_model_project_SpectrumAnalyzer_FrequencyMarkRealmProxyInterface {
    float realmGet$frequency();

    String realmGet$id();

    void realmSet$frequency(float value);

    void realmSet$id(String value);
}
