/*
 * Wraps an existing ToolLayout that holds a shape floating button and a LinearLayout for shape
 * controls. There are no inflate methods, so the caller must already have the view. bind nests the
 * button in a FabBinding and throws, naming the first id that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.ToolLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapeToolBinding implements ViewBinding {
    private final ToolLayout root;

    public final FabBinding shapeFabBinding;
    public final LinearLayout shapeLayout;

    /**
     * The ToolLayout arrives twice, as root and rootLayout; only root is stored.
     */
    private ShapeToolBinding(
            ToolLayout root,
            FabBinding shapeFabBinding,
            LinearLayout shapeLayout,
            ToolLayout rootLayout
    ) {
        this.root = root;
        this.shapeFabBinding = shapeFabBinding;
        this.shapeLayout = shapeLayout;
    }

    @Override
    public ToolLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShapeToolBinding bind(@NonNull View view) {
        int id = R.id.shapeFab;
        missing: {
            View shapeFab = ViewBindings.findChildViewById(view, id);
            if (shapeFab == null) break missing;
            // The button view is wrapped as soon as it is found, before shapeLayout is checked.
            FabBinding shapeFabBinding = FabBinding.bind(shapeFab);

            id = R.id.shapeLayout;
            LinearLayout shapeLayout = ViewBindings.findChildViewById(view, id);
            if (shapeLayout == null) break missing;

            // The root is cast only after both lookups succeed, so a wrong root type surfaces as
            // ClassCastException and not as a missing-view error.
            ToolLayout toolLayout = (ToolLayout) view;
            return new ShapeToolBinding(toolLayout, shapeFabBinding, shapeLayout, toolLayout);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
