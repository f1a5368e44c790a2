/*
 * Binds a layout whose root is a ConstraintLayout holding a RecyclerViewEmptySupport list and an
 * empty-album TextView. There is no inflate method, so callers pass an already inflated root to
 * bind. bind returns a binding only when both children are found and otherwise throws, naming the
 * missing id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.project.RecyclerViewEmptySupport;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A generated class holding references to views in a layout file.
 */
public final class ChladniFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewEmptySupport chladniRecyclerView;

  @NonNull
  public final TextView emptyAlbum;

  private ChladniFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewEmptySupport chladniRecyclerView, @NonNull TextView emptyAlbum) {
    this.rootView = rootView;
    this.chladniRecyclerView = chladniRecyclerView;
    this.emptyAlbum = emptyAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the list first and then the empty-state text; the first one missing decides which id
   * the exception names.
   */
  @NonNull
  public static ChladniFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id before searching, so after a break id identifies the missing child.
    missingId: {
      id = R.id.chladniRecyclerView;
      RecyclerViewEmptySupport chladniRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chladniRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyAlbum;
      TextView emptyAlbum = ViewBindings.findChildViewById(rootView, id);
      if (emptyAlbum == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root of the wrong type is detected only after
      // both children are found.
      return new ChladniFragmentBinding((ConstraintLayout) rootView, chladniRecyclerView,
          emptyAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
