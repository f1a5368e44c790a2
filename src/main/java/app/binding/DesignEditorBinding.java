/*
 * Inflates or wraps the design editor screen, a RelativeLayout that must contain one FrameLayout
 * with the id fragmentContainer. bind checks that the container exists before constructing, but
 * only the root is kept, so callers reach the container through getRoot or by its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DesignEditorBinding implements ViewBinding {
    private final RelativeLayout root;

    /**
     * The rootId and fragmentContainer arguments are not stored; root is the only field.
     */
    private DesignEditorBinding(RelativeLayout root, RelativeLayout rootId, FrameLayout fragmentContainer) {
        this.root = root;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DesignEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DesignEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_design_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DesignEditorBinding bind(@NonNull View view) {
        int id = R.id.fragmentContainer;
        // The cast comes before any lookup, so a root of another type fails at once with
        // ClassCastException; id is already set, so a missing container is reported under
        // fragmentContainer.
        RelativeLayout rootId = (RelativeLayout) view;
        missing: {
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(view, id);
            if (fragmentContainer == null) break missing;

            return new DesignEditorBinding(rootId, rootId, fragmentContainer);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
