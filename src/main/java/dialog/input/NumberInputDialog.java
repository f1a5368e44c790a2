/*
 * Floating-point variant of the unit dialog. The factories format the starting value with a printf
 * pattern in Locale.US and store it as the hint, along with min, max, units and the pattern.
 * onCreateDialog loads min and max before the base builds the dialog, so the range error text and
 * isValueInRange use them. Validation rejects a lone decimal separator before the base empty and
 * range checks.
 */
package dialog.input;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;

import com.cyratec.luthierlab.R;
import app.design.ui.UnitConverter;
import com.cyratec.luthierlab.utils.Utils;

import java.util.Locale;

/**
 * A dialog that takes a floating-point value as input.
 */
public class NumberInputDialog extends UnitValueDialog {

    private float minValue;
    private float maxValue;

    private static String formatFloat(String format, float val) {
        // Locale.US keeps '.' as the separator; for example, pattern "%.2f" with 3.5 gives "3.50".
        return String.format(Locale.US, format, val);
    }

    /**
     * Creates a new instance of the dialog
     */
    public static NumberInputDialog newInstance(int titleResource, float initialValue, float minValue,
                                                float maxValue, int okButtonTextId, String positiveButtonText,
                                                String unitText, String format) {
        // The formatted starting value becomes the hint, not the field text, so the box opens
        // empty with the value shown as a hint.
        Bundle args = createArgumentsWithUnits(titleResource,
                formatFloat(format, initialValue),
                okButtonTextId, positiveButtonText, unitText);
        args.putFloat(MIN_VALUE_PARM_NAME, minValue);
        args.putFloat(MAX_VALUE_PARM_NAME, maxValue);
        args.putString(VALUE_FORMAT_PARM_NAME, format);

        NumberInputDialog dialog = new NumberInputDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Creates a new float dialog with the standard Apply button.
     */
    public static NumberInputDialog newDefaultInstance(int titleResId, float initialValue, float minValue,
                                                       float maxValue, String positiveButtonText,
                                                       String unitText, String format) {
        return newInstance(titleResId, initialValue, minValue, maxValue, R.string.apply,
                positiveButtonText, unitText, format);
    }

    /**
     * Creates a new float dialog whose values, units and format follow the chosen unit system.
     */
    public static NumberInputDialog newMetricInstance(int titleResId, float initialValue, float minValue,
                                                      float maxValue, String positiveButtonText,
                                                      boolean isMetric) {
        UnitConverter unitConverter = new UnitConverter(isMetric);
        // All three numbers pass through the same UnitConverter so that the range matches the
        // units shown, and its suffix and pattern take the place of explicit unit and format
        // arguments.
        return newInstance(titleResId, unitConverter.convertToUnit(initialValue),
                unitConverter.convertToUnit(minValue), unitConverter.convertToUnit(maxValue),
                R.string.apply, positiveButtonText, unitConverter.getSuffix(),
                unitConverter.getFormatPattern());
    }

    @Override
    String getErrorText() {
        // Uses the bounds that onCreateDialog stores before the base class calls this method.
        return String.format(getResources().getString(R.string.dialog_float_range_error_msg), minValue, maxValue);
    }

    @Override
    boolean isInputValid(Editable editable) {
        final String s = getTextValue(editable);
        // A text equal to the value of Utils.getDecimalSeparator, the first keystroke of ".5",
        // disables OK without running the range check or touching the error view.
        if (s.equals(Utils.getDecimalSeparator())) {
            return false;
        }
        return super.isInputValid(editable);
    }

    @Override
    boolean isValueInRange(String s) {
        return Utils.isFloatInRange(s, minValue, maxValue);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // These must be set before super.onCreateDialog, which calls getErrorText.
        minValue = args.getFloat(MIN_VALUE_PARM_NAME);
        maxValue = args.getFloat(MAX_VALUE_PARM_NAME);
        String valueFormat = args.getString(VALUE_FORMAT_PARM_NAME);

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    int getInputType() {
        // The decimal flag lets the keyboard enter fractions.
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }
}
