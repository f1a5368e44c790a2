/*
 * Binds the spectrum_analyzer_fft_page layout, a LinearLayout root with one required LinearLayout
 * child used as a container. inflate builds the tree and hands its root to bind. bind casts the
 * root, finds the container by id, and either returns the binding or throws NullPointerException
 * with the missing id's name. Callers reach the container through its public field and the page
 * root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A generated class holding references to views in a layout file.
 */
public final class SpectrumAnalyzerFftPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout spectrumAnalyzerContainer;

  /**
   * Reached only from bind, after the container lookup has succeeded.
   */
  private SpectrumAnalyzerFftPageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout spectrumAnalyzerContainer) {
    this.rootView = rootView;
    this.spectrumAnalyzerContainer = spectrumAnalyzerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpectrumAnalyzerFftPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the page root itself; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.spectrum_analyzer_fft_page, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpectrumAnalyzerFftPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set, so the exception below can name the missing
    // view.
    missingId: {
      // The cast happens before the lookup, so a root of another type raises ClassCastException
      // ahead of any missing-view report.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.spectrumAnalyzerContainer;
      LinearLayout spectrumAnalyzerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spectrumAnalyzerContainer == null) {
        break missingId;
      }

      return new SpectrumAnalyzerFftPageBinding((LinearLayout) rootView, rootLayout,
          spectrumAnalyzerContainer);
    }
    // Reached only when the container is absent, so the message always names
    // spectrumAnalyzerContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
