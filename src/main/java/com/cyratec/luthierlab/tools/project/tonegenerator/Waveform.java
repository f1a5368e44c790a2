/*
 * Lists the tone shapes the generator can play, with lookup by constant name.
 */
package com.cyratec.luthierlab.tools.project.tonegenerator;

public enum Waveform {
    SINE(0), SQUARE(1), TRIANGLE(2), RAMP_UP(3), RAMP_DOWN(4);

    Waveform(int value) {}

    /**
     * Matches the constant name without regard to case, returning null when nothing matches or the
     * name is null.
     */
    public static Waveform fromName(String waveformName) {
        for (Waveform waveform : Waveform.values()) {
            if (waveform.toString().equalsIgnoreCase(waveformName)) {
                return waveform;
            }
        }
        return null;
    }


}
