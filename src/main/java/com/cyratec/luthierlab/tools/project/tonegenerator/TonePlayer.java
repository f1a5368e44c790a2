/*
 * Plays a continuous tone by running a ToneSynthesizer on a background fill thread that streams
 * 16-bit mono PCM into an AudioTrack. start computes the buffer size, then interrupts and joins
 * any previous fill thread before launching a new one. Each fill thread takes the single semaphore
 * permit before entering playLoop and returns it when the loop ends, so two loops never share the
 * track. Stopping works by interrupting the fill thread: on its next pass the loop writes a
 * faded-out tail and exits. A glide plays one long buffer, posts the completion callback to the UI
 * thread, then stops itself the same way.
 */
package com.cyratec.luthierlab.tools.project.tonegenerator;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import com.cyratec.luthierlab.utils.Utils;

import logging.ErrorLogger;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/*package*/ class TonePlayer {
    private final ToneSynthesizer synth;
    private final Activity activity;
    private AudioTrack audioTrack = null;
    /**
     * Set by startGlide before start so that start picks the longer buffer; playLoop clears it
     * after the first glide buffer is written.
     */
    private boolean glideActive = false;
    private boolean running = false;
    /**
     * Marks a stop that should also release the AudioTrack; without it the stopped track is kept
     * until the next playLoop releases it.
     */
    private final AtomicBoolean stopRequested = new AtomicBoolean(false);
    /**
     * A single permit, held by a fill thread for the whole of playLoop.
     */
    private final Semaphore semaphore = new Semaphore(1);
    /**
     * Size in bytes of the AudioTrack buffer; playLoop also derives its sample buffer length from
     * it.
     */
    private int bufferSize;
    private Thread fillThread = null;
    private TonePlayer.Completion completionCallback;

    private void notifyCompletion() {
        completionCallback.onComplete();
    }

    private void notifyCompletionOnUiThread() {
        // True only during the first pass of a glide loop, so the callback is posted once per
        // glide.
        if (glideActive && completionCallback != null) {
            activity.runOnUiThread(this::notifyCompletion);
        }
    }

    private void setVolume(float volume) {
        if (audioTrack != null) {
            final int setVolumeResult;
            // setVolume is available from Lollipop onward; older releases take a per-channel
            // level.
            if (Utils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                setVolumeResult = audioTrack.setVolume(volume);
            } else {
                setVolumeResult = audioTrack.setStereoVolume(volume, volume);
            }

            if (setVolumeResult == AudioTrack.ERROR_INVALID_OPERATION) {
                ErrorLogger.logException(new RuntimeException("setStereoVolume invalid operation setStereoVolume audioTrack"));
            }
        }
    }

    private void playLoop() {
        long sysA, sysB, counter = 0;

        // The length is one quarter of the byte size. For example, 0.15 s at 48000 Hz gives 14400
        // bytes and 3600 samples, and a 2.0 s glide gives 192000 bytes and 48000 samples, one
        // second, which matches the one-second glide ramp unless the platform minimum is larger.
        int len = bufferSize / 2 / 2;  // bufferSize is in bytes, 2 bytes per int16 sample
        // An odd length is cut by one sample to keep it even.
        if ((len&0b1) == 0b1) {
            len--;
        }

        short[] buffer = new short[len];

        sysA = System.currentTimeMillis();

        boolean volumeSet = false;
        // A track kept from a loop ended by stop rather than requestStop is released here, before
        // the new one is built.
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
        //noinspection deprecation
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                                     synth.getSampleRate(),
                                     AudioFormat.CHANNEL_OUT_MONO,
                                     AudioFormat.ENCODING_PCM_16BIT,
                                     bufferSize,
                                     AudioTrack.MODE_STREAM);

        audioTrack.play();

        stopRequested.set(false);

        // Only the first buffer of a run gets the fade-in.
        boolean beginOnZero = true;
        boolean endOnZero;
        synth.resetPhase();
        for (; ; ) {
            // Thread.interrupted also clears the flag, so an interrupt from stop makes exactly
            // this pass render the faded-out final buffer.
            endOnZero = Thread.interrupted();
            sysB = System.currentTimeMillis();
            final int synthesizeCount = synth.render(buffer, endOnZero, beginOnZero);
            if (synthesizeCount == 0) {
                break;
            }
            // Only time spent inside render is added, for the load estimate below.
            counter += System.currentTimeMillis() - sysB;

            notifyCompletionOnUiThread();

            int result = audioTrack.write(buffer, 0, synthesizeCount);
            if (result == AudioTrack.ERROR_BAD_VALUE || result == AudioTrack.ERROR_INVALID_OPERATION || result == AudioTrack.ERROR) {
                ErrorLogger.logException(new RuntimeException("Error " + result));
                break;
            }

            // Volume is raised only after the first write succeeds.
            if (!volumeSet) {
                setVolume(AudioTrack.getMaxVolume());
                volumeSet = true;
            }

            // The faded tail has just been written, so the loop ends here.
            if (endOnZero) {
                break;
            }

            // After the single glide buffer, glide mode is switched off and the thread interrupts
            // itself through stop, so the next pass fades out and ends.
            if (glideActive) {
                glideActive = false;
                synth.setGlide(false);
                stop();
            }

            // share of the elapsed time spent synthesizing, in percent
            long percentActive = 100L * counter / (System.currentTimeMillis() - sysA);

            // This is hysteresis. At 60% or more of elapsed time spent in render, for example 70
            // ms out of 100 ms, the reckless path is enabled. It is disabled again only at 20% or
            // less, and values in between leave it unchanged.
            if (percentActive >= 60L) {
                synth.setReckless(true);
            }
            if (percentActive <= 20L) {
                synth.setReckless(false);
            }

            beginOnZero = false;
        }

        audioTrack.stop();

        // getAndSet clears the flag so a later loop does not act on this request.
        if (stopRequested.getAndSet(false)) {
            AudioTrack temp = audioTrack;
            audioTrack = null;
            // released here on the fill thread, once the loop is done with it
            temp.release();
        }
        // Lets the next fill thread, waiting in acquire, start its own loop.
        semaphore.release();
    }

    /*package*/ TonePlayer(double frequency, Activity activity) {
        this.activity = activity;
        synth = new ToneSynthesizer(frequency);
    }

    /*package*/ boolean isPlaying() {
        return running;
    }

    /*package*/ void setCompletionCallback(TonePlayer.Completion completionCallback) {
        this.completionCallback = completionCallback;
    }

    /*package*/ void setFrequency(double frequency) {
        synth.setTargetFrequency(frequency);
    }

    /*package*/ void setWaveform(Waveform waveform) {
        synth.setWaveform(waveform);
    }

    /*package*/ void requestStop() {
        // The flag is set before the interrupt so the ending loop sees it and releases the track.
        stopRequested.set(true);
        stop();
    }

    /*package*/ void start() {
        running = true;
        // Latency is in seconds, and bytes are seconds × rate × 2 for 16-bit mono samples, never
        // below the platform minimum.
        final double latency = glideActive ? 2.0 : 0.15;
        final int sampleRate = synth.getSampleRate();
        bufferSize = Math.max((int)(latency * sampleRate * 2.0),
                               AudioTrack.getMinBufferSize(sampleRate,
                                                            AudioFormat.CHANNEL_OUT_MONO,
                                                            AudioFormat.ENCODING_PCM_16BIT));
        // Blocks the caller until the previous loop has written its fade-out and returned the
        // permit.
        if (fillThread != null) {
            fillThread.interrupt();
            try {
                fillThread.join();
            } catch (InterruptedException exception) {
                ErrorLogger.logError(exception, "Tone generator thread problem");
            }
        }
        fillThread = new Thread("FillBuffer") {
            @Override
            public void run() {
                try {
                    semaphore.acquire();
                } catch (InterruptedException exception) {
                    ErrorLogger.logError(exception, "Unexpected Semaphore Interruption");
                    return;
                }
                // Reached only after any previous loop has released the permit.
                TonePlayer.runPlayLoop(TonePlayer.this);
            }
        };
        fillThread.start();
    }

    /*package*/ void stop() {
        // Does not wait; the loop fades out on its own next pass.
        running = false;
        if (fillThread != null) {
            fillThread.interrupt();
        }
    }

    /*package*/ void startGlide(double frequency0, double frequency1) {
        // The running loop must end before the glide settings change, since render reads them.
        if (fillThread != null) {
            fillThread.interrupt();
            try {
                fillThread.join();
            } catch (InterruptedException exception) {
                ErrorLogger.logError(exception, "Tone generator thread problem");
            }
        }
        // setGlide copies the target into the current frequency, so setting frequency0 first makes
        // the ramp start there; the second call then resets the step counter toward frequency1.
        synth.setTargetFrequency(frequency0);
        synth.setGlide(true);
        synth.setTargetFrequency(frequency1);
        // Must be set before start so that start chooses the two-second buffer.
        glideActive = true;

        start();
    }

    interface Completion {
        void onComplete();
    }

    /*package*/
    static void runPlayLoop(TonePlayer temp) {
        temp.playLoop();
    }


}
