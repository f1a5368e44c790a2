/*
 * Binds a layout whose root is a RelativeLayout holding a NonSwipeableViewPager and a TabLayout.
 * There is no inflate method, so callers pass an already inflated root to bind. bind finds the
 * pager and then the tab strip, and returns the binding only when both exist. Otherwise it throws
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.NonSwipeableViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A generated class holding references to views in a layout file.
 */
public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private TabPagerBinding(@NonNull RelativeLayout rootView, @NonNull NonSwipeableViewPager pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The pager is checked before the tab layout, so a layout missing both reports the pager.
   */
  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the failing lookup for the exception after the block.
    missingId: {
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

      // The root cast happens last, so a wrong root type raises ClassCastException only after both
      // children are found.
      return new TabPagerBinding((RelativeLayout) rootView, pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
