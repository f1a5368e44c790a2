/*
 * Binds one editable fretboard value to its input view and its error label in the dialog layout.
 * Both views are found by reflection on the binding's public fields, using the names held in the
 * FieldType constants. Subclasses supply the parsing, the range check, change detection and the
 * write-back to the model. The base class shows or hides the error label, attaches listeners and
 * builds the range message. Subclasses put the current model value into the view's hint, and later
 * compare the typed text against that hint.
 */
package app.zenrelor;

import android.content.res.Resources;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.databinding.FretboardValuesDialogBinding;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;

import java.lang.reflect.Field;

import logging.ErrorLogger;

abstract class FretboardField {
    enum FieldType {
        /**
         * Each constant pairs the binding field name of a value view with that of its error label.
         */
        TREBLE_SCALE("trebleScaleValue","trebleScaleError"),
        BASS_SCALE("bassScaleValue","bassScaleError"),
        WIDTH_AT_NUT("widthAtNutValue","widthAtNutError"),
        WIDTH_AT_BODY("widthAtBodyValue","widthAtBodyError"),
        FRET_COUNT("fretCountValue","fretCountError"),
        FRET_AT_BODY("fretAtBodyValue","fretAtBodyError"),
        CENTER_FRET("centerFretValue","centerFretError");

        final String valueId;
        final String errorId;

        FieldType(String valueId, String errorId) {
            this.valueId = valueId;
            this.errorId = errorId;
        }

        // The ids are the names of the binding's public view fields.
        private TextView lookupView(FretboardValuesDialogBinding binding, String viewId) {
            try {
                // getField finds only public fields, which view-binding fields are. A name with no
                // matching field is logged, and the lookup returns null.
                Field field = FretboardValuesDialogBinding.class.getField(viewId);
                return (TextView)field.get(binding);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                ErrorLogger.log(e);
                return null;
            }
        }

        TextView findValueView(FretboardValuesDialogBinding binding) {
            return lookupView(binding, valueId);
        }

        private TextView findErrorView(FretboardValuesDialogBinding binding) {
            return lookupView(binding, errorId);
        }

        static TextView getErrorView(FieldType fieldType, FretboardValuesDialogBinding binding) {
            return fieldType.findErrorView(binding);
        }

    }

    final FieldType fieldType;
    private final TextView valueView;
    private final TextView errorView;
    final Fretboard fretboard;
    /**
     * Holds the range message shown when validation fails. Subclass constructors assign it, and
     * validate() copies it into the error view each time validation fails.
     */
    String errorText;

    FretboardField(FieldType fieldType, Design design, View rootLayout) {
        this.fieldType = fieldType;
        this.fretboard = design.getFretboard();
        FretboardValuesDialogBinding binding = FretboardValuesDialogBinding.bind(rootLayout);
        valueView = fieldType.findValueView(binding);
        errorView = FieldType.getErrorView(fieldType, binding);
        errorView.setText(errorText);
    }

    abstract void apply();

    abstract boolean hasChanged();

    /**
     * Empty text counts as valid, because it means keep the hinted value, so only non-empty input
     * reaches isValid().
     */
    boolean validate() {
        String string = getText();
        if (! string.isEmpty() && !isValid()) {
            errorView.setText(errorText);
            errorView.setVisibility(View.VISIBLE);
            return false;
        }
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not jump as
        // errors appear and clear.
        errorView.setVisibility(View.INVISIBLE);
        return true;
    }

    abstract boolean isValid();

    void addWatcher(TextWatcher watcher) {
        valueView.addTextChangedListener(watcher);
    }

    String getText() {
        return valueView.getText().toString();
    }

    String getHint() {
        return valueView.getHint().toString();
    }

    void setHint(String hint) {
        valueView.setHint(hint);
    }

    /**
     * Builds a format string from the localized prefix and two copies of the value pattern. With
     * pattern "%d" the result is "<prefix> %d : %d", which callers fill with the minimum and
     * maximum.
     */
    String formatRangeMessage(Resources resources, String pattern) {
        String format = resources.getString(R.string.fretboard_range_error_msg);
        return format + " " + pattern + " : " + pattern;
    }

    void setKeyListener(View.OnKeyListener listener) {
        valueView.setOnKeyListener(listener);
    }

}
