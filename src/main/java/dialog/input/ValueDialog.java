/*
 * Integer variant of the unit dialog. The factory stores the starting value as the hint, along
 * with min and max, and onCreateDialog loads the bounds before the base builds the dialog, so the
 * range error message and the range check both use them.
 */
package dialog.input;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.utils.Utils;

import java.util.Locale;

/**
 * A dialog that takes an integer value as input.
 */
public class ValueDialog extends UnitValueDialog {

    private int minValue;
    private int maxValue;

    private static String formatInt(int val) {
        // For example, 42 gives "42".
        return String.format(Locale.US, "%d", val);
    }

    /**
     * Creates a new instance of the dialog
     */
    public static ValueDialog newInstance(int titleResource, int initialValue, int minValue,
                                          int maxValue, int okButtonTextId, String positiveButtonText,
                                          String unitText) {
        Bundle args = createArgumentsWithUnits(titleResource,
                formatInt(initialValue), okButtonTextId, positiveButtonText, unitText);
        args.putInt(MIN_VALUE_PARM_NAME, minValue);
        args.putInt(MAX_VALUE_PARM_NAME, maxValue);

        ValueDialog dialog = new ValueDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    String getErrorText() {
        return String.format(getResources().getString(R.string.dialog_integer_range_error_msg), minValue, maxValue);
    }

    @Override
    boolean isValueInRange(String s) {
        // Checks the text with Utils.isIntInRange against the loaded bounds.
        return Utils.isIntInRange(s, minValue, maxValue);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        minValue = args.getInt(MIN_VALUE_PARM_NAME);
        // These must be set before super.onCreateDialog, which calls getErrorText.
        maxValue = args.getInt(MAX_VALUE_PARM_NAME);

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    int getInputType() {
        // The number class without the decimal or signed flags.
        return InputType.TYPE_CLASS_NUMBER;
    }
}
