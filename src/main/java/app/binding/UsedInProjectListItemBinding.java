/*
 * Binds the used_in_project_list_item layout, a LinearLayout root with one required TextView for
 * the project name. inflate builds the tree and passes its root to bind. bind finds the text view
 * by id and either returns the binding or throws NullPointerException with the missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A generated class holding references to views in a layout file.
 */
public final class UsedInProjectListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by bind under the projectName id; the caller fills in its text.
   */
  @NonNull
  public final TextView projectName;

  private UsedInProjectListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView projectName) {
    this.rootView = rootView;
    this.projectName = projectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsedInProjectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the item root, not parent; when attaching, the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.used_in_project_list_item, parent, false);
    // If the flag is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsedInProjectListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The single lookup either succeeds or breaks with id holding R.id.projectName.
    missingId: {
      id = R.id.projectName;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException.
      return new UsedInProjectListItemBinding((LinearLayout) rootView, projectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
