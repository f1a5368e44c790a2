/*
 * Binds the spectrum_analyzer_sample_list_dialog layout, a RelativeLayout root with one required
 * ListView. inflate builds the tree and forwards the root to bind. bind casts the root, looks up
 * the list by id, and either returns a binding that exposes the list or throws
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A generated class holding references to views in a layout file.
 */
public final class SpectrumAnalyzerSampleListDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView audioSampleList;

  /**
   * Called only from bind once the list lookup has returned a view.
   */
  private SpectrumAnalyzerSampleListDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull ListView audioSampleList) {
    this.rootView = rootView;
    this.audioSampleList = audioSampleList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpectrumAnalyzerSampleListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the dialog root, which bind casts, rather
    // than parent.
    View root = inflater.inflate(R.layout.spectrum_analyzer_sample_list_dialog, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpectrumAnalyzerSampleListDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The only lookup that can break is the list; id then holds R.id.audioSampleList.
    missingId: {
      // The early cast means a root that is not a RelativeLayout fails with ClassCastException
      // before the list is searched.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.audioSampleList;
      ListView audioSampleList = ViewBindings.findChildViewById(rootView, id);
      if (audioSampleList == null) {
        break missingId;
      }

      return new SpectrumAnalyzerSampleListDialogBinding((RelativeLayout) rootView, rootLayout,
          audioSampleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
