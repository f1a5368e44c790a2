/*
 * Generates 16-bit PCM samples for a tone at the device's native output rate, keeping a running
 * phase so that consecutive buffers join without jumps. render fills one buffer per call. In glide
 * mode the frequency moves one step per sample toward the target over fadeLength samples;
 * otherwise it jumps to the target at the start of the buffer. In both cases the phase is rescaled
 * so the waveform angle is unchanged across the change. Frequency, phase and the step counter are
 * guarded by lock, which render holds for a whole buffer, so locked setters take effect between
 * buffers.
 */
package com.cyratec.luthierlab.tools.project.tonegenerator;

import android.media.AudioManager;
import android.media.AudioTrack;


public class ToneSynthesizer {
    /**
     * Static, so one glide setting is shared by every instance.
     */
    private static boolean glide;
    private final int sampleRate;
    private final Object lock = new Object();
    private double currentFrequency;  // holds the current frequency while target changes over time
    private double targetFrequency;
    /**
     * Counted in samples: the angle of a sample is phase × 2π × frequency / sampleRate.
     */
    private double phase;
    /**
     * Number of samples stepped so far in the current ramp; setTargetFrequency and setGlide reset
     * it.
     */
    private double fadeCounter;
    /**
     * Ramp length in samples: 30 ms normally and one second in glide, for example 1440 or 48000 at
     * 48000 Hz.
     */
    private int fadeLength;
    private Precision rounding = Precision.PARANOID;
    private AccuracyMode mode = AccuracyMode.AUTOMATIC;
    private boolean reckless = false;
    private Waveform waveform;

    private app.waveform.Waveform oscillator;
    private enum Precision {
        PARANOID, RECKLESS
    }

    /**
     * Ramps the first samples of the buffer from silence up to full level; render uses it when its
     * beginOnZero argument is set.
     */
    private void applyFadeIn(short buffer[]) {
        // 25 ms of samples, capped at the buffer length, for example 1200 at 48000 Hz.
        int fadeLength = getFadeSampleCount(buffer);

        for (int i = 0; i < fadeLength; i++) {
            // Sample i is scaled by i/fadeLength, so the first sample is 0 and the ramp is linear.
            buffer[i] = (short)(buffer[i] * i / fadeLength);
        }
    }

    /**
     * Scales the first 25 ms of the buffer from full level toward silence and returns that count,
     * which render passes back so that only the faded part is written.
     */
    private int applyFadeOut(short buffer[]) {
        int fadeLength = getFadeSampleCount(buffer);

        for (int i = 0; i < fadeLength; i++) {
            // The last faded sample keeps 1/fadeLength of its level.
            buffer[i] = (short)(buffer[i] * (fadeLength - i) / fadeLength);
        }

        return fadeLength;
    }

    private int getFadeSampleCount(short buffer[]) {
        final float fadeDuration = 0.025f;
        final int fadeLength = (int)(sampleRate * fadeDuration);
        return Math.min(buffer.length, fadeLength);
    }

    /**
     * Maps the accuracy mode to a rounding choice; AUTOMATIC follows the reckless flag set by the
     * player's load check.
     */
    private void setMode(AccuracyMode mode) {
        this.mode = mode;
        switch (mode) {
            case ACCURATE:
                this.rounding = Precision.PARANOID;
                break;
            case AUTOMATIC:
                this.rounding = reckless ? Precision.RECKLESS : Precision.PARANOID;
                break;
            case FAST:
                this.rounding = Precision.RECKLESS;
                break;
        }
    }

    public ToneSynthesizer(double frequency) {
        this.sampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
        this.oscillator = app.waveform.Waveform.forShape(waveform = Waveform.SINE);

        fadeLength = Math.round(sampleRate * 0.03F);  // 30ms fade
        synchronized (lock) {
            this.currentFrequency = frequency;
            this.targetFrequency = frequency;
            this.phase = 0.0;
            this.fadeCounter = 0.0;
        }
    }

    /**
     * Fills the buffer and returns how many samples to write; the whole buffer normally, only the
     * faded samples when endOnZero is set.
     */
    int render(short buffer[], boolean endOnZero, boolean beginOnZero) {
        // Set again on each call so a change of the reckless flag applies from this buffer onward.
        setMode(AccuracyMode.AUTOMATIC);
        double currentFrequency;  // frequency of the previous sample
        if (glide) {
            currentFrequency = this.currentFrequency;
            int size = buffer.length;
            synchronized (lock) {
                for (int i = 0; i < size; i++) {
                    double frequency = this.currentFrequency;
// if we're still not up to the target, continue fade
                    if (frequency != this.targetFrequency) {
                        fadeCounter += 1.0;
                        // Each sample moves an equal share of the remaining gap over the samples
                        // left, so the step reaches the target when fadeCounter hits
                        // fadeLength.
                        frequency += (targetFrequency - frequency) / (fadeLength - fadeCounter + 1.0);
                        // Equivalent to phase × old / new, which keeps phase × frequency, and so
                        // the angle, unchanged; for example, phase 1000 at 100 Hz becomes 800 at
                        // 125 Hz.
                        phase += phase * currentFrequency / frequency - phase;
                        this.currentFrequency = frequency;
                        // Snaps to the exact target so that the != check above ends the ramp even
                        // if the last floating-point step lands slightly off.
                        if (fadeCounter >= fadeLength)  // if we're at the target, turn off fade
                        {
                            this.currentFrequency = targetFrequency;
                        }
                    }

                    currentFrequency = frequency;

                    double w = 2.0 * Math.PI * currentFrequency / sampleRate;
                    double radians = phase * w;
                    double x = oscillator.valueAt(radians);

                    // PARANOID rounds to the nearest integer, while RECKLESS truncates toward
                    // zero.
                    if (rounding == ToneSynthesizer.Precision.PARANOID) {
                        buffer[i] = (short)((int)Math.round(x * 0x7fff));  // squeeze to int16
                    } else {
                        buffer[i] = (short)(x * 0x7fff);
                    }
                    phase++;
                }
            }
        } else {
            synchronized (lock) {
                currentFrequency = this.currentFrequency;
                // Without glide, the whole buffer uses the target frequency.
                if (currentFrequency != this.targetFrequency) {
                    // keep the waveform continuous across the frequency jump
                    phase += phase * currentFrequency / this.targetFrequency - phase;
                    this.currentFrequency = targetFrequency;
                }

                // w is fixed for the whole buffer, so the sine and cosine of one step are computed
                // only once.
                double w = 2.0 * Math.PI * this.currentFrequency / sampleRate;

                double sine = 0.0;
                double cosine = 1.0;
                double s = Math.sin(w);
                double c = Math.cos(w);

                for (int i = 0; i < buffer.length; i++) {
                    double radians = phase * w;
                    double x;

                    // The fast path is used only for sine, in FAST mode or in AUTOMATIC mode with
                    // reckless set.
                    if ((mode == AccuracyMode.FAST || (mode == AccuracyMode.AUTOMATIC && reckless)) && waveform == Waveform.SINE) {
                        // exact sine every 100 samples, rotation by w in between
                        if ((i % 100) == 0) {
                            // Restarting from exact values limits the drift that the recurrence
                            // builds up.
                            x = Math.sin(radians);
                            cosine = Math.cos(radians);
                        } else {
                            // Angle-addition step: sin(a+w) = sin a cos w + cos a sin w and
                            // cos(a+w) = cos a cos w − sin a sin w, where sine holds the previous
                            // sample.
                            x = cosine * s + sine * c;
                            cosine = cosine * c - sine * s;
                        }
                        sine = x;
                    } else {
                        x = oscillator.valueAt(radians);
                    }

                    if (rounding == ToneSynthesizer.Precision.PARANOID) {
                        buffer[i] = (short)((int)Math.round(x * 0x7fff));  // squeeze to int16
                    } else {
                        buffer[i] = (short)(x * 0x7fff);
                    }

                    phase++;
                }
            }
        }

        // endOnZero takes priority, so a buffer flagged both ways gets only the fade-out.
        if (endOnZero) {
            int fadeLength = applyFadeOut(buffer);
            synchronized (lock) {
                // Any pending change is applied and the phase restarts at 0, so the next run
                // starts at the target from angle zero.
                this.currentFrequency = targetFrequency;
                phase = 0;
            }
            // Only the faded samples count; the rest of the buffer is not written.
            return fadeLength;
        }

        if (beginOnZero) {
            applyFadeIn(buffer);
        }

        return buffer.length;
    }

    int getSampleRate() {
        return sampleRate;
    }

    void resetPhase() {
        synchronized (lock) {
            phase = 0.0;
        }
    }

    /**
     * Not guarded by lock; render reads it through setMode.
     */
    void setReckless(boolean reckless) {
        this.reckless = reckless;
    }

    public void setTargetFrequency(double frequency) {
        synchronized (lock) {
            targetFrequency = frequency;
            // Each new target gets a full fadeLength ramp from wherever the current frequency is.
            fadeCounter = 0.0;
        }
    }

    public void setWaveform(Waveform waveform) {
        synchronized (lock) {
            // Done under lock, so a waveform change never lands partway through a buffer.
            this.oscillator = app.waveform.Waveform.forShape(this.waveform = waveform);
        }
    }

    /**
     * Not guarded by lock. It copies the target into the current frequency so no ramp is pending,
     * and sets the ramp length to one second when on or 30 ms when off.
     */
    void setGlide(boolean on) {
        if (on) {
            currentFrequency = targetFrequency;
            fadeCounter = 0.0;
            glide = true;
            fadeLength = Math.round(sampleRate * 1.0F);
        } else {
            currentFrequency = targetFrequency;
            fadeCounter = 0.0;
            glide = false;
            fadeLength = Math.round(sampleRate * 0.03F);
        }
    }


}
