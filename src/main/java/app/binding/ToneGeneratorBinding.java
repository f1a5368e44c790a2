/*
 * Inflates or wraps the tone generator fragment, whose root is a ToolLayout, and exposes its
 * button, slider, sweep progress bar, spin knob and three text inputs. bind splits the children
 * into two groups. Required ones stop construction with an exception that names their id when
 * absent. Optional ones are looked up without a check and may be null. id tracks only the required
 * lookups, so the error message never names an optional view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.FabResId;
import com.cyratec.luthierlab.tools.ToolLayout;
import com.cyratec.luthierlab.tools.project.tonegenerator.SpinKnob;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToneGeneratorBinding implements ViewBinding {
    private final ToolLayout root;

    public final FabResId fab;
    /**
     * Holds the view with id freqValue; it is null when the inflated layout has none, so callers
     * must check before use.
     */
    @Nullable
    public final EditText freqInput;
    public final SeekBar sliderBar;
    public final ProgressBar sliderBarSweep;
    public final SpinKnob spinKnob;
    /**
     * Holds the view with id sweepFromText and may be null in the same way.
     */
    @Nullable
    public final EditText sweepFromInput;
    /**
     * Holds the view with id sweepToText and may be null.
     */
    @Nullable
    public final EditText sweepToInput;

    /**
     * The guidelines, title and label views, the inner layout and the second root argument are
     * accepted but not stored; only root, fab, the three nullable inputs and the slider, progress
     * bar and knob are kept.
     */
    private ToneGeneratorBinding(ToolLayout root, FabResId fab, EditText freqInput,
            EditText freqValue, Guideline guideline1, Guideline guideline2, Guideline guideline5,
            Guideline guideline6, TextView noteTitle, SeekBar sliderBar, ProgressBar sliderBarSweep,
            SpinKnob spinKnob, EditText sweepFromInput, EditText sweepFromText, EditText sweepToInput,
            EditText sweepToText, TextView textViewSweep, TextView textViewSweepTo,
            ConstraintLayout toneGenerator, ToolLayout rootBinding) {
        this.root = root;
        this.fab = fab;
        this.freqInput = freqInput;
        this.sliderBar = sliderBar;
        this.sliderBarSweep = sliderBarSweep;
        this.spinKnob = spinKnob;
        this.sweepFromInput = sweepFromInput;
        this.sweepToInput = sweepToInput;
    }

    @Override
    public ToolLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToneGeneratorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tone_generator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToneGeneratorBinding bind(@NonNull View view) {
        // fab is the first required check, so a layout missing it fails before any optional lookup
        // runs.
        int id = R.id.fab;
        missing: {
            FabResId fab = ViewBindings.findChildViewById(view, id);
            if (fab == null) break missing;

            // These views are optional and may be null
            EditText freqValue = ViewBindings.findChildViewById(view, R.id.freqValue);
            // The optional lookups pass the resource id directly and leave id untouched; noteTitle
            // reassigns id before its own check, so a later failure still names the right view.
            EditText freqValueAgain = ViewBindings.findChildViewById(view, R.id.freqValue);
            Guideline guideline1 = ViewBindings.findChildViewById(view, R.id.guideline1);
            Guideline guideline2 = ViewBindings.findChildViewById(view, R.id.guideline2);
            Guideline guideline5 = ViewBindings.findChildViewById(view, R.id.guideline5);
            Guideline guideline6 = ViewBindings.findChildViewById(view, R.id.guideline6);

            // Required checks resume here. For example, if noteTitle is missing, the message names
            // noteTitle even though optional views found before it were null.
            id = R.id.noteTitle;
            TextView noteTitle = ViewBindings.findChildViewById(view, id);
            if (noteTitle == null) break missing;

            id = R.id.sliderBar;
            SeekBar sliderBar = ViewBindings.findChildViewById(view, id);
            if (sliderBar == null) break missing;

            id = R.id.sliderBarSweep;
            ProgressBar sliderBarSweep = ViewBindings.findChildViewById(view, id);
            if (sliderBarSweep == null) break missing;

            id = R.id.spinKnob;
            SpinKnob spinKnob = ViewBindings.findChildViewById(view, id);
            if (spinKnob == null) break missing;

            // These views are optional and may be null
            EditText sweepFromText = ViewBindings.findChildViewById(view, R.id.sweepFromText);
            EditText sweepFromTextAgain = ViewBindings.findChildViewById(view, R.id.sweepFromText);
            EditText sweepToText = ViewBindings.findChildViewById(view, R.id.sweepToText);
            EditText sweepToTextAgain = ViewBindings.findChildViewById(view, R.id.sweepToText);

            id = R.id.textViewSweep;
            TextView textViewSweep = ViewBindings.findChildViewById(view, id);
            if (textViewSweep == null) break missing;

            id = R.id.textViewSweepTo;
            TextView textViewSweepTo = ViewBindings.findChildViewById(view, id);
            if (textViewSweepTo == null) break missing;

            // This is the last of the eight required checks (fab, noteTitle, sliderBar,
            // sliderBarSweep, spinKnob, textViewSweep, textViewSweepTo, toneGenerator);
            // construction happens only when all of them exist.
            id = R.id.toneGenerator;
            ConstraintLayout toneGenerator = ViewBindings.findChildViewById(view, id);
            if (toneGenerator == null) break missing;

            // The argument order places freqValue in the freqInput slot and sweepFromText and
            // sweepToText in the sweepFromInput and sweepToInput slots, which is how those fields
            // get their views; the root cast here throws ClassCastException if view is not a
            // ToolLayout.
            return new ToneGeneratorBinding((ToolLayout) view, fab, freqValue, freqValueAgain,
                    guideline1, guideline2, guideline5, guideline6, noteTitle, sliderBar, sliderBarSweep,
                    spinKnob, sweepFromText, sweepFromTextAgain, sweepToText, sweepToTextAgain, textViewSweep,
                    textViewSweepTo, toneGenerator, (ToolLayout) view);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
