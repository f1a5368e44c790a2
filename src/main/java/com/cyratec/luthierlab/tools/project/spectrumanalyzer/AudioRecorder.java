/*
 * Records mono 16-bit microphone audio at the device's native output sample rate into a one-second
 * circular buffer, optionally waiting for a level trigger, and stores the result as an AudioSample
 * on the analyzer. startRecording creates an AudioRecord and starts a thread running readLoop,
 * which feeds chunks into SampleBuffer until the volatile recording flag is cleared, either by
 * stopRecording or by the buffer itself when a triggered capture wraps around. If the loop ends
 * without release, it posts READ_BUFFER to a main-thread handler. The handler frees the
 * AudioRecord, unrolls the buffer oldest-first, timestamps it, saves it in a Realm transaction and
 * notifies the listener. release discards the capture.
 */
package com.cyratec.luthierlab.tools.project.spectrumanalyzer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.AudioSample;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Locale;

class AudioRecorder {
	private static final int READ_BUFFER = 123;
	private static final int PCM_BYTES_PER_SAMPLE = 2;
	private static final int PCM_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

	/**
	 * For example, a rate of 48000 gives a 96000-byte sample buffer.
	 */
	private final int sampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
	private final SpectrumAnalyzer analyzer;
	private final int bufferSize;
	private final Handler handler;
	private final SampleBuffer sampleBuffer;
	private final byte[] sampleBytes;
	private AudioRecord audioRecord = null;
	private Thread recordingThread = null;
	/**
	 * These flags are written on the main thread and read by the recording thread, hence volatile.
	 */
	private volatile boolean recording = false;
	private volatile boolean stopRequested = false;
	private RecorderListener listener;

	AudioRecorder(SpectrumAnalyzer analyzer, Realm realm) {
		this.analyzer = analyzer;
		// This is the minimum size AudioRecord reports. readLoop uses the number as its
		// short-array length, and startRecording doubles it for the record buffer.
		bufferSize = AudioRecord
				.getMinBufferSize(sampleRate, MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT);

		// sample buffer holds one second of 16-bit samples
		sampleBuffer = new SampleBuffer(sampleRate * PCM_BYTES_PER_SAMPLE);
		sampleBytes = new byte[sampleRate * PCM_BYTES_PER_SAMPLE];

		// create the handler for Audio Recording messages
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message inputMessage) {

				// the message carries the sample buffer
				final SampleBuffer sampleBuffer = (SampleBuffer) inputMessage.obj;

				// handle specific message types
				switch (inputMessage.what) {
					case READ_BUFFER: {
						// If release has already cleared audioRecord, nothing is saved, but the
						// listener is still notified.
						if (audioRecord != null) {
							audioRecord.stop();
							audioRecord.release();
							audioRecord = null;
							recordingThread = null;

							// copy sample buffer into local byte array, starting from oldest bytes
							byte[] bytes = sampleBuffer.getData();
							// writePos counts samples, so doubling it gives the byte index of the
							// oldest data. With a 96000-byte buffer and writePos 10, copying
							// starts at byte 20, runs to the end, then wraps to bytes 0 to 19.
							int index = sampleBuffer.getWritePos() * PCM_BYTES_PER_SAMPLE;
							for (int i = 0; i < bytes.length; i++) {
								sampleBytes[i] = bytes[index++];
								if (index >= bytes.length)
									index = 0;
							}

							Calendar c = Calendar.getInstance();
							// The day is zero-padded to two digits; the hour, minute and second
							// are not padded.
							String date = String.format(Locale.US, "%02d",
									c.get(Calendar.DAY_OF_MONTH)) + "-" +
									c.getDisplayName(Calendar.MONTH, Calendar.SHORT,
											Locale.US) +
									"-" + c.get(Calendar.YEAR) + " " +
									c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) +
									":" + c.get(Calendar.SECOND);

							AudioSample sample = new AudioSample(date, sampleBytes);
							// The Realm passed to the constructor is used here on the main thread,
							// inside a transaction.
							realm.executeTransaction(txRealm -> addSample(sample, txRealm));
						}
						if (listener != null) {
							listener.onSampleSaved();
						}
					}
					break;

					default:
						super.handleMessage(inputMessage);
				}
			}

			@SuppressWarnings("unused")
			private void addSample(AudioSample sample, Realm realm) {
				analyzer.addReplaceSample(sample);
			}
		};
	}

	@SuppressWarnings("BusyWait")
	private void readLoop() {
		short[] tempBuffer = new short[bufferSize];
		while (recording) {
			// A local copy is read so that release nulling the field ends the loop instead of
			// failing mid-read.
			AudioRecord record = audioRecord;
			if (record == null) {
				break;
			}
			record.read(tempBuffer, 0, bufferSize);
			// write to buffer
			sampleBuffer.write(tempBuffer);
		}
		// When release requested the stop, no message is posted, so nothing is saved.
		if (!stopRequested) {
			handler.obtainMessage(READ_BUFFER, sampleBuffer).sendToTarget();
		}
	}

	int getSampleRate() {
		return sampleRate;
	}

	boolean isRecording() {
		return recording;
	}

	void release() {
		// stopRequested is set before recording is cleared, so readLoop sees it when its loop
		// exits.
		stopRequested = true;
		stopRecording();
		if (audioRecord != null) {
			if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				audioRecord.stop();
				audioRecord.release();
			}
			audioRecord = null;
		}
		recordingThread = null;
	}

	void setListener(RecorderListener listener) {
		this.listener = listener;
	}

	void startRecording(float threshold) {
		stopRequested = false;
		// The threshold is a fraction of full scale: 0.25 gives 8191. At 1.0 it is 32767, which no
		// short exceeds, so the trigger never fires and the buffer keeps the latest second until
		// stopped.
		sampleBuffer.setThreshold((int) (threshold * Short.MAX_VALUE));
		sampleBuffer.triggered = false;
		// The trigger and write position are reset so each recording starts from a clean buffer.
		sampleBuffer.writePos = 0;

		// buffer size is twice the minimum buffer size
		audioRecord =
				new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
						PCM_FORMAT, bufferSize * 2);
		// If the device cannot initialize, the method returns without starting: recording stays
		// false and the listener is not told.
		if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
			return;
		}
		audioRecord.startRecording();
		recording = true;

		recordingThread = new Thread(this::readLoop, "AudioRecorder Thread");
		recordingThread.start();

		if (listener != null) {
			listener.onRecordingStarted();
		}
	}

	void stopRecording() {
		if (audioRecord != null) {
			recording = false;
		}
	}

	class SampleBuffer {
		final byte[] data;
		int writePos;
		int threshold;
		boolean triggered = false;

		SampleBuffer(int size) {
			data = new byte[size];
			writePos = 0;
			threshold = Short.MAX_VALUE;
		}

		byte[] getData() {
			return data;
		}

		int getWritePos() {
			return writePos;
		}

		void setThreshold(int threshold) {
			this.threshold = threshold;
		}

		/**
		 * Copies one chunk into the circular buffer, detecting the trigger and ending a triggered
		 * capture after exactly one full buffer.
		 */
		void write(short[] temp) {
			// The count is capped at the buffer's capacity in samples.
			final int numShorts = Math.min(temp.length, data.length / 2);

			for (int i = 0; i < numShorts; i++) {
				// The first value above the threshold restarts writing at position 0, so the
				// captured second begins at the trigger point.
				if (!triggered && temp[i] > threshold) {
					writePos = 0;
					triggered = true;
				}

				// write as little-endian
				data[writePos * 2] = (byte) (temp[i] & 0x00FF);
				data[writePos * 2 + 1] = (byte) (temp[i] >> 8);

				writePos++;
				// After a trigger, wrapping means a whole second has been written. stopRecording
				// then ends readLoop, and writePos is left at 0, so the handler's unroll starts at
				// byte 0.
				if (writePos >= data.length / 2) {
					writePos = 0;

					// stop recording if fully triggered and write position loops around
					if (triggered) {
						triggered = false;
						stopRecording();
						break;
					}
				}

				// clear array at current position
				temp[i] = 0;
			}
		}
	}

	interface RecorderListener {
		void onRecordingStarted();

		void onSampleSaved();
	}
}
