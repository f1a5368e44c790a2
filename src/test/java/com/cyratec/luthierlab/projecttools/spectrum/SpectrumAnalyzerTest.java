/*
 * Drives the spectrum analyzer on audio that a scripted ShadowAudioRecord source supplies.
 * microphone maps each sample index to a value and counts every sample read in served. It can
 * block the read that starts at or past gateAt until gate opens, which fixes the moment a stop tap
 * lands relative to the reader thread. The tests check the kept PCM, slider-to-setting mappings
 * and drawn plots by finding signal-coloured pixels, then marks, PDF sharing and the sample list.
 * At mdpi one dp is one pixel, so the LEFT and BELOW insets and the expected pixel positions hold
 * exactly.
 */
package com.cyratec.luthierlab.projecttools.spectrum;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.AudioSample;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.FrequencyMark;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;
import com.cyratec.luthierlab.projecttools.Hands;
import com.cyratec.luthierlab.support.ShadowAudioHost;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.support.ShadowPdfDocument;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntUnaryOperator;

import static com.cyratec.luthierlab.projecttools.Hands.draw;
import static com.cyratec.luthierlab.projecttools.Hands.enter;
import static com.cyratec.luthierlab.projecttools.Hands.ok;
import static com.cyratec.luthierlab.projecttools.Hands.tap;
import static com.cyratec.luthierlab.projecttools.Hands.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The spectrum analyzer (drawer nav_spectrumAnalyzer), on audio that the test's microphone gives. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1000dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpectrumAnalyzerTest {
    private static final int RATE = ShadowAudioHost.RATE;
    /** Plot insets at mdpi: 50 px left of the plot, 20 px below it. */
    private static final float LEFT = 50, BELOW = 20;

    private MainActivity activity;
    private SpectrumAnalyzer analyzer;
    private View tool;
    /** Samples the microphone has given so far. */
    private final AtomicInteger served = new AtomicInteger();
    /** A read from this sample on waits for the gate, as a device's microphone waits for sound. */
    private int gateAt = Integer.MAX_VALUE;
    /**
     * Single use: once counted down, later reads past gateAt never block. A fresh test instance
     * brings a new latch and gateAt.
     */
    private final CountDownLatch gate = new CountDownLatch(1);

    @Before
    public void start() {
        activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_spectrumAnalyzer);
        analyzer = activity.getProject().getSpectrumAnalyzer();
        tool = AppRobot.currentTool(activity).requireView();
    }

    @After
    public void quietMicrophone() {
        // The source is set statically on ShadowAudioRecord, so it is cleared to keep it from
        // feeding the next test.
        ShadowAudioRecord.clearSource();
    }

    /** A 201 Hz tone at half scale (odd: it does not repeat every half second, the length of a read). */
    private static short tone(int n) {
        // Amplitude 16384 is half of the 16-bit full scale; n / RATE is the time in seconds.
        return (short) Math.round(16384 * Math.sin(2 * Math.PI * 201 * n / RATE));
    }

    @Test
    public void recordsByHandAfterAskingThenShowsWaveformAndSpectrumWithTheirSettings() throws Exception {
        microphone(n -> tone(n));
        // The read that starts at 2 s blocks until gate opens.
        gateAt = 2 * RATE;
        // the first tap asks for the microphone: refused, nothing is recorded; asked again and granted, it records
        AppRobot.click(tool.findViewById(R.id.fab));
        // Refusing makes answerPermissions return the permissions asked for.
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), AppRobot.answerPermissions(activity, false));
        Thread.sleep(50);
        // After the refusal and a short pause, no sample has been read, so no recording started.
        assertEquals(0, served.get());
        AppRobot.click(tool.findViewById(R.id.fab));
        AppRobot.answerPermissions(activity, true);
        // the trigger is off: it records until the second tap (made in the fifth read, half way round the
        // one-second buffer) and keeps the last second
        waitFor(() -> served.get() > 2 * RATE);
        AppRobot.click(tool.findViewById(R.id.fab));
        gate.countDown();
        waitFor(() -> { AppRobot.idle(); return analyzer.sampleListSize() == 1; });
        // Five half-second reads: the blocked fifth one runs from 2 s to 2.5 s, so 5 * RATE / 2
        // samples in all.
        assertEquals(5 * RATE / 2, served.get());
        AudioSample sample = analyzer.getActiveAudioSample();
        // Names follow the regex: a two-digit day, a three-letter month, a four-digit year, then
        // hours, minutes and seconds.
        assertTrue(sample.getName(), sample.getName().matches("\\d\\d-[A-Z][a-z]{2}-\\d{4} \\d{1,2}:\\d{1,2}:\\d{1,2}"));
        short[] kept = pcm(sample);
        assertEquals(RATE, kept.length);
        // The kept second is the last one read, from 1.5 s to 2.5 s; its sample i is tone(1.5 s +
        // i).
        for (int i = 0; i < RATE; i++) assertEquals("sample " + i, tone(3 * RATE / 2 + i), kept[i]);
        assertTrue(menuItem(R.id.menu_sample_list).isVisible());
        assertTrue(menuItem(R.id.menu_share).isVisible());

        // waveform page: the half-scale tone reaches half way up from the middle; gain 0.4 (slider at 1/5) shrinks it
        View waveform = tool.findViewById(R.id.spectrum_analyzer_audio_sample_view);
        // Vertical middle of the plot area above the bottom inset. The expected top of the wave
        // takes 32000 as half the plot height.
        float middle = (waveform.getHeight() - BELOW) / 2;
        assertEquals(middle * (1 - 16384 / 32000.0), topSignal(draw(waveform))[1], 1.5);
        SeekBar gain = slider(R.id.gain);
        tap(gain, 0.2f);
        // Gain is ten times the square of progress / 1000: a tap near 0.2 gives progress of about
        // 200, so 0.04 * 10 = 0.4.
        float gainValue = square(gain.getProgress() / 1000f) * 10;
        assertEquals(0.4f, gainValue, 0.01f);
        assertEquals(gainValue, analyzer.getGain(), 0f);
        assertEquals(String.format("%.2f", gainValue),
                ((TextView) tool.findViewById(R.id.gain).findViewById(R.id.value)).getText().toString());
        assertEquals(middle * (1 - gainValue * 16384 / 32000.0), topSignal(draw(waveform))[1], 1.5);
        // scale (0.03 s to 1 s) and offset: a new scale sets the offset back to 0, the offset stops at 1 s - scale
        tap(slider(R.id.scale), 0.5f);
        tap(slider(R.id.offset), 0.5f);
        assertEquals(slider(R.id.offset).getProgress() / 1000f, analyzer.getOffset(), 0f);
        tap(slider(R.id.scale), 0.4f);
        float scale = square((slider(R.id.scale).getProgress() + 30) / 1000f);
        assertEquals(scale, analyzer.getScale(), 0f);
        // Choosing a new scale resets the offset to 0.
        assertEquals(0f, analyzer.getOffset(), 0f);
        tap(slider(R.id.offset), 1f);
        assertEquals(1 - scale, analyzer.getOffset(), 0.001f);
        // A tap at the end of the offset slider is held to 1 - scale, and the slider is moved back
        // to that value in thousandths, truncated.
        assertEquals((int) (1000 * (1 - scale)), slider(R.id.offset).getProgress());

        // FFT page, log axis from 50 to 4000 Hz, line graph, 30 dB (as stored): the peak is at -6 dB (0 dB is 4 times it)
        View fft = tool.findViewById(R.id.spectrum_analyzer_fft_view);
        // Waits for the FFT worker so its result has been posted before the spectrum is drawn.
        Hands.join("FFT Thread");
        float bottom = fft.getHeight() - BELOW;
        // Log axis: 201 Hz lies at log10(4.02) / log10(80), about 0.317 of the plot width. With a
        // 6.02 dB drop on a 30 dB range, the peak sits 0.2 of the plot height below the top.
        assertPeak(fft, LEFT + Math.log10(201 / 50.0) / Math.log10(4000 / 50.0) * (fft.getWidth() - LEFT), 6.02 * bottom / 30);
        // linear axis (1 Hz a pixel), bars, then 60 dB
        showFftPage();
        menu(R.id.menu_log_scale);
        menu(R.id.menu_bar_graph);
        assertFalse(analyzer.isLogScale());
        assertTrue(analyzer.isBarGraph());
        assertFalse(menuItem(R.id.menu_log_scale).isChecked());
        // Linear axis at 1 Hz a pixel puts the peak 201 px right of the inset.
        assertPeak(fft, LEFT + 201, 6.02 * bottom / 30);
        menu(R.id.menu_scale_dB);
        enter(AppRobot.latestDialog(), "60");
        assertEquals(60, analyzer.getScaleDb());
        // Doubling the range to 60 dB halves the peak's drop, to 0.1 of the height.
        assertPeak(fft, LEFT + 201, 6.02 * bottom / 60);
        // the log axis ends at half the sample rate at most
        menu(R.id.menu_log_scale_end);
        enter(AppRobot.latestDialog(), "10000");
        // 10000 Hz is held to half the sample rate.
        assertEquals(RATE / 2, analyzer.getLogScaleEnd());
    }

    @Test
    public void triggerRestartsTheSecondAtTheFirstSampleOverTheThresholdAndStopsByItself() throws Exception {
        int loud = 12345;
        // Silence until sample 12345, then a ramp of 20000 plus the distance from that sample,
        // modulo 1000. Each kept value therefore shows its offset from the trigger point.
        microphone(n -> n < loud ? 0 : 20000 + (n - loud) % 1000);
        // the threshold slider works only while the trigger is on
        assertFalse(slider(R.id.trigger).isEnabled());
        AppRobot.click(tool.findViewById(R.id.trigger).findViewById(R.id.enableControl));
        assertTrue(analyzer.isTriggerEnabled());
        tap(slider(R.id.trigger), 0.5f);
        assertEquals(square(slider(R.id.trigger).getProgress() / 1000f), analyzer.getTriggerThreshold(), 0f);
        // Half way along, progress is about 500, so the threshold is 0.5 squared, 0.25.
        assertEquals(0.25f, analyzer.getTriggerThreshold(), 0.01f);
        record(false);
        waitFor(() -> { AppRobot.idle(); return analyzer.sampleListSize() == 1; });
        short[] kept = pcm(analyzer.getActiveAudioSample());
        // The kept second starts exactly at sample 12345, the first one over the threshold.
        for (int i = 0; i < RATE; i++) assertEquals("sample " + i, 20000 + i % 1000, kept[i]);

        // stopped by hand before its second is full, the next recording still waits for the threshold
        int start = served.get();
        // The signal turns loud a quarter second after this recording starts, and the read at half
        // a second blocks. A tap stops the recording while that read is held.
        microphone(n -> n < start + RATE / 4 ? 0 : 20000);
        gateAt = start + RATE / 2;
        record(false);
        waitFor(() -> served.get() > gateAt);
        AppRobot.click(tool.findViewById(R.id.fab));
        gate.countDown();
        Hands.join("AudioRecorder Thread");
        // Silence from here on; gate is already open, so no read blocks. After two seconds of
        // reads a tap stops the recording, and join waits for the recorder thread to end.
        microphone(n -> 0);
        int quiet = served.get();
        record(false);
        waitFor(() -> served.get() >= quiet + 2 * RATE);
        AppRobot.click(tool.findViewById(R.id.fab));
        Hands.join("AudioRecorder Thread");
    }

    @Test
    public void marksFrequenciesByTouchSharesAPdfAndKeepsSamplesInTheList() throws Exception {
        microphone(n -> tone(n));
        // Makes a 1.5 s recording of the 201 Hz tone and stops it by hand.
        record(true);
        View fft = tool.findViewById(R.id.spectrum_analyzer_fft_view);
        Hands.join("FFT Thread");
        showFftPage();
        // Turns the log axis off, so touch x maps linearly to 1 Hz a pixel right of LEFT.
        menu(R.id.menu_log_scale);
        draw(fft);

        // a touch marks its frequency (1 Hz a pixel) and selects the mark; a touch near a mark selects it
        touch(fft, LEFT + 300, false);
        assertEquals(Arrays.asList(300f), marks());
        assertTrue(menuItem(R.id.menu_mark_delete).isVisible());
        touch(fft, LEFT + 600, false);
        // A touch 5 Hz from the 300 Hz mark selects that mark instead of adding one. It is drawn
        // while held, and the delete item then removes that mark.
        touch(fft, LEFT + 305, true);
        assertEquals(Arrays.asList(300f, 600f), marks());
        menu(R.id.menu_mark_delete);
        assertEquals(Arrays.asList(600f), marks());
        draw(fft);
        // With no mark selected, the delete item hides again.
        assertFalse(menuItem(R.id.menu_mark_delete).isVisible());

        // share (paper dialog: scaled to fit, letter): two pages of 612 x 792 points with the signal, the second
        // (spectrum) with the mark; the PDF goes to the chooser
        menu(R.id.menu_share);
        ok(AppRobot.latestDialog());
        List<Bitmap> pages = ShadowPdfDocument.pagesOf(
                new File(activity.getCacheDir(), "share/Spectrum Analyzer_Demo Project.pdf"));
        assertEquals(2, pages.size());
        for (int number = 0; number < 2; number++) {
            assertEquals(612, pages.get(number).getWidth());
            assertNotNull("signal on page " + number, topSignal(pages.get(number)));
            // The mark's yellow appears only on the second, spectrum page.
            assertEquals("mark on page " + number, number == 1, hasColor(pages.get(number), 0xFFFFEB3B));
        }
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("application/pdf", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        // sample list: rename (the marked sample becomes "Neck", the next one "Bridge"), pick, delete
        rename(0, "Neck");
        record(true);
        rename(0, "Bridge");
        record(true);
        assertEquals(Arrays.asList("Bridge", "Neck"), sampleNames().subList(1, 3));
        assertEquals(0, analyzer.getActiveSampleIndex());
        // The newest sample starts with no marks.
        assertEquals(new ArrayList<Float>(), marks());
        menu(R.id.menu_sample_list);
        Dialog dialog = AppRobot.latestDialog();
        ListView list = dialog.findViewById(R.id.audioSampleList);
        assertEquals(0, list.getCheckedItemPosition());
        pick(list, 2);
        assertEquals(2, analyzer.getActiveSampleIndex());
        assertEquals(2, list.getCheckedItemPosition());
        // Picking Neck, at row 2, brings its 600 Hz mark back.
        assertEquals(Arrays.asList(600f), marks());
        pick(list, 1);
        // deleting a sample after the active one keeps it active, as does deleting one before it
        delete(list, 2);
        assertEquals("Bridge", analyzer.getActiveAudioSample().getName());
        // Deleting row 0, which comes before Bridge, shifts Bridge's index down, yet Bridge stays
        // active.
        delete(list, 0);
        assertEquals(Arrays.asList("Bridge"), sampleNames());
        assertEquals("Bridge", analyzer.getActiveAudioSample().getName());
        assertTrue(dialog.isShowing());
        // the last one: the list closes and its menu item goes
        delete(list, 0);
        assertEquals(0, analyzer.sampleListSize());
        assertFalse(dialog.isShowing());
        assertFalse(menuItem(R.id.menu_sample_list).isVisible());
    }

    // ---- microphone and recording

    private void microphone(IntUnaryOperator signal) {
        // getAndAdd claims this read's range of sample indices before waiting, so a read blocked
        // at the gate already counts in served. Values come from absolute indices n to n + size -
        // 1, so the signal runs on without a break across reads.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                int n = served.getAndAdd(size);
                try {
                    if (n >= gateAt) gate.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                for (int i = 0; i < size; i++) buffer[offset + i] = (short) signal.applyAsInt(n + i);
                return size;
            }
        });
    }

    /** Taps the record button (the permission granted); by hand, taps it again after 1.5 s of audio. */
    private void record(boolean byHand) throws Exception {
        // Granting the permission up front means the tap starts recording without a permission
        // request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int before = analyzer.sampleListSize();
        int start = served.get();
        AppRobot.click(tool.findViewById(R.id.fab));
        if (!byHand) return;
        // Waits for 1.5 s of audio, then taps stop. It then idles while polling, so the stored
        // sample posted to the main thread lands.
        waitFor(() -> served.get() >= start + 3 * RATE / 2);
        AppRobot.click(tool.findViewById(R.id.fab));
        waitFor(() -> { AppRobot.idle(); return analyzer.sampleListSize() > before; });
    }

    private static short[] pcm(AudioSample sample) {
        byte[] bytes = sample.getSampleArray();
        short[] values = new short[bytes.length / 2];
        // 16-bit little-endian: the low byte is masked to unsigned and the high byte is shifted
        // with its sign. For example, bytes 0x00 and 0x40 give 16384.
        for (int i = 0; i < values.length; i++) values[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        return values;
    }

    private List<Float> marks() {
        List<Float> marks = new ArrayList<>();
        for (FrequencyMark mark : analyzer.getActiveAudioSample().getMarkedFrequencies()) marks.add(mark.getFrequency());
        return marks;
    }

    private List<String> sampleNames() {
        List<String> names = new ArrayList<>();
        for (AudioSample sample : analyzer.getSampleList()) names.add(sample.getName());
        return names;
    }

    // ---- screen

    private SeekBar slider(int controlId) {
        // Each control is a compound view whose slider has the id sliderBar.
        return tool.findViewById(controlId).findViewById(R.id.sliderBar);
    }

    private void showFftPage() {
        ((TabLayout) tool.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppRobot.idle();
    }

    private void menu(int id) {
        Hands.menu(activity, id);
    }

    private android.view.MenuItem menuItem(int id) {
        return Hands.menuItem(activity, id);
    }

    private void rename(int row, String name) {
        menu(R.id.menu_sample_list);
        Dialog dialog = AppRobot.latestDialog();
        ListView list = dialog.findViewById(R.id.audioSampleList);
        // getChildAt(row) matches the adapter row only while the list shows every row from the
        // top.
        AppRobot.click(list.getChildAt(row).findViewById(R.id.sampleRename));
        enter(AppRobot.latestDialog(), name);
        assertEquals(name, analyzer.getAudioSample(row).getName());
        assertEquals(name, ((TextView) list.getChildAt(row).findViewById(R.id.sampleName)).getText().toString());
        // The list dialog is dismissed so the next call opens a fresh one.
        dialog.dismiss();
    }

    private static void pick(ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        AppRobot.idle();
    }

    private static void delete(ListView list, int row) {
        AppRobot.click(list.getChildAt(row).findViewById(R.id.sampleDelete));
        ok(AppRobot.latestDialog());
    }

    /** A finger on the spectrum at x, lifted; when held, the screen is drawn while it is down. */
    private static void touch(View view, float x, boolean held) {
        // Touches at mid-height. When held, the view is drawn between down and up, so any
        // selection made on down is rendered.
        Hands.touch(view, x, view.getHeight() / 2f, held ? () -> draw(view) : null);
        draw(view);
        AppRobot.idle();
    }

    private static float square(float x) {
        return x * x;
    }

    private static void assertPeak(View view, double x, double y) {
        int[] peak = topSignal(draw(view));
        assertEquals("peak x", x, peak[0], 1.5);
        assertEquals("peak y", y, peak[1], 1.5);
    }

    /** The topmost pixel of the signal colour (green), x and y, or null. */
    private static int[] topSignal(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                // Signal pixels are those where green exceeds red by more than 60. Rows are
                // scanned top down, so the first hit is the topmost pixel, and the leftmost one
                // within its row.
                if (Color.green(c) - Color.red(c) > 60) return new int[]{x, y};
            }
        }
        return null;
    }

    private static boolean hasColor(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only an exact ARGB match counts, so anti-aliased edge pixels are not found;
                // solid pixels of that colour are.
                if (bitmap.getPixel(x, y) == color) return true;
            }
        }
        return false;
    }
}
