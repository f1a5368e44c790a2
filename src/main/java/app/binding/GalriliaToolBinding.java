/*
 * Binds the galrilia tool layout, a ToolLayout root holding a GalriliaButtonBar and a pagerLayout
 * view. The pagerLayout view is in turn bound through TabPagerBinding. bind fails with a
 * NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.ToolLayout;
import com.cyratec.luthierlab.tools.design.braces.GalriliaButtonBar;

/**
 * A view binding for the galrilia tool.
 */
public final class GalriliaToolBinding implements ViewBinding {
    @NonNull
    private final ToolLayout rootView;

    @NonNull
    public final GalriliaButtonBar buttonBar;

    @NonNull
    public final TabPagerBinding pager;

    @Override
    public @NonNull ToolLayout getRoot() {
        return this.rootView;
    }

    private GalriliaToolBinding(@NonNull ToolLayout rootView, @NonNull ToolLayout toolLayout,
        @NonNull GalriliaButtonBar buttonBar,
                              @NonNull TabPagerBinding pager) {
        this.rootView = rootView;
        this.buttonBar = buttonBar;
        this.pager = pager;
    }

    public static @NonNull GalriliaToolBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cast comes first in the block, so a root that is not a ToolLayout throws
            // ClassCastException before any child is searched.
            ToolLayout toolLayout = (ToolLayout) rootView;

            GalriliaButtonBar buttonBar = (GalriliaButtonBar) ViewBindings.findChildViewById(rootView, R.id.buttonBar);
            if (buttonBar == null) {
                id = R.id.buttonBar;
                break missingId;
            }
            View pagerLayout = ViewBindings.findChildViewById(rootView, R.id.pagerLayout);
            if (pagerLayout == null) {
                id = R.id.pagerLayout;
                break missingId;
            }
            // Exceptions thrown inside TabPagerBinding.bind propagate from this call rather than
            // through this block's throw.
            TabPagerBinding pager = TabPagerBinding.bind(pagerLayout);

            // The root is cast again here and is the same object as toolLayout.
            return new GalriliaToolBinding((ToolLayout) rootView, toolLayout, buttonBar,
                pager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
