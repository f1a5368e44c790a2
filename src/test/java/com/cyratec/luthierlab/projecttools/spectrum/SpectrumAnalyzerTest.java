package com.cyratec.luthierlab.projecttools.spectrum;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.AudioSample;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.FrequencyMark;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;
import com.cyratec.luthierlab.projecttools.PdfPages;
import com.cyratec.luthierlab.projecttools.ShadowAudioHost;
import com.cyratec.luthierlab.support.AppRobot;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntUnaryOperator;

import app.export.PromptDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the spectrum analyzer (drawer nav_spectrumAnalyzer), on audio that the test's microphone gives. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAudioHost.class, qualifiers = "w800dp-h1000dp-mdpi")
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
    /** A read from this sample on waits for the gate to open, as a read from a device's microphone waits for sound. */
    private int gateAt = Integer.MAX_VALUE;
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
        ShadowAudioRecord.clearSource();
    }

    /** A 201 Hz tone at half scale (odd: no repeat every half second, the length of a read). */
    private static short tone(int n) {
        return (short) Math.round(16384 * Math.sin(2 * Math.PI * 201 * n / RATE));
    }

    @Test
    public void recordsByHandAfterAskingThenShowsWaveformWithItsControlsAndSpectrumWithItsOptions() throws Exception {
        microphone(n -> tone(n));
        gateAt = 2 * RATE;
        // the first tap asks for the microphone: refused, nothing is recorded; the next tap asks again, granted,
        // recording starts
        AppRobot.click(tool.findViewById(R.id.fab));
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), AppRobot.answerPermissions(activity, false));
        Thread.sleep(50);
        assertEquals(0, served.get());
        AppRobot.click(tool.findViewById(R.id.fab));
        AppRobot.answerPermissions(activity, true);
        // with the trigger off it records until the second tap (made during the microphone's fifth read, half
        // way round the one-second buffer) and keeps the last second
        waitFor(() -> served.get() > 2 * RATE);
        AppRobot.click(tool.findViewById(R.id.fab));
        gate.countDown();
        waitFor(() -> { AppRobot.idle(); return analyzer.sampleListSize() == 1; });
        int total = served.get();
        assertEquals(5 * RATE / 2, total);
        AudioSample sample = analyzer.getActiveAudioSample();
        assertTrue(sample.getName(), sample.getName().matches("\\d\\d-[A-Z][a-z]{2}-\\d{4} \\d{1,2}:\\d{1,2}:\\d{1,2}"));
        short[] kept = pcm(sample);
        assertEquals(RATE, kept.length);
        for (int i = 0; i < RATE; i++) assertEquals("sample " + i, tone(total - RATE + i), kept[i]);
        assertTrue(menuItem(R.id.menu_sample_list).isVisible());
        assertTrue(menuItem(R.id.menu_share).isVisible());

        // waveform page: a half-scale tone reaches half way up from the middle; gain 0.4 (slider 200 of 1000) shrinks it
        View waveform = tool.findViewById(R.id.spectrum_analyzer_audio_sample_view);
        float middle = (waveform.getHeight() - BELOW) / 2;
        assertEquals(middle * (1 - 16384 / 32000.0), topSignal(draw(waveform))[1], 1.5);
        SeekBar gain = control(R.id.gain).findViewById(R.id.sliderBar);
        tap(gain, 0.2f);
        float gainValue = square(gain.getProgress() / 1000f) * 10;
        assertEquals(0.4f, gainValue, 0.01f);
        assertEquals(gainValue, analyzer.getGain(), 0f);
        assertEquals(String.format("%.2f", gainValue), label(R.id.gain));
        assertEquals(middle * (1 - gainValue * 16384 / 32000.0), topSignal(draw(waveform))[1], 1.5);
        // scale (0.03 s to 1 s) and offset; a new scale sets the offset back to 0, the offset stops at 1 s - scale
        SeekBar scale = control(R.id.scale).findViewById(R.id.sliderBar);
        SeekBar offset = control(R.id.offset).findViewById(R.id.sliderBar);
        tap(scale, 0.5f);
        float scaleValue = square((scale.getProgress() + 30) / 1000f);
        assertEquals(scaleValue, analyzer.getScale(), 0f);
        assertEquals(String.format("%.3f", scaleValue), label(R.id.scale));
        tap(offset, 0.5f);
        assertEquals(offset.getProgress() / 1000f, analyzer.getOffset(), 0f);
        tap(scale, 0.4f);
        scaleValue = square((scale.getProgress() + 30) / 1000f);
        assertEquals(0f, analyzer.getOffset(), 0f);
        assertEquals(0, offset.getProgress());
        tap(offset, 1f);
        assertEquals(1 - scaleValue, analyzer.getOffset(), 0.001f);
        assertEquals((int) (1000 * (1 - scaleValue)), offset.getProgress());
        assertEquals(String.format("%.2f", 1 - scaleValue), label(R.id.offset));
        // the trigger's threshold slider works only while the trigger is on
        SeekBar threshold = control(R.id.trigger).findViewById(R.id.sliderBar);
        assertFalse(threshold.isEnabled());
        AppRobot.click(control(R.id.trigger).findViewById(R.id.enableControl));
        assertTrue(analyzer.isTriggerEnabled());
        assertTrue(threshold.isEnabled());
        tap(threshold, 0.5f);
        assertEquals(square(threshold.getProgress() / 1000f), analyzer.getTriggerThreshold(), 0f);

        // FFT page, log axis from 50 to 4000 Hz and line graph (as stored), 30 dB: the tone's peak is at -6 dB
        // (0 dB is 4 times the peak)
        View fft = tool.findViewById(R.id.spectrum_analyzer_fft_view);
        awaitFft();
        float bottom = fft.getHeight() - BELOW;
        double logX = LEFT + Math.log10(201 / 50.0) / Math.log10(4000 / 50.0) * (fft.getWidth() - LEFT);
        assertPeak(fft, logX, 6.02 * bottom / 30);
        // linear axis (1 Hz a pixel), bars, then a 60 dB range
        showFftPage();
        menu(R.id.menu_log_scale);
        menu(R.id.menu_bar_graph);
        assertFalse(analyzer.isLogScale());
        assertTrue(analyzer.isBarGraph());
        assertFalse(menuItem(R.id.menu_log_scale).isChecked());
        assertPeak(fft, LEFT + 201, 6.02 * bottom / 30);
        menu(R.id.menu_scale_dB);
        enter(AppRobot.latestDialog(), "60");
        assertEquals(60, analyzer.getScaleDb());
        assertPeak(fft, LEFT + 201, 6.02 * bottom / 60);
        // the log axis ends at half the sample rate at most
        menu(R.id.menu_log_scale_end);
        enter(AppRobot.latestDialog(), "10000");
        assertEquals(RATE / 2, analyzer.getLogScaleEnd());
    }

    @Test
    public void triggerRestartsTheSecondAtTheFirstLoudSampleAndStopsByItself() throws Exception {
        // silence, then a loud ramp from sample 12345 on
        int loud = 12345;
        microphone(n -> n < loud ? 0 : 20000 + (n - loud) % 1000);
        AppRobot.click(control(R.id.trigger).findViewById(R.id.enableControl));
        tap(control(R.id.trigger).findViewById(R.id.sliderBar), 0.5f);
        assertEquals(0.25f, analyzer.getTriggerThreshold(), 0.01f);
        record(false);
        waitFor(() -> { AppRobot.idle(); return analyzer.sampleListSize() == 1; });
        short[] kept = pcm(analyzer.getActiveAudioSample());
        for (int i = 0; i < RATE; i++) assertEquals("sample " + i, 20000 + i % 1000, kept[i]);
    }

    @Test
    public void marksFrequenciesByTouchAndKeepsSamplesInTheList() throws Exception {
        microphone(n -> tone(n));
        record(true);
        View fft = tool.findViewById(R.id.spectrum_analyzer_fft_view);
        awaitFft();
        showFftPage();
        menu(R.id.menu_log_scale);
        draw(fft);

        // a touch marks its frequency (1 Hz a pixel) and selects the mark; a touch near it selects it
        touch(fft, LEFT + 300, false);
        assertEquals(Arrays.asList(300f), marks());
        assertTrue(menuItem(R.id.menu_mark_delete).isVisible());
        touch(fft, LEFT + 600, false);
        touch(fft, LEFT + 305, true);
        assertEquals(Arrays.asList(300f, 600f), marks());
        menu(R.id.menu_mark_delete);
        assertEquals(Arrays.asList(600f), marks());
        draw(fft);
        assertFalse(menuItem(R.id.menu_mark_delete).isVisible());

        // sample list: rename (the marked sample becomes "Neck", the next one "Bridge"), pick, delete
        rename(0, "Neck");
        record(true);
        rename(0, "Bridge");
        record(true);
        assertEquals(Arrays.asList("Bridge", "Neck"), sampleNames().subList(1, 3));
        assertEquals(0, analyzer.getActiveSampleIndex());
        assertEquals(new ArrayList<Float>(), marks());

        menu(R.id.menu_sample_list);
        Dialog dialog = AppRobot.latestDialog();
        ListView list = dialog.findViewById(R.id.audioSampleList);
        assertEquals(0, list.getCheckedItemPosition());
        pick(list, 2);
        assertEquals(2, analyzer.getActiveSampleIndex());
        assertEquals(2, list.getCheckedItemPosition());
        assertEquals(Arrays.asList(600f), marks());
        pick(list, 1);
        // deleting a sample after the active one keeps it active, deleting one before it too
        delete(list, 2);
        assertEquals(Arrays.asList("Bridge"), sampleNames().subList(1, 2));
        assertEquals("Bridge", analyzer.getActiveAudioSample().getName());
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

    private void rename(int row, String name) {
        menu(R.id.menu_sample_list);
        Dialog dialog = AppRobot.latestDialog();
        ListView list = dialog.findViewById(R.id.audioSampleList);
        AppRobot.click(list.getChildAt(row).findViewById(R.id.sampleRename));
        enter(AppRobot.latestDialog(), name);
        assertEquals(name, analyzer.getAudioSample(row).getName());
        assertEquals(name, ((TextView) list.getChildAt(row).findViewById(R.id.sampleName)).getText().toString());
        dialog.dismiss();
    }

    private static void pick(ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        AppRobot.idle();
    }

    private static void delete(ListView list, int row) {
        AppRobot.click(list.getChildAt(row).findViewById(R.id.sampleDelete));
        AppRobot.click(AppRobot.latestDialog().findViewById(android.R.id.button1));
    }

    private List<String> sampleNames() {
        List<String> names = new ArrayList<>();
        for (AudioSample sample : analyzer.getSampleList()) names.add(sample.getName());
        return names;
    }

    @Test
    public void sharesTwoPagesWaveformAndSpectrumUntilTheNativePdfDocument() throws Exception {
        microphone(n -> tone(n));
        record(true);
        awaitFft();
        showFftPage();
        draw(tool.findViewById(R.id.spectrum_analyzer_fft_view));
        touch(tool.findViewById(R.id.spectrum_analyzer_fft_view), 400, false);

        PromptDialog.PromptListener pages = (PromptDialog.PromptListener) AppRobot.currentTool(activity);
        assertEquals(2, pages.getPageCount());
        for (int number = 0; number < 2; number++) {
            Bitmap paper = Bitmap.createBitmap(792, 612, Bitmap.Config.ARGB_8888);
            paper.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(paper);
            canvas.setDensity(160);
            pages.drawPage(PdfPages.page(canvas, number));
            assertNotNull("signal on page " + number, topSignal(paper));
            assertEquals("mark on page " + number, number == 1, hasColor(paper, Color.rgb(0xFF, 0xEB, 0x3B)));
        }

        // menu, paper dialog, share: the export starts a PdfDocument, which is native (not there on the host)
        menu(R.id.menu_share);
        try {
            AppRobot.click(AppRobot.latestDialog().findViewById(android.R.id.button1));
            fail("PdfDocument worked");
        } catch (IllegalStateException e) {
            assertEquals("document is closed!", e.getMessage());
            assertEquals("startPage", e.getStackTrace()[1].getMethodName());
            assertTrue(Arrays.toString(e.getStackTrace()).contains("app.export.PromptDialog.export"));
        }
    }

    // ---- microphone and recording

    private void microphone(IntUnaryOperator signal) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                int n = served.getAndAdd(size);
                if (n >= gateAt) {
                    try {
                        gate.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                for (int i = 0; i < size; i++) buffer[offset + i] = (short) signal.applyAsInt(n + i);
                return size;
            }
        });
    }

    /** Taps the record button with the permission granted, and again after 1.5 s of audio when stopping by hand. */
    private void record(boolean byHand) throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int before = analyzer.sampleListSize();
        int start = served.get();
        AppRobot.click(tool.findViewById(R.id.fab));
        if (!byHand) return;
        waitFor(() -> served.get() >= start + 3 * RATE / 2);
        AppRobot.click(tool.findViewById(R.id.fab));
        waitFor(() -> { AppRobot.idle(); return analyzer.sampleListSize() > before; });
    }

    private static short[] pcm(AudioSample sample) {
        byte[] bytes = sample.getSampleArray();
        short[] values = new short[bytes.length / 2];
        for (int i = 0; i < values.length; i++) values[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        return values;
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (condition.holds()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static void awaitFft() throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("FFT Thread")) thread.join();
        }
        AppRobot.idle();
    }

    // ---- screen

    private View control(int id) {
        return tool.findViewById(id);
    }

    private String label(int controlId) {
        return ((TextView) control(controlId).findViewById(R.id.value)).getText().toString();
    }

    private void showFftPage() {
        ((TabLayout) tool.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppRobot.idle();
    }

    /**
     * Picks an options menu item. Not AppRobot.menu: the FFT page's handler returns false (not consumed) for
     * the items it handles, so the menu reports them as not performed.
     */
    private void menu(int id) {
        assertTrue(menuItem(id).isEnabled());
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        AppRobot.idle();
    }

    private MenuItem menuItem(int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(id);
    }

    private static float square(float x) {
        return x * x;
    }

    /** A finger tap on a slider at the given fraction of its track. */
    private static void tap(SeekBar bar, float fraction) {
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        if (fraction >= 1) x = bar.getWidth() - 1;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRobot.idle();
    }

    /** A finger down and up at x; when held, the screen is drawn while the finger is down. */
    private static void touch(View view, float x, boolean held) {
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (held) draw(view);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRobot.idle();
        draw(view);
        AppRobot.idle();
    }

    private List<Float> marks() {
        List<Float> marks = new ArrayList<>();
        for (FrequencyMark mark : analyzer.getActiveAudioSample().getMarkedFrequencies()) marks.add(mark.getFrequency());
        return marks;
    }

    private static void enter(Dialog dialog, String text) {
        EditText field = (EditText) AppRobot.find(dialog.getWindow().getDecorView(), v -> v instanceof EditText);
        field.setText(text);
        AppRobot.click(dialog.findViewById(android.R.id.button1));
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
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
                if (Color.green(c) - Color.red(c) > 60) return new int[]{x, y};
            }
        }
        return null;
    }

    private static boolean hasColor(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) return true;
            }
        }
        return false;
    }
}
