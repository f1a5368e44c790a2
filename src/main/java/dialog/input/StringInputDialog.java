/*
 * Text-input dialog that refuses names found in a reserved list. The factories store the proposed
 * text and the reserved names in the arguments, and onCreateDialog copies them into fields before
 * the base dialog is built, because the initial text and the validity check read those fields.
 * Input is passed through Utils.collapseSpaces before it is checked, and the unit label is hidden.
 */
package dialog.input;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.utils.Utils;

import java.util.ArrayList;

/**
 * A prompt dialog that takes a string as input.
 */
public class StringInputDialog extends CloneResultContract {

    private String proposedValue;
    /**
     * Replaced in onCreateDialog by the list from the arguments; this empty list is in effect only
     * before that call.
     */
    private ArrayList<String> reservedNames = new ArrayList<>();

    /**
     * Creates a new instance of the dialog
     */
    public static StringInputDialog newInstance(int titleId, int okButtonTextId,
                                                String positiveButtonText,
                                                ArrayList<String> reserved) {
        // No title detail and no proposed text are passed, so the field starts empty.
        return newInstanceWithArgs(titleId, null, null,
                okButtonTextId, positiveButtonText, reserved);
    }

    /**
     * Creates a new instance of the dialog
     */
    public static StringInputDialog newInstanceWithProposal(int titleId, String titleDetail,
                                                            int okButtonTextId,
                                                            String positiveButtonText,
                                                            ArrayList<String> reserved) {
        // titleDetail fills the title's format string; the field still starts empty because no
        // proposed value is passed.
        return newInstanceWithArgs(titleId, titleDetail, null,
                okButtonTextId, positiveButtonText, reserved);
    }

    /**
     * Creates a new instance of the dialog
     */
    public static StringInputDialog newInstanceWithHint(int titleId, String initialValue,
                                                        int okButtonTextId,
                                                        ArrayList<String> reserved) {
        // initialValue goes into the title-detail slot and the positive text is null, so the value
        // appears in the title while the field starts empty.
        return newInstanceWithArgs(titleId, initialValue, null,
                okButtonTextId, null, reserved);
    }

    /**
     * Creates a new instance of the dialog
     */
    public static StringInputDialog newInstanceWithArgs(int titleId, String titleDetail,
                                                        String proposedValue,
                                                        int okButtonTextId,
                                                        String positiveButtonText,
                                                        ArrayList<String> reserved) {
        Bundle args = createArguments(titleId, titleDetail,
                okButtonTextId, positiveButtonText);
        args.putString(PROPOSED_VALUE_PARM_NAME, proposedValue);
        // The reserved list is stored in the arguments as given.
        args.putStringArrayList(RESERVED_NAMES_PARM_NAME, reserved);

        StringInputDialog dialog = new StringInputDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    String getTextValue(Editable editable) {
        final String s = editable.toString();
        // Validation and the empty check see the collapsed text, while onClick reports the raw
        // text from the field.
        return Utils.collapseSpaces(s);
    }

    @Override
    String getHint() {
        return null;
    }

    @Override
    String getInitialText() {
        return proposedValue;
    }

    @Override
    int getGravity() {
        return Gravity.START;
    }

    @Override
    String getErrorText() {
        return getResources().getString(R.string.dialog_dup_name_error_msg);
    }

    @Override
    int getMinWidth() {
        return (int) getResources().getDimension(R.dimen.dialog_string_value_min_width);
    }

    @Override
    boolean isValid(String s) {
        // The name is valid when Utils.containsIgnoreCase does not find it among the reserved
        // names; on a match the duplicate-name error is shown.
        return !Utils.containsIgnoreCase(reservedNames, s);
    }

    @Override
    void bindExtraView(TextView extraTextView, Bundle savedState) {
        // String dialogs show no unit label.
        extraTextView.setVisibility(View.GONE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // These must be read before super.onCreateDialog, which calls getInitialText and, on each
        // edit, isValid.
        proposedValue = args.getString(PROPOSED_VALUE_PARM_NAME);
        reservedNames = args.getStringArrayList(RESERVED_NAMES_PARM_NAME);

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
