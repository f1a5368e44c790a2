/*
 * Inflates or wraps the library screen: a CoordinatorLayout root holding a toolbar, an add-item
 * floating button and an included list section. bind finds each required child by id, wraps the
 * included section in its own RecyclerViewBinding, and throws naming the first id that is missing.
 * The root is exposed twice, through getRoot and as the coordinator field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LibraryBinding implements ViewBinding {
    private final CoordinatorLayout root;

    /**
     * Nested binding for the included list layout, built from the child whose id is
     * contentLibrary.
     */
    public final RecyclerViewBinding contentLibrary;
    /**
     * Taken from the child with id fabAddItem.
     */
    public final FloatingActionButton addItemButton;
    public final CoordinatorLayout coordinator;
    public final Toolbar toolbar;

    private LibraryBinding(CoordinatorLayout root, RecyclerViewBinding contentLibrary,
            FloatingActionButton addItemButton, CoordinatorLayout coordinator, Toolbar toolbar) {
        this.root = root;
        this.contentLibrary = contentLibrary;
        this.addItemButton = addItemButton;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static LibraryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_library, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibraryBinding bind(@NonNull View view) {
        int id = R.id.contentLibrary;
        missing: {
            View contentLibrary = ViewBindings.findChildViewById(view, id);
            if (contentLibrary == null) break missing;
            // The included view is wrapped right after its null check and before fabAddItem is
            // looked up, so anything thrown inside RecyclerViewBinding.bind surfaces before the
            // remaining checks run.
            RecyclerViewBinding contentLibraryBinding = RecyclerViewBinding.bind(contentLibrary);
            id = R.id.fabAddItem;
            FloatingActionButton addItemButton = ViewBindings.findChildViewById(view, id);
            if (addItemButton == null) break missing;

            // The cast comes before the toolbar lookup, so a root that is not a CoordinatorLayout
            // throws ClassCastException once contentLibrary and fabAddItem have been found.
            CoordinatorLayout coordinator = (CoordinatorLayout) view;
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missing;

            // coordinator is passed as both root and coordinator, so getRoot() and the coordinator
            // field are the same object.
            return new LibraryBinding(coordinator, contentLibraryBinding, addItemButton, coordinator, toolbar);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
