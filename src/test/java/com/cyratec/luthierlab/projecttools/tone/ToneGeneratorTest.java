/*
 * Drives the tone generator tool through its views and checks the samples it writes to
 * ShadowAudioHost tracks against exact waveforms. Each test starts from a reset audio host and a
 * freshly started app showing the tone generator, with its ToneGenerator model and root view kept
 * in fields. Sound checks first wait until a track holds enough samples with awaitSound. They then
 * compare each sample with a wave (assertShape) or test the sine recurrence x[n-1] + x[n+1] = 2
 * cos(w) x[n] (assertSineAt, frequencyAround). Play and pause click the same button, and pause
 * also joins the player so later checks see a stopped track.
 */
package com.cyratec.luthierlab.projecttools.tone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.model.project.ToneGenerator;
import com.cyratec.luthierlab.projecttools.Hands;
import com.cyratec.luthierlab.support.ShadowAudioHost;
import com.cyratec.luthierlab.support.AppRobot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;
import java.util.function.DoubleUnaryOperator;

import static com.cyratec.luthierlab.projecttools.Hands.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tone generator (drawer nav_toneGenerator); what it plays is what it writes to the (test's) speaker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToneGeneratorTest {
    private static final int RATE = ShadowAudioHost.RATE;
    /** The fade in at the start of a tone, 25 ms. */
    private static final int FADE = RATE / 40;

    private MainActivity activity;
    private ToneGenerator model;
    private View tool;

    @Before
    public void start() {
        // Reset before the app starts so every test finds its own first track at index 0, since
        // tracks are looked up by position.
        ShadowAudioHost.reset();
        activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_toneGenerator);
        model = activity.getProject().getToneGenerator();
        tool = AppRobot.currentTool(activity).requireView();
    }

    @Test
    public void playsAndPausesAToneAtTheFrequencySetByTextSliderAndKnob() throws Exception {
        play();
        // The fade plus two more fade lengths of full-scale tone, so both the ramp and the steady
        // wave can be checked.
        short[] sound = awaitSound(0, 3 * FADE);
        // The bound rises linearly from 0 to full scale over FADE samples, and the +1 absorbs
        // rounding; halfway, at n = FADE/2, a sample may be at most about 16384.
        for (int n = 0; n < FADE; n++) assertTrue("fade in " + n, Math.abs(sound[n]) <= 32767L * n / FADE + 1);
        // Past the fade, the default tone is a 440 Hz sine starting at phase 0.
        assertShape(sound, FADE, 440, Math::sin);

        // text, Done: 1000 Hz, shown as the hint, on the slider (square root scale) and heard in the next buffers
        EditText text = setByText(R.id.freqValue, "1000");
        assertEquals(1000f, model.getFrequency(), 0f);
        assertEquals("1000.00", text.getHint().toString());
        SeekBar slider = tool.findViewById(R.id.sliderBar);
        // Progress runs 0..1000 as sqrt((f - 20) / 4980); for 1000 Hz that is sqrt(0.1968) ≈
        // 0.4436, so progress 443.
        assertEquals((int) (Math.sqrt(980 / 4980.0) * 1000), slider.getProgress());
        assertSineAt(1000);
        // text beyond 5000 Hz is held at 5000
        setByText(R.id.freqValue, "9000");
        assertEquals(5000f, model.getFrequency(), 0f);

        // slider half way: (1/2)² of 20 to 5000 Hz
        tap(slider, 0.5f);
        // The inverse of the slider mapping: progress 500 gives 0.25 · 4980 + 20 = 1265 Hz, and
        // the 15 Hz tolerance covers a tap that lands a few steps off 500.
        float fromSlider = square(slider.getProgress() / 1000f) * 4980 + 20;
        assertEquals(1265f, fromSlider, 15f);
        assertEquals(fromSlider, model.getFrequency(), 0f);
        assertEquals(String.format("%.2f", fromSlider), text.getHint().toString());
        assertSineAt(fromSlider);

        // knob: a quarter turn clockwise from where it shows (45 degrees) adds pi/4 · f/200
        View knob = tool.findViewById(R.id.spinKnob);
        // Screen y grows downward, so raising the angle from π/4 to π/2 with y = cy + r·sin moves
        // the handle clockwise.
        turnKnob(knob, Math.PI / 4, Math.PI / 2);
        // For example, at 1265 Hz the drag adds π/4 · 1265/200 ≈ 4.97 Hz.
        float fromKnob = (float) (fromSlider + Math.PI / 4 * fromSlider / 200);
        assertEquals(fromKnob, model.getFrequency(), 0.01f);
        assertSineAt(fromKnob);

        // pause: the tone fades out and the speaker gets nothing more
        pause();
        short[] all = ShadowAudioHost.tracks().get(0).written();
        // The last sample must sit within two fade steps of zero, which shows the tone was ramped
        // down rather than cut off mid-wave.
        assertTrue(Math.abs(all[all.length - 1]) < 32767 / FADE * 2);
        // Waiting 150 ms and then finding the same length shows that nothing more was written
        // after the pause.
        Thread.sleep(150);
        assertEquals(all.length, ShadowAudioHost.tracks().get(0).written().length);
    }

    @Test
    public void playsSquareTriangleAndRampUpWavesOfTheirShapeAndPeriod() throws Exception {
        // items, names and shapes are parallel arrays indexed by the same i.
        int[] items = {R.id.menuSquare, R.id.menuTriangle, R.id.menuRamp_up};
        String[] names = {"SQUARE", "TRIANGLE", "RAMP_UP"};
        // Square is the sign of sin; triangle peaks at ±1 at π/2 and 3π/2; ramp rises from 0 at
        // phase 0 and jumps from +1 to -1 at odd multiples of π.
        DoubleUnaryOperator[] shapes = {
                a -> Math.sin(a) > 0 ? 1 : -1,
                a -> 2 / Math.PI * Math.asin(Math.sin(a)),
                a -> 2 * (a / (2 * Math.PI) - Math.floor(a / (2 * Math.PI) + 0.5)),
        };
        for (int i = 0; i < items.length; i++) {
            Hands.menu(activity, items[i]);
            assertEquals(names[i], model.getWaveForm());
            play();
            // Each play adds a new track, so the i-th wave is found on track i.
            short[] sound = awaitSound(i, FADE + 2000);
            assertShape(sound, FADE, 440, shapes[i]);
            // Pausing, which joins the player, finishes this wave before the next menu item is
            // chosen.
            pause();
        }
    }

    @Test
    public void sweepsFromStartToStopInOneSecondAndTakesAChladniPictureFromItsMenu() throws Exception {
        setByText(R.id.sweepFromText, "200");
        setByText(R.id.sweepToText, "2000");
        assertEquals(200f, model.getSweepStart(), 0f);
        assertEquals(2000f, model.getSweepStop(), 0f);
        assertEquals("2000.00", ((EditText) tool.findViewById(R.id.sweepToText)).getHint().toString());

        Hands.menu(activity, R.id.sweep);
        // one buffer of one second, its frequency rising evenly from 200 to 2000 Hz
        short[] sweep = awaitSound(0, RATE);
        // The checks fall at 0.1, 0.3, 0.5, 0.7 and 0.9 s; at RATE/2 the expected frequency is 200
        // + 900 = 1100 Hz, within 5 Hz.
        for (int at = RATE / 10; at < RATE; at += RATE / 5) {
            assertEquals("frequency at " + at, 200 + 1800.0 * at / RATE, frequencyAround(sweep, at), 5);
        }
        // the sweep bar runs for a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int progress = ((ProgressBar) tool.findViewById(R.id.sliderBarSweep)).getProgress();
        assertTrue("progress " + progress, progress >= 40 && progress <= 60);
        // Lets the sweep's player finish before the camera step.
        joinPlayer();

        // camera: the picture goes into the current album, named by the tone frequency
        Hands.menu(activity, R.id.camera);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        // Replies to the started activity with the bitmap in the "data" extra; the intent returned
        // is the one the app started.
        Intent request = AppRobot.replyFromOutside(activity, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        Project project = activity.getProject();
        List<ChladniImage> album = project.getChladniAlbum(project.currentChladniAlbumIndex()).getChladniImages();
        assertEquals(1, album.size());
        // The name is the model frequency to two decimals; the sweep did not change the 440 Hz
        // default.
        assertEquals("440.00Hz", album.get(0).getName());
        assertEquals(Color.MAGENTA, album.get(0).getBitmap().getPixel(5, 5));
    }

    // ---- sound

    private void play() {
        // The same button both plays and pauses.
        AppRobot.click(tool.findViewById(R.id.fab));
    }

    private void pause() throws Exception {
        AppRobot.click(tool.findViewById(R.id.fab));
        joinPlayer();
    }

    private static void joinPlayer() throws Exception {
        Hands.join("FillBuffer");
    }

    /** What track {@code index} has been given once it holds at least {@code count} samples. */
    private static short[] awaitSound(int index, int count) throws Exception {
        // Both conditions are required: the track must exist and hold at least count samples. The
        // whole array is returned, so callers index from the start of the track.
        Hands.waitFor(() -> ShadowAudioHost.tracks().size() > index && ShadowAudioHost.tracks().get(index).written().length >= count);
        return ShadowAudioHost.tracks().get(index).written();
    }

    /** From {@code from} on, the samples are the wave at the frequency from phase 0, at full scale. */
    private static void assertShape(short[] sound, int from, double hz, DoubleUnaryOperator wave) {
        // Radians per sample, so that sample n lies at phase n·w from 0.
        double w = 2.0 * Math.PI * hz / RATE;
        for (int n = from; n < sound.length; n++) {
            double angle = n * w;
            if (Math.abs(Math.sin(angle)) < 1e-9) continue; // a jump of the square or ramp lies here
            // Full scale is 32767, and the tolerance of 1 allows for the rounding to short.
            assertEquals("sample " + n, Math.round(wave.applyAsDouble(angle) * 32767), sound[n], 1);
        }
    }

    /** The last buffer the speaker got after two more is a sine of the frequency: x[n-1] + x[n+1] = 2 cos(w) x[n]. */
    private static void assertSineAt(double hz) throws Exception {
        ShadowAudioHost track = ShadowAudioHost.tracks().get(0);
        int before = track.written().length;
        // Waits for three more 2400-sample buffers beyond what is already written, so the last
        // buffer comes after the new frequency took effect.
        short[] sound = awaitSound(0, before + 3 * 2400);
        double twoCos = 2 * Math.cos(2 * Math.PI * hz / RATE);
        // Only the inner samples of the last buffer are checked, so that n-1 and n+1 stay within
        // it; the tolerance of 4 allows for rounding to shorts.
        for (int n = sound.length - 2400 + 1; n < sound.length - 1; n++) {
            assertEquals("sample " + n, twoCos * sound[n], sound[n - 1] + sound[n + 1], 4);
        }
    }

    /** The frequency of a sine around sample {@code at}, from x[n-1] + x[n+1] = 2 cos(w) x[n] over 400 samples. */
    private static double frequencyAround(short[] sound, int at) {
        double sum = 0, squares = 0;
        // A least-squares fit: Σ x[n](x[n-1] + x[n+1]) / Σ 2x[n]² estimates cos(w). The window of
        // ±200 needs at ≥ 201 and at + 200 within the array, which holds from RATE/10 up to
        // 0.9·RATE.
        for (int n = at - 200; n < at + 200; n++) {
            sum += sound[n] * (double) (sound[n - 1] + sound[n + 1]);
            squares += 2.0 * sound[n] * sound[n];
        }
        // acos gives w in radians per sample, and multiplying by RATE/2π turns it into Hz.
        return Math.acos(sum / squares) * RATE / (2 * Math.PI);
    }

    // ---- screen

    /** Types into the field and presses Done. */
    private EditText setByText(int id, String value) {
        EditText field = tool.findViewById(id);
        field.setText(value);
        // Done fires the field's editor action as the keyboard would, and idling then runs
        // whatever that action posted.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRobot.idle();
        return field;
    }

    private static float square(float x) {
        return x * x;
    }

    /** Grabs the knob's handle (drawn at angle {@code from}) and drags it round to angle {@code to}. */
    private static void turnKnob(View knob, double from, double to) {
        Hands.draw(knob);
        // The handle's position is computed from the knob's height and width; a touch that misses
        // the handle would not turn the knob.
        float size = knob.getHeight() * 0.9f;
        float cx = knob.getWidth() / 2f, cy = size / 2, radius = (size * 0.9f - size / 5) / 2;
        long now = SystemClock.uptimeMillis();
        // A down at angle from, then one move to angle to with an event time 20 ms later.
        Hands.touch(knob, (float) (cx + radius * Math.cos(from)), (float) (cy + radius * Math.sin(from)),
                () -> knob.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE,
                        (float) (cx + radius * Math.cos(to)), (float) (cy + radius * Math.sin(to)), 0)));
    }
}
