/*
 * Binds a note_title layout, a LinearLayout root with one TextView, and fails with a
 * NullPointerException naming noteTitle when that child is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;

public final class NoteTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noteTitle;

  private NoteTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView noteTitle) {
    this.rootView = rootView;
    this.noteTitle = noteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The title is inflated unattached. It is added to parent only on request, which needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.note_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteTitleBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // With a single required child, the id reported on failure can only be R.id.noteTitle.
    missingId: {
      id = R.id.noteTitle;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a non-LinearLayout root throws ClassCastException
      // only when the title exists.
      return new NoteTitleBinding((LinearLayout) rootView, noteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
