/*
 * Each AudioTrack built under this shadow adds itself to a static list that tests read through
 * tracks(), and Robolectric empties that list between tests through the resetter. Samples
 * accumulate per track, in write order. Both lists are locked because writes and reads may happen
 * on different threads.
 */
package com.cyratec.luthierlab.support;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * The speaker of a device for the audio tools: unshadowed, the native output rate is 0 and what is
 * written as 16-bit samples is dropped. Here the rate is {@link #RATE} (small, so a one-second FFT
 * is quick) and every track keeps what it was given; a write takes as long as playing it would
 * (at most 0.1 s), as a blocking write does. Registered in robolectric.properties for every test and the launcher.
 */
@Implements(AudioTrack.class)
public class ShadowAudioHost extends ShadowAudioTrack {
    public static final int RATE = 16000;

    private static final List<ShadowAudioHost> tracks = new ArrayList<>();
    private final List<Short> written = new ArrayList<>();

    public ShadowAudioHost() {
        synchronized (tracks) {
            tracks.add(this);
        }
    }

    @Implementation
    protected static int native_get_output_sample_rate(int streamType) {
        return RATE;
    }

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        synchronized (written) {
            // Copies data[offset] through data[offset + size - 1], appending to what earlier
            // writes left.
            for (int i = offset; i < offset + size; i++) written.add(data[i]);
        }
        try {
            // The pause matches the playing time at RATE, capped at 100 ms. For example, 800
            // samples sleep 50 ms, and 16000 samples would take 1000 ms but sleep 100.
            Thread.sleep(Math.min(100, size * 1000L / RATE));
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the writing thread can still see it.
            Thread.currentThread().interrupt();
        }
        // Reports every sample as accepted, as a complete blocking write does.
        return size;
    }

    /** The tracks made since the last {@link #reset()}, oldest first. */
    public static List<ShadowAudioHost> tracks() {
        synchronized (tracks) {
            // A copy, so tracks made later do not change a list the test is iterating.
            return new ArrayList<>(tracks);
        }
    }

    @Resetter
    public static void reset() {
        synchronized (tracks) {
            tracks.clear();
        }
    }

    /** The samples written to this track so far. */
    public short[] written() {
        synchronized (written) {
            short[] out = new short[written.size()];
            for (int i = 0; i < out.length; i++) out[i] = written.get(i);
            return out;
        }
    }
}
