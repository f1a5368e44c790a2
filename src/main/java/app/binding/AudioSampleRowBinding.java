/*
 * Gives typed access to the three child views of an audio_sample_row layout, whose root is a
 * CheckableLinearLayout. inflate builds the row and passes it to bind. A row built elsewhere can
 * be passed straight to bind. bind finds each child by id, and the private constructor only stores
 * what bind found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.project.spectrumanalyzer.CheckableLinearLayout;

public final class AudioSampleRowBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView renameImage;

  private AudioSampleRowBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull ImageView deleteImage, @NonNull TextView nameText, @NonNull ImageView renameImage) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.nameText = nameText;
    this.renameImage = renameImage;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSampleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout parameters from parent but does not attach the row. The row is
    // added afterwards only on request, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.audio_sample_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSampleRowBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the missing view. For
    // example, a row with a delete icon but no sampleName exits here with id equal to
    // R.id.sampleName.
    missingId: {
      id = R.id.sampleDelete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.sampleName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.sampleRename;
      ImageView renameImage = ViewBindings.findChildViewById(rootView, id);
      if (renameImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the row's root really is a
      // CheckableLinearLayout.
      return new AudioSampleRowBinding((CheckableLinearLayout) rootView, deleteImage, nameText,
          renameImage);
    }
    // The label and this String share a name legally, because Java keeps labels in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
