/*
 * Binds the spectrum_analyzer_sample_control layout, a ConstraintLayout root with four required
 * children: a name label, an enable checkbox, a slider and a value label. inflate builds the tree
 * from that layout and passes its root to bind. bind searches for the four children in that order
 * and builds the binding only when all exist. Otherwise it throws NullPointerException naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A generated class holding references to views in a layout file.
 */
public final class SpectrumAnalyzerSampleControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Label found under the controlName id; its text is set by the caller.
   */
  @NonNull
  public final TextView controlName;

  @NonNull
  public final CheckBox enableControl;

  /**
   * The SeekBar is only located here; its range and change listener are left to the caller.
   */
  @NonNull
  public final SeekBar sliderBar;

  @NonNull
  public final TextView value;

  private SpectrumAnalyzerSampleControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView controlName, @NonNull CheckBox enableControl, @NonNull SeekBar sliderBar,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.controlName = controlName;
    this.enableControl = enableControl;
    this.sliderBar = sliderBar;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpectrumAnalyzerSampleControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns this control's root rather than parent;
    // attaching follows by hand.
    View root = inflater.inflate(R.layout.spectrum_analyzer_sample_control, parent, false);
    // When the flag is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpectrumAnalyzerSampleControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup; a break jumps past the constructor call to the exception with
    // that id.
    missingId: {
      id = R.id.controlName;
      TextView controlName = ViewBindings.findChildViewById(rootView, id);
      if (controlName == null) {
        break missingId;
      }

      id = R.id.enableControl;
      CheckBox enableControl = ViewBindings.findChildViewById(rootView, id);
      if (enableControl == null) {
        break missingId;
      }

      id = R.id.sliderBar;
      SeekBar sliderBar = ViewBindings.findChildViewById(rootView, id);
      if (sliderBar == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor means all four children were found.
      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type is reported after all four lookups
      // succeed.
      return new SpectrumAnalyzerSampleControlBinding((ConstraintLayout) rootView, controlName,
          enableControl, sliderBar, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the sliderBar id breaks at that lookup, and the message names
    // R.id.sliderBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
