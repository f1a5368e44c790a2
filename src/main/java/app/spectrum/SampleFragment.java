/*
 * Shows the recorded audio waveform with controls for gain, window scale, window offset, trigger
 * enable and trigger threshold. setupSliders runs from onActivityCreated, once the binding exists:
 * each control starts from the spectrumAnalyzer field and writes its changes through one shared
 * Realm, in transactions on project.getSpectrumAnalyzer(). The gain, scale and threshold sliders
 * map progress through a square, so low values get finer steps. onSettingChanged then rebuilds the
 * whole view for gain and only re-runs the analysis for scale or offset.
 */
package app.spectrum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.SpectrumAnalyzerSamplePageBinding;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.tools.project.spectrumanalyzer.view.AudioSampleSpectrumView;
import com.cyratec.luthierlab.tools.project.spectrumanalyzer.view.SpectrumAnalyzerView;

import io.realm.Realm;

import java.util.Locale;

public class SampleFragment extends SpectrumAnalyzerFragment2 {

    static public SampleFragment newInstance(int index, String name, int fftSize)
    {
        SampleFragment fragment = new SampleFragment();
        return (SampleFragment) SpectrumAnalyzerFragment2.newInstance(fragment, index, name, fftSize);
    }

    private SpectrumAnalyzerSamplePageBinding binding;

    /**
     * Must run after onCreateView, since every control is reached through binding, and needs
     * spectrumAnalyzer, project and realmProvider already set.
     */
    private void setupSliders() {
        Realm realm;

        // Setup gain slider
        {
            float gain = spectrumAnalyzer.getGain();
            // Setup gain slider
            realm = realmProvider.getRealm();
            final SeekBar gainSeekBar = binding.gain.seekBar;

            // Invert the gain and scale it to supply a smooth slider change for the dramatic gain changes
            int gainProgress = (int) ((float) Math.sqrt(gain) * (float) (1000f / Math.sqrt(10)));
            gainSeekBar.setMax(1000);
            gainSeekBar.setProgress(gainProgress);
            binding.gain.valueText.setText(String.format(Locale.US,"%.2f", gain));
            gainSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                    // Skips programmatic progress changes, so only user drags are persisted.
                    if (!fromUser) return;

                    float floatValue = (float) value / 1000f;
                    // Squares progress back into gain: 500 gives 0.5 * 0.5 * 10 = 2.5, and the
                    // maximum of 1000 gives 10.
                    float _gain = floatValue * floatValue * 10f;

                    realm.executeTransaction( __ -> project.getSpectrumAnalyzer().setGain(_gain));

                    String gainText = String.format(Locale.US,"%.2f", _gain);
                    binding.gain.valueText.setText(gainText);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

            });
        }

        // Setup scale slider
        {
            // Setup scale slider
            final SeekBar scaleSeekBar = binding.scale.seekBar;
            float scale = spectrumAnalyzer.getScale();

            // Invert the scale and scale it to supply a smooth slider change for the dramatic scale changes
            int scaleProgress = (int) ((float) Math.sqrt(scale) * (float) (1000f / Math.sqrt(1)));

            // Progress is offset by 30 in the listener, so the slider tops out at a scale of 1
            scaleSeekBar.setMax(970);
            // The listener is attached only after this call, so restoring the position writes
            // nothing back.
            scaleSeekBar.setProgress(scaleProgress);
            binding.scale.valueText.setText(String.format(Locale.US,"%.3f", scale));

            scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                    // This listener has no fromUser check. Example: progress 0 becomes 30, and
                    // 0.03 squared is 0.0009, which the floor raises to 0.03; progress 470 becomes
                    // 500, giving 0.5 squared = 0.25.
                    int newProgress = value + 30;
                    float floatValue = ((float)(newProgress)) / 1000f;
                    float _scale = floatValue * floatValue;
                    if (_scale < 0.03f) _scale = 0.03f;

                    // Any scale change resets the offset to 0, so the window starts at the
                    // beginning of the sample and offset plus scale stays within 1; if the offset
                    // bar was not already at 0, its listener also fires and stores 0.
                    binding.offset.seekBar.setProgress(0);
                    String offsetText = String.format(Locale.US,"%.2f", 0f);
                    binding.offset.valueText.setText(offsetText);

                    final float newScale = _scale;
                    realm.executeTransaction(__ -> project.getSpectrumAnalyzer().setScale(newScale));

                    String scaleText = String.format(Locale.US,"%.3f", _scale);
                    binding.scale.valueText.setText(scaleText);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

            });
        }

        // Setup offset slider
        {
            final SeekBar offsetSeekBar = binding.offset.seekBar;
            float offset = spectrumAnalyzer.getOffset();
            offsetSeekBar.setMax(1000);
            // Offset maps linearly to progress: 0.25 is progress 250.
            offsetSeekBar.setProgress((int) (offset * 1000f));
            binding.offset.valueText.setText(String.format(Locale.US,"%.2f", offset));

            offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                    float _offset = (float) value / 1000f;

                    // Prevent offset from going past end of samples
                    float maxOffset = 1f - spectrumAnalyzer.getScale();
                    if (_offset > maxOffset) {
                        seekBar.setProgress((int) (1000f*maxOffset));
                        _offset = maxOffset;
                    }

                    final float newOffset = _offset;
                    realm.executeTransaction(__ -> project.getSpectrumAnalyzer().setOffset(newOffset));

                    String offsetText = String.format(Locale.US,"%.2f", _offset);
                    binding.offset.valueText.setText(offsetText);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

            });
        }

        // Setup trigger enabled
        CheckBox checkbox = binding.trigger.checkBox;
        boolean triggerEnabled = spectrumAnalyzer.isTriggerEnabled();
        checkbox.setChecked(triggerEnabled);
        // Each toggle updates the trigger row's enabled state and persists the flag in a
        // transaction.
        checkbox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            binding.trigger.setEnabled(isChecked);
            realm.executeTransaction(__ -> project.getSpectrumAnalyzer().setTriggerEnabled(isChecked));
        });

        // Setup trigger threshold
        {
            final SeekBar thresholdSeekBar = binding.trigger.seekBar;
            float threshold = spectrumAnalyzer.getTriggerThreshold();
            // A stored threshold of exactly 1 is shown as 0.99; its progress of about 994 is still
            // clipped to the bar maximum of 990.
            if (threshold == 1f) threshold = 0.99f;
            // Take the square root of the threshold and scale it to supply a smooth slider change
            int thresholdProgress = (int) ((float) Math.sqrt(threshold) * (float) (1000f / Math.sqrt(1)));

            thresholdSeekBar.setMax(990);
            thresholdSeekBar.setProgress(thresholdProgress);
            binding.trigger.valueText.setText(String.format(Locale.US, "%.2f", threshold));

            thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                    // Programmatic changes are ignored, as with the gain slider.
                    if (!fromUser) return;

                    float floatValue = (float) value / 1000f;
                    // Progress 500 gives 0.25 and the maximum of 990 gives about 0.98; progress 0
                    // gives 0, which the next check lifts to 0.001.
                    float _threshold = floatValue * floatValue * 1f;

                    if (_threshold <= 0f) _threshold = 0.001f;

                    final float newThreshold = _threshold;
                    realm.executeTransaction(__ -> project.getSpectrumAnalyzer().setTriggerThreshold(newThreshold));

                    String thresoldText = String.format(Locale.US,"%.2f", _threshold);
                    binding.trigger.valueText.setText(thresoldText);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

            });
        }

        // Enabled trigger sliders?
        binding.trigger.setEnabled(triggerEnabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = SpectrumAnalyzerSamplePageBinding.inflate(inflater, parent, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getRootView, getGuidedTour and createView use binding, so they are only valid while the
        // view exists.
        binding = null;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    @NonNull
    public GuidedTour getGuidedTour() {
        final ConstraintLayout root = binding.getRoot();
        GuidedTour guidedTour = new GuidedTour(realmProvider, root, 3);
        guidedTour.addStepForViewDetailed(R.string.spectrum_sample_overview, root, Gravity.CENTER, true, 0.5f, 0.4f);
        guidedTour.addStep(R.string.select_sample, R.id.menu_sample_list, Gravity.BOTTOM);
        guidedTour.addStep(R.string.share_spectrum, R.id.menu_share, Gravity.BOTTOM);
        guidedTour.addStepForViewDetailed(R.string.view_sample,root,Gravity.BOTTOM,true,0.25f,0f);
        guidedTour.addStepForViewDetailed(R.string.view_spectrum,root,Gravity.BOTTOM,true,0.75f,0f);
        // This step targets view, so createView must have run before the tour is built.
        guidedTour.addStepForViewDetailed(R.string.sample_display,view,Gravity.BOTTOM,true,0.5f,0.5f);

        guidedTour.addStepForView(R.string.sample_gain,  binding.gain.seekBar, Gravity.TOP);
        guidedTour.addStepForView(R.string.sample_scale,  binding.scale.seekBar, Gravity.TOP);
        guidedTour.addStepForView(R.string.sample_offset,  binding.offset.seekBar, Gravity.TOP);
        guidedTour.addStepForView(R.string.trigger_enable,  binding.trigger.checkBox, Gravity.TOP);
        guidedTour.addStepForView(R.string.trigger_threshold,  binding.trigger.seekBar, Gravity.TOP);

        guidedTour.addStep(R.string.record_sample, R.id.fab, Gravity.TOP);

        return guidedTour;
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    SpectrumAnalyzerView createView(String name) {
        // Unlike the FFT page, the view receives only the samples array, with no fragment passed
        // in.
        AudioSampleSpectrumView view = new AudioSampleSpectrumView(realmProvider, name, samples);
        binding.spectrumAnalyzerContainer.addView(view);
        return view;
    }

    @Override
    float getSampleOffset() {
        // Returns the stored gain, where FftFragment returns a fixed 1.
        return spectrumAnalyzer.getGain();
    }

    @Override
    protected void onSettingChanged(String setting) {
        // A gain change rebuilds the whole view through refreshView, while scale or offset only
        // re-run the analysis; other keys are ignored.
        if (setting.equals("gain")) {
            refreshView();
        } else {
            if (setting.equals("scale") || setting.equals("offset"))
                view.updateAnalysis();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sliders are wired here, after onCreateView has produced the binding.
        setupSliders();
    }
}
