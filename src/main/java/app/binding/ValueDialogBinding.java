/*
 * Inflates or wraps a value-entry dialog laid out in a LinearLayout with an error text, a units
 * label and an input field. bind requires all three, in the order errorMsg, units, value. It
 * throws naming the first one absent and casts the root only after all three are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ValueDialogBinding implements ViewBinding {
    private final LinearLayout root;

    /**
     * Bound to the view with id errorMsg.
     */
    public final TextView errorMessage;
    public final TextView units;
    /**
     * Bound to the view with id value, not valueInput.
     */
    public final EditText valueInput;

    /**
     * The root arrives twice, as root and rootBinding; only the first is stored.
     */
    private ValueDialogBinding(LinearLayout root, TextView errorMessage, TextView units,
            EditText valueInput, LinearLayout rootBinding) {
        this.root = root;
        this.errorMessage = errorMessage;
        this.units = units;
        this.valueInput = valueInput;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ValueDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent leaves the root without container layout params; the caller
        // must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ValueDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_value_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ValueDialogBinding bind(@NonNull View view) {
        // errorMsg is checked first, so if several views are missing the message names errorMsg.
        int id = R.id.errorMsg;
        missing: {
            TextView errorMsg = ViewBindings.findChildViewById(view, id);
            if (errorMsg == null) break missing;

            id = R.id.units;
            TextView units = ViewBindings.findChildViewById(view, id);
            if (units == null) break missing;

            id = R.id.value;
            EditText value = ViewBindings.findChildViewById(view, id);
            if (value == null) break missing;

            // The cast runs only after all three checks pass, so a wrong root type shows up as
            // ClassCastException only when every child exists.
            return new ValueDialogBinding((LinearLayout) view, errorMsg, units, value, (LinearLayout) view);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
