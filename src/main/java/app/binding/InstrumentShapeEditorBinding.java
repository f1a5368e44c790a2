/*
 * Binds an instrument_shape_editor_bottom_sheet layout: a LinearLayout root containing a
 * NonSwipeableViewPager and a TabLayout. inflate creates the sheet and calls bind. bind casts the
 * root, finds the pager and then the tabs, and throws for the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.NonSwipeableViewPager;

public final class InstrumentShapeEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private InstrumentShapeEditorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull NonSwipeableViewPager pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstrumentShapeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView, since inflation itself never
    // attaches.
    View root = inflater.inflate(R.layout.instrument_shape_editor_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstrumentShapeEditorBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // Casting the root first means a wrong root type throws ClassCastException before any child
      // is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.pager;
      NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // rootLayout and the cast rootView are the same object.
      return new InstrumentShapeEditorBinding((LinearLayout) rootView, rootLayout, pager, tabLayout
          );
    }
    // A sheet missing both the pager and the tabs reports only the pager, whose lookup comes
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
