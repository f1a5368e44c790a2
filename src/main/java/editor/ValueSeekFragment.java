/*
 * A slider plus a value button for editing one float within [min, max]. The SeekBar works on a
 * fixed 0 to 1000 scale that is mapped linearly onto [min, max] in both directions. The button
 * shows the value formatted with its unit and opens a NumberInputDialog. A confirmed entry is
 * parsed, clamped to the range and pushed to the listener. Arguments and saved state use the same
 * keys, so onCreate can restore from either. View references are taken in onActivityCreated, and
 * setters called before then only update fields.
 */
package editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.binding.ValueSliderBinding;
import app.design.ui.UnitConverter;
import dialog.input.CloneResultContract;
import dialog.input.NumberInputDialog;

/**
 * Slider with a value button for editing a single value.
 */
public class ValueSeekFragment extends Fragment implements CloneResultContract.CloneResultListener {
  /**
   * Created in onCreate from isMetric, so formatting and parsing need onCreate to have run.
   */
  private UnitConverter formatter;

  private float min;
  private float max;
  private float value;
  private boolean isMetric;
  private ValueSliderBinding binding;
  private SeekBar seekBar;
  private Button valueButton;
  private ValueListener listener;
  private int title;
  /**
   * Applied as the id of the root view in onCreateView.
   */
  private int id;

  /**
   * Open the dialog for entering the value
   *
   * @param view the button we clicked
   */
  private void openValueDialog(View view) {
    // The dialog receives this fragment's tag together with the current title, value and range;
    // its own tag is built from the title id.
    NumberInputDialog dialog = NumberInputDialog.newMetricInstance(title, value, min, max, getTag(), isMetric);
    FragmentManager manager = requireActivity().getSupportFragmentManager();
    dialog.show(manager, "ValueDialog_" + title);
  }

  /**
   * Usual factory method
   *
   * @return A new instance of fragment ValueSeekFragment.
   */
  public static ValueSeekFragment newInstance(float aValue, float aMin, float aMax, boolean metric, int titleId, int id) {
    // These argument keys match onSaveInstanceState, so onCreate can read either bundle the same
    // way.
    ValueSeekFragment fragment = new ValueSeekFragment();
    Bundle args = new Bundle();
    args.putFloat("min", aMin);
    args.putFloat("max", aMax);
    args.putFloat("value", aValue);
    args.putBoolean("isMetric", metric);
    args.putInt("title", titleId);
    args.putInt("id", id);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Set a new value for the slider
   *
   * @param value New value
   */
  private void setValueAndNotify(float value) {
    // Unlike setValueFromSeek, this also moves the bar, because the value came from the dialog
    // rather than from the bar.
    this.value = value;
    String textValue = formatter.formatWithUnit(value);
    valueButton.setText(textValue);
    updateSeekBar();
    if (listener != null) {
      listener.onValueChanged(this.value);
    }
  }

  private void setValueFromSeek(float value) {
    this.value = value;
    // The bar is not repositioned here, since the user's drag already put it at this value.
    String textValue = formatter.formatWithUnit(value);
    valueButton.setText(textValue);
    if (listener != null) {
      listener.onValueChanged(this.value);
    }
  }

  private void updateSeekBar() {
    if (getView() == null) {
      return;
    }

    // Maps the value onto 0 to 1000, e.g. min 10, max 30, value 15 gives 5 / 20 * 1000 = 250; the
    // cast truncates toward zero.
    float pos = (value - min) / (max - min) * 1000;
    int prog = (int) pos;
    seekBar.setProgress(prog);
    getView().invalidate();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state wins over arguments, so bounds and values changed after creation survive
    // recreation.
    if (savedInstanceState != null) {
      min = savedInstanceState.getFloat("min");
      max = savedInstanceState.getFloat("max");
      value = savedInstanceState.getFloat("value");
      isMetric = savedInstanceState.getBoolean("isMetric");
      title = savedInstanceState.getInt("title");
      id = savedInstanceState.getInt("id");
    }
    else {
      Bundle args = requireArguments();
      min = args.getFloat("min");
      max = args.getFloat("max");
      value = args.getFloat("value");
      isMetric = args.getBoolean("isMetric");
      title = args.getInt("title");
      id = args.getInt("id");
    }
    formatter = new UnitConverter(isMetric);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    binding = ValueSliderBinding.inflate(inflater, container, false);
    View view = binding.getRoot();
    view.setId(id);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only the binding is dropped; seekBar and valueButton keep pointing at the old views.
    binding = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putFloat("min", min);
    outState.putFloat("max", max);
    outState.putFloat("value", value);
    outState.putBoolean("isMetric", isMetric);
    outState.putInt("title", title);
    outState.putInt("id", id);
    super.onSaveInstanceState(outState);
  }

  public void setMax(float max) {
    this.max = max;
    // Before onActivityCreated the bar is still null, so only the field changes and the bar picks
    // it up later.
    if (seekBar != null) {
      updateSeekBar();
    }
  }

  public void setMin(float min) {
    this.min = min;
    if (seekBar != null) {
      updateSeekBar();
    }
  }

  void setListener(ValueListener listener) {
    this.listener = listener;
  }

  /**
   * Does not call the listener. formatter must exist, so this must come after onCreate. Without
   * views only the field changes, and it is shown once onActivityCreated runs.
   */
  public void setValueFromDialog(float aValue) {
    value = aValue;
    String textValue = formatter.formatWithUnit(value);
    if (valueButton != null) {
      valueButton.setText(textValue);
      updateSeekBar();
    }
  }

  @Override
  public void onInputConfirmed(int id, String value) {
    float val = formatter.parseValue(value);
    // Clamps typed input to the range, e.g. min 0, max 100, input 120 becomes 100 and -5 becomes
    // 0.
    if (val > max) {
      val = max;
    }
    else if (val < min) {
      val = min;
    }
    setValueAndNotify(val);

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getView() == null) {
      return;
    }

    // This runs only when a view exists. The binding is cleared in onDestroyView, but these references are
    // kept.
    seekBar = binding.sliderBar;
    valueButton = binding.sliderButton;

    SeekBarListener seekBarListener = new SeekBarListener();
    seekBar.setOnSeekBarChangeListener(seekBarListener);
    // This must be the same 1000 used in updateSeekBar and onProgressChanged, or positions and
    // values would not agree.
    seekBar.setMax(1000);
    updateSeekBar();
    String textValue = formatter.formatWithUnit(value);
    valueButton.setText(textValue);
    valueButton.setOnClickListener((view) -> openValueDialog(view));
  }

  private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Programmatic setProgress calls from updateSeekBar arrive with fromUser false, so they
      // never feed back into the listener.
      if (fromUser) {
        // Inverse of the mapping in updateSeekBar, e.g. min 10, max 30, progress 250 gives 20 *
        // 0.25 + 10 = 15.
        float scaledValue = (max - min) * (progress / 1000f) + min;
        setValueFromSeek(scaledValue);
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      // blank
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      // blank
    }
  }

    /**
     * Called with each value from a user drag or a confirmed dialog entry, but not from
     * setValueFromDialog.
     */
    public interface ValueListener {
      void onValueChanged(float value);
    }
}
