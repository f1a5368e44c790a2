/*
 * Binds and inflates the import collision dialog layout. Its ScrollView root has the children
 * description, dialogLayout, errorMsg, the itemName EditText and itemNameLabel. bind looks up
 * these five children and throws a NullPointerException naming the first missing one. inflate
 * builds the view from fragment_import_collision_dialog, optionally attaches it to a parent, then
 * binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;

/**
 * A view binding for the fragment_import_collision_dialog layout.
 */
public final class ImportCollisionDialogBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView errorMsg;

    @NonNull
    public final EditText itemName;

    @NonNull
    public final TextView itemNameLabel;

    /**
     * Refers to the same ScrollView object as the root, because bind passes the cast root for
     * both.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    private ImportCollisionDialogBinding(@NonNull ScrollView rootView, @NonNull TextView description,
            @NonNull LinearLayout dialogLayout, @NonNull TextView errorMsg,
            @NonNull EditText itemName, @NonNull TextView itemNameLabel, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.description = description;
        this.errorMsg = errorMsg;
        this.itemName = itemName;
        this.itemNameLabel = itemNameLabel;
        this.scrollView = scrollView;
    }

    @NonNull
    public static ImportCollisionDialogBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup saves its ID and breaks out, so the throw below names only the first
        // absent view in this order.
        missingId:
        {
            TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
            if (description == null) {
                id = R.id.description;
                break missingId;
            }
            LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, R.id.dialogLayout);
            if (dialogLayout == null) {
                id = R.id.dialogLayout;
                break missingId;
            }
            // Explicit casts and inferred types behave alike here. A view of the wrong class under
            // the ID throws ClassCastException instead of being reported as missing.
            TextView errorMsg = (TextView) ViewBindings.findChildViewById(rootView, R.id.errorMsg);
            if (errorMsg == null) {
                id = R.id.errorMsg;
                break missingId;
            }
            EditText itemName = (EditText) ViewBindings.findChildViewById(rootView, R.id.itemName);
            if (itemName == null) {
                id = R.id.itemName;
                break missingId;
            }
            TextView itemNameLabel = ViewBindings.findChildViewById(rootView, R.id.itemNameLabel);
            if (itemNameLabel == null) {
                id = R.id.itemNameLabel;
                break missingId;
            }

            // The root is cast last, twice, after all five children were found. It must be a
            // ScrollView.
            return new ImportCollisionDialogBinding((ScrollView) rootView, description, dialogLayout, errorMsg, itemName, itemNameLabel, (ScrollView) rootView);

        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ImportCollisionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view while it still uses parent for
        // layout params. The addView below does the attaching.
        View root = inflater.inflate(R.layout.fragment_import_collision_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
