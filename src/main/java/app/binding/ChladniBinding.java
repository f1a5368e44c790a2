/*
 * Binds the Chladni tool layout, a ToolLayout root holding a ConstraintLayout, a ViewPager, a
 * Spinner and a FloatingActionButton. bind checks the four children in a fixed order and exposes
 * the pager, spinner and button as fields. The chladniLayout ConstraintLayout must be present for
 * bind to succeed, but it is not kept as a field.
 */
package app.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.ToolLayout;

public final class ChladniBinding implements ViewBinding {
  @NonNull
  private final ToolLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  @Override
  public ToolLayout getRoot() {
    return this.rootView;
  }

  private ChladniBinding(@NonNull ToolLayout rootView,
      @NonNull ConstraintLayout chladniLayout,
      @NonNull ViewPager pager,
      @NonNull Spinner spinner,
      @NonNull ToolLayout toolLayout,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.pager = pager;
    this.spinner = spinner;
    this.fab = fab;
  }

  @NonNull
  public static ChladniBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup stores the missing ID and leaves this block. Control then reaches the throw,
    // which reports that ID by its resource name.
    missingId:
    {
      ConstraintLayout chladniLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.chladniLayout);

      if (chladniLayout == null) {
        id = R.id.chladniLayout;
        break missingId;
      }
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.chladniPager);

      if (pager == null) {
        id = R.id.chladniPager;
        break missingId;
      }
      Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, R.id.chladniSpinner);

      if (spinner == null) {
        id = R.id.chladniSpinner;
        break missingId;
      }
      // The root is cast before the button is looked up. A root that is not a ToolLayout therefore
      // fails with a ClassCastException even if the button is also missing.
      ToolLayout root = (ToolLayout) rootView;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab);

      if (fab == null) {
        id = R.id.fab;
        break missingId;
      }

      // The root is cast again here and yields the same object as root.
      return new ChladniBinding((ToolLayout) rootView, chladniLayout, pager, spinner,
        root, fab);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
