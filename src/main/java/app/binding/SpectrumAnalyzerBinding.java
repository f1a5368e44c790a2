/*
 * Inflates or wraps the spectrum analyzer fragment, whose root is a ToolLayout holding a FabResId
 * button, an included tab pager and a RelativeLayout with the id spectrumAnalyzer. bind checks
 * these three children in that order, wrapping the pager in a TabPagerBinding, and builds the
 * object only if all three exist. Only the button, the pager binding and the root are kept. Only
 * the three-argument inflate exists, so callers always state the parent and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.FabResId;
import com.cyratec.luthierlab.tools.ToolLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpectrumAnalyzerBinding implements ViewBinding {
    private final ToolLayout root;

    public final FabResId fab;
    /**
     * Nested binding built from the child whose id is pagerLayout.
     */
    public final TabPagerBinding pagerBinding;

    private SpectrumAnalyzerBinding(ToolLayout root, FabResId fab, TabPagerBinding pagerBinding,
            RelativeLayout spectrumAnalyzer, ToolLayout rootBinding) {
        this.root = root;
        this.fab = fab;
        this.pagerBinding = pagerBinding;
    }

    @Override
    public ToolLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpectrumAnalyzerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that parent only supplies layout params; attaching then happens
        // explicitly, before bind runs.
        View root = inflater.inflate(R.layout.fragment_spectrum_analyzer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpectrumAnalyzerBinding bind(@NonNull View view) {
        int id = R.id.fab;
        missing: {
            FabResId fab = ViewBindings.findChildViewById(view, id);
            if (fab == null) break missing;

            id = R.id.pagerLayout;
            View pagerLayout = ViewBindings.findChildViewById(view, id);
            if (pagerLayout == null) break missing;
            // The pager is wrapped before spectrumAnalyzer is checked, so that last lookup runs
            // only after TabPagerBinding.bind returns.
            TabPagerBinding pagerBinding = TabPagerBinding.bind(pagerLayout);
            id = R.id.spectrumAnalyzer;
            RelativeLayout spectrumAnalyzer = ViewBindings.findChildViewById(view, id);
            if (spectrumAnalyzer == null) break missing;

            // The root is cast here, after all three lookups, so a wrong root type surfaces as
            // ClassCastException rather than a missing-view error.
            return new SpectrumAnalyzerBinding((ToolLayout) view, fab, pagerBinding, spectrumAnalyzer, (ToolLayout) view);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
