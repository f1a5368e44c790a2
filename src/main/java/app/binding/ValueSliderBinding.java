/*
 * Inflates or wraps a LinearLayout that holds a SeekBar and a Button, both required. bind checks
 * the SeekBar first and then the button, and throws naming whichever is missing first. The root is
 * cast only after both are found. Only the three-argument inflate exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ValueSliderBinding implements ViewBinding {
    private final LinearLayout root;

    public final SeekBar sliderBar;
    public final Button sliderButton;

    private ValueSliderBinding(LinearLayout root, SeekBar sliderBar, Button sliderButton) {
        this.root = root;
        this.sliderBar = sliderBar;
        this.sliderButton = sliderButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ValueSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that parent only supplies layout params; attaching before bind
        // means a missing child is reported after the view is already in parent.
        View root = inflater.inflate(R.layout.fragment_value_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ValueSliderBinding bind(@NonNull View view) {
        int id = R.id.sliderBar;
        missing: {
            SeekBar sliderBar = ViewBindings.findChildViewById(view, id);
            if (sliderBar == null) break missing;

            id = R.id.sliderButton;
            Button sliderButton = ViewBindings.findChildViewById(view, id);
            if (sliderButton == null) break missing;

            // The LinearLayout cast is the last step, after both lookups have succeeded.
            return new ValueSliderBinding((LinearLayout) view, sliderBar, sliderButton);
        }
        // At this point id is sliderBar or sliderButton, whichever lookup returned null first.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
