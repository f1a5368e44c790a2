/*
 * Fragment page that plays a tone whose frequency and waveform are stored on the project's
 * ToneGenerator Realm object. The frequency can come from a text field, a slider on a square-root
 * scale, or a spin knob whose turn scales the current frequency. Each path writes the model in a
 * Realm transaction and pushes the new value to a TonePlayer. The player is kept in a
 * DataFragment, so one instance outlives this fragment across recreation. onActivityCreated must
 * run before menus, playback or controls are used, because it sets toneGenerator, player and the
 * menu labels. The options menu switches waveform, runs a sweep between the stored sweep limits,
 * or captures a Chladni image named after the frequency.
 */
package com.cyratec.luthierlab.tools.project.tonegenerator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentManager;

import app.binding.ToneGeneratorBinding;
import com.cyratec.luthierlab.tools.project.chladni.ChladniImageTask;
import app.page.DataFragment;
import app.page.PageState;
import app.project.ProjectFragment;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.model.project.ToneGenerator;
import com.cyratec.luthierlab.navdrawer.navitems.NavItem_Tool;
import com.cyratec.luthierlab.tools.FabResId;
import com.cyratec.luthierlab.tools.ToolLayout;
import com.cyratec.luthierlab.utils.Utils;

import io.realm.Realm;

import java.util.Locale;

/**
 * Project/tool fragment.
 *
 * <p>Defines the contents of the fragment (aka "page") for this project/tool.
 */
public class ToneGeneratorFragment extends ProjectFragment {
    /**
     * Held in a DataFragment, so it can outlive this fragment. It stays null until
     * onActivityCreated runs.
     */
    private TonePlayer player;
    /**
     * Last frequency in Hz that was sent to the player. It is restored from saved state.
     */
    private float frequency;
    /**
     * Knob angle in radians. It is saved and restored so the knob keeps its position when the
     * fragment is recreated.
     */
    private float angle;
    private ToneGenerator toneGenerator;
    /**
     * Either "on" or "off", compared case-insensitively. It decides what the play button does
     * next.
     */
    private String playState;
    private ToneGeneratorBinding binding;
    /**
     * Knob angle at the previous change event. onDialAngleChanged subtracts it from the new angle
     * to get the turn amount.
     */
    private float previousAngle;
    /**
     * The four labels use gray icons and are shown for waveforms that are not selected.
     */
    private SpannableString sineLabel;
    private SpannableString squareLabel;
    private SpannableString triangleLabel;
    private SpannableString rampUpLabel;
    /**
     * The four icons use colored drawables and replace the label of the currently selected
     * waveform.
     */
    private SpannableString sineIcon;
    private SpannableString squareIcon;
    private SpannableString triangleIcon;
    private SpannableString rampUpIcon;
    private MainActivity mainActivity;
    /**
     * An empty name means no capture is in progress. Otherwise it holds the captured frequency,
     * such as "440.00Hz".
     */
    private String chladniImageName = "";
    /**
     * Created by captureChladniImage, or recreated in onActivityCreated when a saved image name
     * exists. onActivityResult forwards results to it.
     */
    private ChladniImageTask chladniTask;

    private static final NavItem_Tool NAV_ITEM = NavItem_Tool.toneGenerator;

    /**
     * Factory constructor.
     *
     * @return a new instance of this fragment
     */
    @Keep
    public static ToneGeneratorFragment newInstance(String id, PageState initialState) {
        ToneGeneratorFragment fragment = new ToneGeneratorFragment();
        // The project item id and the optional initial page state share one arguments bundle.
        Bundle args = ItemIds.createItemIdBundle(id);
        if (initialState != null) {
            initialState.saveToBundle(args);
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Keep
    public static NavItem_Tool getNavItem_forTesting() { return NAV_ITEM; }

    // ProjectFragment implementation

    @Override
    public NavItem_Tool getNavItem() { return NAV_ITEM; }

    // Fragment override

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Hands the capture result to the task that started the activity with this fragment.
        chladniTask.handleResult(mainActivity, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation these keys are read again in onActivityCreated. That is where the player
        // is actually obtained and restarted.
        if (savedInstanceState != null) {
            frequency = savedInstanceState.getFloat("adjustedValue");
            playState = savedInstanceState.getString("onOffState");
            angle = savedInstanceState.getFloat("angle");
            chladniImageName = savedInstanceState.getString("chladni_image_name");
            if (player != null) {
                if (playState.equalsIgnoreCase("on")) {
                    player.start();
                }
            }
        } else {
            if (player == null) {
                // A fresh page starts silent.
                playState = "off";
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_tone_generator_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        // Without this, the fragment's options menu callbacks would not run.
        setHasOptionsMenu(true);
        binding = ToneGeneratorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on configuration changes too. If the saved playState was "on",
        // onActivityCreated starts the shared player again.
        if (player != null) {
            player.requestStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding so the destroyed view hierarchy is not kept alive.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // Each waveform item changes the sound immediately and then persists the choice.
        // onPrepareOptionsMenu reads the stored choice to highlight the item.
        if(itemId == R.id.menuSine) {
            Waveform waveform = Waveform.SINE;
            player.setWaveform(waveform);
            changeWaveForm(waveform);
            return true;
        }
        if(itemId == R.id.menuSquare) {
            Waveform waveform = Waveform.SQUARE;
            player.setWaveform(waveform);
            changeWaveForm(waveform);
            return true;
        }
        if(itemId == R.id.menuTriangle) {
            Waveform waveform = Waveform.TRIANGLE;
            player.setWaveform(waveform);
            changeWaveForm(waveform);
            return true;
        }
        if(itemId == R.id.menuRamp_up) {
            Waveform waveform = Waveform.RAMP_UP;
            player.setWaveform(waveform);
            changeWaveForm(waveform);
            return true;
        }
        if(itemId == R.id.sweep) {
            // A sweep replaces continuous play, so the state and button are reset to stopped
            // before the glide runs from the stored sweep start to the stored sweep stop.
            playState = "off";
            player.stop();
            binding.fab.setImageResource(R.drawable.ic_play_arrow_24dp);
            player.startGlide(toneGenerator.getSweepStart(), toneGenerator.getSweepStop());
            return true;
        }
        // The camera item does not return true, so the result comes from the superclass.
        if(itemId == R.id.camera) {
            captureChladniImage();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drop any pending touch input on the spin knob.
        if (binding != null) {
            binding.spinKnob.cancelPendingInputEvents();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Every item gets its gray label first, and then only the stored waveform gets its colored
        // icon. An unrecognized name leaves no item highlighted.
        menu.findItem(R.id.menuSine).setTitle(sineLabel);
        menu.findItem(R.id.menuSquare).setTitle(squareLabel);
        menu.findItem(R.id.menuTriangle).setTitle(triangleLabel);
        menu.findItem(R.id.menuRamp_up).setTitle(rampUpLabel);

        Waveform waveform = Waveform.fromName(toneGenerator.getWaveForm());
        if (waveform != null) {
            switch (waveform) {
                case SINE:
                    menu.findItem(R.id.menuSine).setTitle(sineIcon);
                    break;

                case SQUARE:
                    menu.findItem(R.id.menuSquare).setTitle(squareIcon);
                    break;

                case TRIANGLE:
                    menu.findItem(R.id.menuTriangle).setTitle(triangleIcon);
                    break;

                case RAMP_UP:
                    menu.findItem(R.id.menuRamp_up).setTitle(rampUpIcon);
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // These keys must match the ones read in onCreate and onActivityCreated.
        outState.putFloat(("adjustedValue"),frequency);
        outState.putString(("onOffState"),playState);
        outState.putFloat(("angle"),angle);
        outState.putString(("chladni_image_name"),chladniImageName);
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public GuidedTour getGuidedTour() {
        ToolLayout layout = binding.getRoot();
        GuidedTour tour = new GuidedTour(mainActivity, layout, 3);
        // The tour steps are shown in the order they are added here, starting with an overview of
        // the whole layout.
        tour.addStepForViewDetailed(
                R.string.tone_generator_overview,
                layout,
                Gravity.CENTER,
                true,
                0.5f,
                0.4f
        );
        tour.addStep(R.string.take_image, R.id.camera, Gravity.BOTTOM);
        tour.addStep(R.string.run_sweep, R.id.sweep, Gravity.BOTTOM);
        tour.addStep(R.string.enter_sweep_start, R.id.sweepFromText, Gravity.BOTTOM);
        tour.addStep(R.string.enter_sweep_end, R.id.sweepToText, Gravity.BOTTOM);
        tour.addStep(R.string.sweep_progress, R.id.sliderBarSweep, Gravity.BOTTOM);
        tour.addStep(R.string.enter_frequency, R.id.freqValue, Gravity.BOTTOM);
        tour.addStep(R.string.slide_change_frequency, R.id.sliderBar, Gravity.BOTTOM);
        tour.addStep(R.string.spinner_frequency, R.id.spinKnob, Gravity.RIGHT);
        tour.addStep(R.string.play_tone, R.id.fab, Gravity.TOP);
        return tour;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) requireActivity();
        Realm realm;

        // The project comes from the ProjectFragment base class. The stored frequency is the
        // default until saved state overrides it.
        toneGenerator = project.getToneGenerator();
        frequency = toneGenerator.getFrequency();

        if (savedInstanceState != null) {
            frequency = savedInstanceState.getFloat("adjustedValue");
            playState = savedInstanceState.getString("onOffState");
            angle = savedInstanceState.getFloat("angle");
            chladniImageName = savedInstanceState.getString("chladni_image_name");
            // A pending capture name means a camera result may still arrive, so the task is
            // rebuilt to receive it in onActivityResult.
            if (chladniImageName != null && !chladniImageName.equalsIgnoreCase("")) {
                realm = mainActivity.getRealm();
                chladniTask = new ChladniImageTask(project.getChladniAlbum(project.currentChladniAlbumIndex()), realm, chladniImageName);
            }
        } else {
            frequency = toneGenerator.getFrequency();
            //radians(45)
            angle = 0.7853982F;
            playState = "off";
        }

        final FabResId fab = binding.fab;
        fab.setImageResource(R.drawable.ic_play_arrow_24dp);
        fab.setOnClickListener(view -> { togglePlayback(fab, view); });

        // The label pairs differ only in their drawable: gray for unselected items and colored for
        // the selected one.
        sineLabel = createMenuLabel(R.string.sine, R.drawable.sine_gray);
        squareLabel = createMenuLabel(R.string.square, R.drawable.pulse_gray);
        triangleLabel = createMenuLabel(R.string.triangle, R.drawable.triangle_gray);
        rampUpLabel = createMenuLabel(R.string.ramp_up, R.drawable.sawtooth_gray);
        sineIcon = createMenuLabel(R.string.sine, R.drawable.sine);
        squareIcon = createMenuLabel(R.string.square, R.drawable.square);
        triangleIcon = createMenuLabel(R.string.triangle, R.drawable.triangle);
        rampUpIcon = createMenuLabel(R.string.ramp_up, R.drawable.sawtooth);

        // This must run after toneGenerator and angle are set, because setupControls reads both.
        setupControls();

        FragmentManager fm = mainActivity.getSupportFragmentManager();
        // An existing shared player is reused. The frequency argument only matters when a new
        // player is created.
        player = obtainPlayer(toneGenerator.getFrequency(), mainActivity, fm);
        player.setCompletionCallback(new ToneReadyListener());
        player.setWaveform(Waveform.fromName(toneGenerator.getWaveForm()));
        // A player still sounding from before recreation forces the state to "on", so the button
        // shows pause.
        if (player.isPlaying()) {
            playState = "on";
        }
        if (playState.equalsIgnoreCase("on")) {
            player.start();
            fab.setImageResource(R.drawable.ic_pause_24dp);
        }
        // Makes the hardware volume keys adjust the music stream that the tone plays on.
        mainActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public int getUsersGuideResId() {
        return R.string.href_tone_generator;
    }

    // Private methods

    private void captureChladniImage()
    {
        Project project = this.project;
        ChladniAlbum album = project.getChladniAlbum(project.currentChladniAlbumIndex());
        Realm realm = ((RealmProvider) requireContext()).getRealm();

        // Locale.US keeps the dot as the decimal separator. For example, 440 Hz gives "440.00Hz".
        chladniImageName = String.format(Locale.US, "%.2f", toneGenerator.getFrequency());
        chladniImageName += "Hz";

        chladniTask = new ChladniImageTask(
            album,
            realm,
            chladniImageName
        );

        // The task is started with this fragment, so its result comes back through
        // onActivityResult.
        chladniTask.start(this);
    }

    private void applyFrequency(float newFrequency, Realm realm) {
        // This writes to a Realm object, so callers wrap it in executeTransaction.
        toneGenerator.setFrequency(newFrequency);
    }

    private void applyWaveForm(Waveform newWaveForm, Realm realm) {
        toneGenerator.setWaveForm(newWaveForm.toString());
    }

    private static void clearIfNotFocused(View v, boolean hasFocus) {
        // When the field loses focus, clear the entry so the hint shows the stored value.
        if (!hasFocus) {((EditText) v).setText("");}
    }

    private void onDialAngleChanged(float angle) {

        // For example, a previousAngle of 3.1 and a new angle of -3.1 give a delta of -6.2. That
        // wraps to about 0.083 rad instead of almost a full turn backward.
        double delta = angle - previousAngle;
        // Wrap the change into (-pi, pi] so crossing the knob's seam counts as a small step.
        double newAngle = Math.atan2(Math.sin(delta), Math.cos(delta));
        final float value = toneGenerator.getFrequency();
        // The step grows with the current pitch. At 440 Hz, a quarter turn of 1.571 rad adds 1.571
        // × 2.2 ≈ 3.46 Hz before clamping.
        final float adjustedValue = (float) (newAngle * (value/200.0f));
        setClampedFrequency(adjustedValue + value);
        this.angle = angle;
        previousAngle = angle;
    }

    private static TonePlayer obtainPlayer(float freq,
                                           Activity callerActivity,
                                           FragmentManager fm)
    {
        TonePlayer player;

        // The fixed tag makes the fragment and startTonePlayer share one player instance.
        DataFragment dataFragment
                = DataFragment.getOrAddFragment(fm, "ToneGeneratorF");

        player = (TonePlayer) dataFragment.getData();
        if (player == null) {
            // If it doesn't exist, create a new player and keep it in the data fragment.
            player = new TonePlayer(freq, callerActivity);
            dataFragment.setData(player);
        }

        return player;
    }

    private void togglePlayback(FabResId fab, View view) {
        // The waveform is reloaded from the model before each toggle. Starting also re-sends the
        // current frequency before playback.
        player.setWaveform(Waveform.fromName(toneGenerator.getWaveForm()));
        if(playState.equalsIgnoreCase("off"))
        {
            playState = "on";
            player.setFrequency(frequency);
            player.start();
            fab.setImageResource(R.drawable.ic_pause_24dp);
        } else {
            playState = "off";
            player.stop();
            fab.setImageResource(R.drawable.ic_play_arrow_24dp);
        }
    }

    /**
     * Editor entries use the same clamp-persist-refresh path as the knob.
     */
    static void setFrequencyFromEntry(ToneGeneratorFragment fragment, float newFrequency)
    {
        fragment.setClampedFrequency(newFrequency);
    }

    /**
     * Sets the frequency on the shared player, creating the player if needed. It does not start
     * playback.
     */
    public static void startTonePlayer(float freq,
                                           Activity callerActivity,
                                           FragmentManager fm)
        {
            TonePlayer player = obtainPlayer(freq, callerActivity, fm);
            player.setFrequency(freq);
        }

    // Helper functions

    private class EditorActionHandler implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action is handled. Returning false leaves the default Done behavior in
            // place.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String entryStr = v.getText().toString();
                // An empty entry is ignored. A lone decimal separator cannot be parsed, so it is
                // cleared and ignored.
                if (entryStr.equals("")) {
                    return false;
                } else if (entryStr.equals(Utils.getDecimalSeparator())) {
                    v.setText("");
                    return false;
                }

                float newSetValue = Utils.parseFloat(entryStr);
                // All three fields are limited to 20–5000 Hz. For example, entering 10 stores 20.
                // The field is then cleared so the hint shows the stored value.
                newSetValue = Math.max(Math.min(newSetValue, 5000.0f), 20.0f);
                v.setText("");
                int vId = v.getId();
                Realm realm = ((RealmProvider) requireContext()).getRealm();
                if (vId == R.id.freqValue) {
                    setFrequencyFromEntry(ToneGeneratorFragment.this, newSetValue);
                } else if (vId == R.id.sweepFromText) {
                    float newSweepStart = newSetValue;
                    realm.executeTransaction((Realm r) -> {
                        setSweepStartInTransaction(newSweepStart, r);
                    });
                    // The hint is refreshed from the model after the write, so it shows what was
                    // actually saved.
                    String sweepStr = String.format(Locale.US, "%.2f",
                            toneGenerator.getSweepStart());
                    binding.sweepFromInput.setHint(sweepStr);
                } else if (vId == R.id.sweepToText) {
                    float newSweepStop = newSetValue;
                    realm.executeTransaction((Realm r) -> {
                        setSweepStopInTransaction(newSweepStop, r);
                    });
                    String sweepStr = String.format(Locale.US, "%.2f",
                            toneGenerator.getSweepStop());
                    binding.sweepToInput.setHint(sweepStr);
                }
            }
            return false;
        }

        private void setSweepStartInTransaction(float newSweepStart, Realm realm) {
            toneGenerator.setSweepStart(newSweepStart);
        }

        private void setSweepStopInTransaction(float newSweepStop, Realm realm) {
            toneGenerator.setSweepStop(newSweepStop);
        }
    }

    private class ToneReadyListener implements TonePlayer.Completion {
        @Override
        public void onComplete() {
            ProgressBar sweepProgressBar = binding.sliderBarSweep;
            // The bar is reset, then filled over one second in 10 ms ticks. For example, 500 ms
            // remaining gives (100000 − 50000) / 1000 = 50.
            sweepProgressBar.setProgress(0);
            new CountDownTimer(1000, 10){
                public void onTick(long millisUntilFinished) {
                    long progress = (100000 - (millisUntilFinished*100)) / 1000;
                    sweepProgressBar.setProgress((int)progress);
                }

                public void onFinish() {
                    sweepProgressBar.setProgress(0);
                }
            }.start();
        }
    }

    private void setClampedFrequency(float newFrequency)
    {
        // Clamps the value, persists it, and then reads the stored value back. That way the
        // player, hint and slider all reflect what was saved.
        final float clampedFrequency = Math.max(Math.min(newFrequency, 5000.0f), 20.0f);
        Realm realm = ((RealmProvider) requireContext()).getRealm();
        realm.executeTransaction((Realm r) -> {
            applyFrequency(clampedFrequency, r);
        });

        frequency = toneGenerator.getFrequency();
        player.setFrequency(frequency);

        String newFreqStr = String.format(Locale.US, "%.2f", frequency);
        binding.freqInput.setHint(newFreqStr);
        // This is the inverse of the slider mapping. For example, 440 Hz gives sqrt(420 / 4980) ≈
        // 0.290, so progress is 290. A programmatic setProgress does not feed back, because the
        // listener acts only on user changes.
        int progress =
                (int) ((float)Math.sqrt((frequency - 20.0f) / 4980.0f) * 1000.0f);
        binding.sliderBar.setProgress(progress);
    }

    private void changeWaveForm(Waveform waveForm) {
        Realm realm = ((RealmProvider) requireContext()).getRealm();
        // The waveform is persisted as the enum's string form, which is read back through
        // Waveform.fromName.
        realm.executeTransaction((Realm r) -> {
            applyWaveForm(waveForm, r);
        });
    }

    private void setupControls() {
        final EditorActionHandler editorActionHandler = new EditorActionHandler();
        final View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            clearIfNotFocused(v, hasFocus);
        };


        final  EditText sweepFromTxt = binding.sweepFromInput;
        String sweepFrom = String.format(Locale.US, "%.2f",
                toneGenerator.getSweepStart());
        sweepFromTxt.setHint(sweepFrom);
        sweepFromTxt.setOnEditorActionListener(editorActionHandler);
        sweepFromTxt.setOnFocusChangeListener(focusChangeListener);

        final EditText sweepToTxt = binding.sweepToInput;
        String sweepTo = String.format(Locale.US, "%.2f",
                toneGenerator.getSweepStop());
        sweepToTxt.setHint(sweepTo);
        sweepToTxt.setOnEditorActionListener(editorActionHandler);
        sweepToTxt.setOnFocusChangeListener(focusChangeListener);

        final EditText freqInput = binding.freqInput;
        String freqStr = String.format(Locale.US, "%.2f",
                toneGenerator.getFrequency());
        final SeekBar sliderBar = binding.sliderBar;
        // The square-root scale gives finer control at low frequencies. Half the travel (progress
        // 500) maps to 0.25 × 4980 + 20 = 1265 Hz.
        int progress =
                (int) ((float)Math.sqrt
                        ((toneGenerator.getFrequency() - 20.0f) / 4980.0f)
                        * 1000.0f);
        sliderBar.setMax(1000);
        sliderBar.setProgress(progress);
        freqInput.setHint(freqStr);
        freqInput.setOnEditorActionListener(editorActionHandler);
        freqInput.setOnFocusChangeListener(focusChangeListener);
        freqInput.clearFocus();

        sliderBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float position = progress / 1000.0f;
                    // Progress 0–1000 maps to 20–5000 Hz, so this path writes the model directly
                    // without clamping.
                    float f = position * position * 4980 + 20.0f;
                    Realm realm = ((RealmProvider) requireContext()).getRealm();
                    realm.executeTransaction((Realm r) -> {
                        setFrequencyInTransaction(f, r);
                    });


                    frequency = f;
                    player.setFrequency(f);

                    String newFreqStr = String.format(Locale.US, "%.2f",
                            toneGenerator.getFrequency());
                    freqInput.setHint(newFreqStr);
                }
            }

            private void setFrequencyInTransaction(float newFrequency, Realm realm) {
                toneGenerator.setFrequency(newFrequency);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        SpinKnob spinKnob = binding.spinKnob;
        // The knob starts at the restored or default angle.
        spinKnob.setAngle(angle);
        // The first drag turns from the angle the knob shows.
        previousAngle = angle;
        spinKnob.setOnChangeListener((float angle) -> {
            onDialAngleChanged(angle);
        });
    }

    private SpannableString createMenuLabel(int titleId, int iconId) {
        ImageSpan imageSpan = new ImageSpan(requireContext(), iconId);
        // The ImageSpan replaces the first of the four leading spaces with the icon. The remaining
        // spaces pad the icon from the title.
        String title = "    " + getResources().getString(titleId);
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(imageSpan, 0, 1, 0);
        return spannableString;
    }
}
