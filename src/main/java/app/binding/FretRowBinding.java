/*
 * Binds a fret_row layout: a RelativeLayout root holding a done CheckBox and three TextViews for
 * the fret's delta, number and offset. inflate creates the row and calls bind. bind resolves the
 * four children in order and fails on the first missing one, and the constructor keeps the root
 * plus those four views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;

public final class FretRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox doneCheckBox;

  @NonNull
  public final TextView fretDeltaText;

  @NonNull
  public final TextView fretNumberText;

  @NonNull
  public final TextView fretOffsetText;

  private FretRowBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox doneCheckBox,
      @NonNull TextView fretDeltaText, @NonNull TextView fretNumberText,
      @NonNull TextView fretOffsetText, @NonNull RelativeLayout noteHolder) {
    this.rootView = rootView;
    this.doneCheckBox = doneCheckBox;
    this.fretDeltaText = fretDeltaText;
    this.fretNumberText = fretNumberText;
    this.fretOffsetText = fretOffsetText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FretRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with parent only as a layout-parameter source. addView attaches it when
    // requested, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.fret_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FretRowBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.doneCheckBox;
      CheckBox doneCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (doneCheckBox == null) {
        break missingId;
      }

      // The layout ids carry a TextView suffix that the field names drop. An error for a missing
      // delta view names fretDeltaTextView.
      id = R.id.fretDeltaTextView;
      TextView fretDeltaText = ViewBindings.findChildViewById(rootView, id);
      if (fretDeltaText == null) {
        break missingId;
      }

      id = R.id.fretNumberTextView;
      TextView fretNumberText = ViewBindings.findChildViewById(rootView, id);
      if (fretNumberText == null) {
        break missingId;
      }

      id = R.id.fretOffsetTextView;
      TextView fretOffsetText = ViewBindings.findChildViewById(rootView, id);
      if (fretOffsetText == null) {
        break missingId;
      }

      // This cast runs only after all four children are found. A missing child is therefore
      // reported as a NullPointerException even when the root has the wrong type. With all
      // children present, a non-RelativeLayout root throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The root is passed twice: once as rootView and once as the final layout argument.
      return new FretRowBinding((RelativeLayout) rootView, doneCheckBox, fretDeltaText, fretNumberText, fretOffsetText, rootLayout);
    }
    // The message prefix is fixed, so only the resource name after it varies between failures.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
