/*
 * Binds any ToolLayout whose descendants include a pagerLayout view, exposing that view through a
 * nested TabPagerBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.ToolLayout;

/**
 * A view binding for a tool layout that provides access to its "pager" member.
 */
public final class ToolPagerBinding implements ViewBinding {
    @NonNull
    private final ToolLayout rootView;

    @NonNull
    public final TabPagerBinding pager;

    @NonNull
    @Override
    public ToolLayout getRoot() {
        return this.rootView;
    }
    private ToolPagerBinding(@NonNull ToolLayout rootView, @NonNull ToolLayout toolLayout, @NonNull TabPagerBinding pager) {
        this.rootView = rootView;
        this.pager = pager;
    }
    @NonNull
    public static ToolPagerBinding bind(@NonNull View rootView) {
        // The cast comes first, so a root that is not a ToolLayout throws ClassCastException
        // before the pager is searched.
        ToolLayout toolLayout = (ToolLayout) rootView;

        View pager = ViewBindings.findChildViewById(rootView, R.id.pagerLayout);
        // There is only one required child, so no labeled block is used. The missing-view
        // exception is thrown directly with the pagerLayout resource name.
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pagerLayout)));
        }
        TabPagerBinding pagerBinding = TabPagerBinding.bind(pager);

        return new ToolPagerBinding((ToolLayout) rootView, toolLayout, pagerBinding);
    }
}
