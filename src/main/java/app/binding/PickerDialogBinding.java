/*
 * Binds and inflates the picker dialog layout, a CoordinatorLayout root containing a RecyclerView
 * and a FloatingActionButton under fabAddItem. bind finds both children and throws a
 * NullPointerException naming the first missing ID. inflate creates the view from
 * fragment_picker_dialog before binding it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyratec.luthierlab.R;

/**
 * A view binding for the fragment_picker_dialog layout.
 */
public final class PickerDialogBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FloatingActionButton fabAddItem;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    private PickerDialogBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton fabAddItem,
      @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.fabAddItem = fabAddItem;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static PickerDialogBinding bind(@NonNull View rootView) {
        int id;
        // If the button is missing, the recycler view is never searched. A missing recycler view
        // is reported only once the button exists.
        missingId:
        {
            FloatingActionButton fabAddItem = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fabAddItem);
            if (fabAddItem == null) {
                id = R.id.fabAddItem;
                break missingId;
            }
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView == null) {
                id = R.id.recyclerView;
                break missingId;
            }

            // The root is cast only after both children were found, so it must be a
            // CoordinatorLayout.
            return new PickerDialogBinding((CoordinatorLayout) rootView, fabAddItem, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PickerDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so its layout params follow parent. When attachToParent
        // is true, the view is added explicitly and then bound.
        View root = inflater.inflate(R.layout.fragment_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
