/*
 * Base for numeric dialogs with a unit label. It keeps the starting value as a hint, aligns the
 * field to the end, fills the label from the units argument and leaves the range check to
 * subclasses through isValueInRange. hintValue is loaded before super.onCreateDialog calls
 * getHint.
 */
package dialog.input;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.widget.TextView;

import com.cyratec.luthierlab.R;

/**
 * Base class for all dialogs that take a numeric value with units as input.
 */
abstract class UnitValueDialog extends CloneResultContract {
    private String hintValue;

    /**
     * Creates the argument bundle, including the hint and the units text.
     */
    static Bundle createArgumentsWithUnits(int titleId, String hintValue, int okButtonTextId,
                                           String positiveButtonText, String unitText) {
        Bundle args =  CloneResultContract.createArguments(titleId, null,
                okButtonTextId, positiveButtonText);
        args.putString(HINT_VALUE_PARM_NAME, hintValue);
        // unitText must be non-null because it is trimmed, for example " mm " becomes "mm".
        args.putString(UNITS_PARM_NAME, unitText.trim());
        return args;
    }

    @Override
    String getTextValue(Editable editable) {
        return editable.toString();
    }

    @Override
    String getHint() {
        return hintValue;
    }

    @Override
    String getInitialText() {
        // There is no initial text, so OK stays disabled until a value is typed.
        return null;
    }

    @Override
    int getGravity() {
        return Gravity.END;
    }

    @Override
    int getMinWidth() {
        return (int) getResources().getDimension(R.dimen.dialog_number_value_min_width);
    }

    @Override
    boolean isValid(String s) {
        return isValueInRange(s);
    }

    abstract boolean isValueInRange(String s);

    @Override
    void bindExtraView(TextView extraTextView, Bundle savedState) {
        String units = null;
        if (savedState != null) {
            // The bundle here is the fragment's arguments, passed by the base; with a null bundle
            // the label is set to null.
            units = savedState.getString(UNITS_PARM_NAME);
        }
        extraTextView.setText(units);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        hintValue = args.getString(HINT_VALUE_PARM_NAME);

        return super.onCreateDialog(savedInstanceState);
    }
}
