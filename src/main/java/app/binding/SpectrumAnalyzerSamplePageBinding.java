/*
 * Binds the spectrum_analyzer_sample_page layout, a ConstraintLayout root with five required
 * children. Four of them, gain, offset, scale and trigger, are SampleControl views, and the fifth
 * is a FrameLayout container. inflate builds the tree and passes the root to bind. bind casts the
 * root, finds the five children in that order, and returns a binding only when all are present.
 * Otherwise it throws NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.project.spectrumanalyzer.SampleControl;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A generated class holding references to views in a layout file.
 */
public final class SpectrumAnalyzerSamplePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A SampleControl found under the gain id; the layout must declare that class under this id, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final SampleControl gain;

  @NonNull
  public final SampleControl offset;

  @NonNull
  public final SampleControl scale;

  /**
   * A FrameLayout here, unlike the LinearLayout with the same id in the FFT page binding, so each
   * binding must be paired with its own layout.
   */
  @NonNull
  public final FrameLayout spectrumAnalyzerContainer;

  @NonNull
  public final SampleControl trigger;

  /**
   * Reached only from bind, after all five lookups have returned views.
   */
  private SpectrumAnalyzerSamplePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull SampleControl gain,
      @NonNull SampleControl offset, @NonNull SampleControl scale,
      @NonNull FrameLayout spectrumAnalyzerContainer, @NonNull SampleControl trigger) {
    this.rootView = rootView;
    this.gain = gain;
    this.offset = offset;
    this.scale = scale;
    this.spectrumAnalyzerContainer = spectrumAnalyzerContainer;
    this.trigger = trigger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpectrumAnalyzerSamplePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the page root that bind needs; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.spectrum_analyzer_sample_page, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpectrumAnalyzerSamplePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so after a break the exception names the child that was not
    // found.
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type raises ClassCastException
      // first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.gain;
      SampleControl gain = ViewBindings.findChildViewById(rootView, id);
      if (gain == null) {
        break missingId;
      }

      id = R.id.offset;
      SampleControl offset = ViewBindings.findChildViewById(rootView, id);
      if (offset == null) {
        break missingId;
      }

      id = R.id.scale;
      SampleControl scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.spectrumAnalyzerContainer;
      FrameLayout spectrumAnalyzerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spectrumAnalyzerContainer == null) {
        break missingId;
      }

      // Trigger is searched last, so it is reported as missing only when the four views before it
      // were found.
      id = R.id.trigger;
      SampleControl trigger = ViewBindings.findChildViewById(rootView, id);
      if (trigger == null) {
        break missingId;
      }

      return new SpectrumAnalyzerSamplePageBinding((ConstraintLayout) rootView, rootLayout, gain,
          offset, scale, spectrumAnalyzerContainer, trigger);
    }
    // For example, if offset is absent, the break at its lookup leaves R.id.offset in id, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
