/*
 * Shared base of the value-input dialogs. onCreateDialog inflates the layout, reads the title and
 * button arguments, and configures the text field through abstract hooks; subclasses answer those
 * hooks from fields they fill in their own onCreateDialog before calling super. A TextWatcher
 * re-runs validation on each edit and enables or disables the OK button, and onShow does the first
 * check once the dialog is shown. On the positive button the entered text goes to listener when it
 * is set, otherwise to the host context captured in onAttach.
 */
package dialog.input;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyratec.luthierlab.R;
import app.binding.ValueDialogBinding;
import app.ui.dialog.BaseDialogFragment;

/**
 * Base class for all dialogs that take a value as input.
 */
public abstract class CloneResultContract extends BaseDialogFragment
        implements DialogInterface.OnShowListener, DialogInterface.OnClickListener {

    /**
     * Argument keys used by the subclasses.
     */
    static final String PROPOSED_VALUE_PARM_NAME = "proposed value";
    static final String HINT_VALUE_PARM_NAME = "hint value";
    static final String RESERVED_NAMES_PARM_NAME = "reserved_names";
    static final String MIN_VALUE_PARM_NAME = "min value";
    static final String MAX_VALUE_PARM_NAME = "max value";
    static final String VALUE_FORMAT_PARM_NAME = "float format";
    static final String UNITS_PARM_NAME = "units";

    /**
     * Read in onCreateDialog and also sent back as the id with the confirmed text, so receivers
     * tell dialogs apart by their title resource.
     */
    private int titleId;
    private EditText editText;
    private TextView errorView;
    /**
     * Set in onAttach only when the host context implements CloneResultListener; otherwise it
     * stays null.
     */
    private CloneResultListener hostListener;

    // Implemented by a host context that receives the entered value
    public interface CloneResultListener {
        void onInputConfirmed(int id, String newName);
    }

    /**
     * Called from onShow and from the text watcher, so it runs once the dialog is shown and its
     * positive button can be fetched.
     */
    private void updateOkButton(Editable editable) {
        AlertDialog alertDialog = (AlertDialog) getDialog();
        boolean enableBtn = isInputValid(editable);
        Button ok_button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        ok_button.setEnabled(enableBtn);
    }

    abstract String getErrorText();

    abstract String getTextValue(Editable editable);

    abstract String getHint();

    abstract String getInitialText();

    abstract int getGravity();

    abstract int getInputType();

    abstract int getMinWidth();

    abstract boolean isValid(String s);

    /**
     * Make extraTextView hidden if it's not a unit value dialog
     */
    abstract void bindExtraView(TextView extraTextView, Bundle savedState);

    /**
     * Key events are passed on to the base onKey together with the dialog, so the base fragment decides
     * the outcome.
     */
    private boolean onKey(DialogInterface dialogInterface, View v, int keyCode,
                                 KeyEvent keyEvent) {
        return onKey(dialogInterface, keyCode, keyEvent);
    }

    /**
     * Creates the argument bundle shared by all input dialogs.
     */
    static Bundle createArguments(int titleId, String titleDetail, int okButtonTextId,
                                  String positiveButtonText) {
        // These literal keys are matched by onCreateDialog, which reads the title id, the detail
        // and the button text; positiveButtonText is stored under "dialogParentTag".
        Bundle args = new Bundle();
        args.putInt("title id", titleId);
        args.putString("title detail", titleDetail);
        args.putInt("pos button text", okButtonTextId);
        args.putString("dialogParentTag", positiveButtonText);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CloneResultListener) {
            hostListener = (CloneResultListener) context;
        }
    }

    /**
     * Empty text returns false without showing the error, while text that isValid rejects returns
     * false with the error shown. The error is hidden first so that a corrected entry clears it.
     * For example, with the reserved name "Body", typing "body" shows the error, while clearing
     * the field only disables OK.
     */
    boolean isInputValid(Editable editable) {
        errorView.setVisibility(View.GONE);
        String s = getTextValue(editable);
        if (s.isEmpty()) {
            return false;
        }
        if (!isValid(s)) {
            errorView.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        // Nothing is done if the dialog's view was never built.
        if (editText == null) {
            return;
        }

        // The soft keyboard is hidden for both buttons before any result is reported.
        InputMethodManager inputManager = (InputMethodManager)
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        if (button == AlertDialog.BUTTON_POSITIVE) {
            String enteredText = editText.getText().toString();
            // listener takes precedence; hostListener is used only when listener is null.
            if (listener != null) {
                listener.onItemAction(titleId, enteredText);
            } else {
                hostListener.onInputConfirmed(titleId, enteredText);
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Validates the starting text, so OK starts disabled when the field opens empty.
        updateOkButton(editText.getText());

        editText.setOnKeyListener((v, keyCode, event)
                -> onKey(dialog, v, keyCode, event));
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ValueDialogBinding b = ValueDialogBinding.inflate(
                requireActivity().getLayoutInflater());

        Bundle args = requireArguments();
        titleId = args.getInt("title id");
        String titleDetail = args.getString("title detail");
        int okButtonTextId = args.getInt("pos button text");

        editText = b.valueInput;
        editText.setInputType(getInputType());
        editText.setGravity(getGravity());
        editText.setMinimumWidth(getMinWidth());
        // The text is set before the TextWatcher is attached further down, so filling it in does
        // not call updateOkButton before the dialog has buttons; onShow covers that first check.
        editText.setText(getInitialText());
        editText.requestFocus();
        editText.setHint(getHint());

        // The fragment's arguments are passed as the bundle, which is where unit dialogs find
        // their units text.
        bindExtraView(b.units, getArguments());

        errorView = b.errorMessage;
        // The error text is computed once here, so subclasses must load their range or reserved
        // names before this point.
        errorView.setText(getErrorText());

        TextWatcher watcher = new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {}
           @Override
           public void afterTextChanged(Editable s) {
               notifyTextChanged(CloneResultContract.this, s);
           }
        };
        editText.addTextChangedListener(watcher);

        // The title resource is a format string filled with titleDetail, for example "Rename %s"
        // with "Neck" gives "Rename Neck".
        String formattedTitle = String.format(getResources().getString(titleId), titleDetail);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(formattedTitle)
                .setPositiveButton(okButtonTextId, this)
                .setNegativeButton(R.string.cancel, this)
                .setView(b.getRoot()).create();
        // Only the buttons close the dialog; touches outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnShowListener(this);
        return dialog;
    }

    /**
     * Called by the watcher with the edited text to refresh the OK button.
     */
    static void notifyTextChanged(CloneResultContract dialog, Editable editable) {
        dialog.updateOkButton(editable);
    }
}
