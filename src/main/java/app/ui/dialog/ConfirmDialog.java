package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.cyratec.luthierlab.R;

// A confirmation dialog in the style of an alert "Are you sure you want to X ?"
// The title optionally contains custom values, e.g. "Delete <item> ?"
// You can optionally include a message.
public abstract class ConfirmDialog extends BaseDialogFragment {
  /**
   * Used only when the host gives no DialogListener.
   */
  private ConfirmListener callback;
  private int titleId;

  public interface ConfirmListener {
    void onConfirm(int action);
  }

  ///////// Click handlers

  private void onPositiveClick(int action, DialogInterface dialog, int id) {
    // Use the dialog listener if there is one, otherwise the confirm callback
    if (listener != null) {
      listener.onPositive(action);
    }
    else {
      // Throws if the host implements neither listener.
      callback.onConfirm(action);
    }
  }

  private static void onNegativeClick(DialogInterface dialog, int id) {
    dialog.dismiss();
  }

  /// Event handlers
  private void onDialogShow(int buttonId, DialogInterface dialog) {
    // Buttons are focused only when there is a confirm button; 0 means no positive button is
    // shown.
    if (buttonId != 0) {
      focusConfirmButton();
    }
  }

  /// Arg builder
  // Create bundle of args with consistent labels
  static Bundle createArgs(int buttonId, int messageId, int action, String tag) {
    // Title id 0 suits subclasses that override getTitle; the base getTitle would look up resource
    // 0.
    return buildArgs(0, buttonId, messageId, null, action, tag);
  }

  private static Bundle buildArgs(int titleId, int buttonId, int messageId, String message, int action, String tag) {
    Bundle args = new Bundle();
    args.putInt("title id", titleId);
    args.putInt("confirm button text id", buttonId);
    args.putInt("message id", messageId);
    args.putString("message string", message);
    args.putInt("action", action);
    args.putString("dialogParentTag", tag);
    return args;
  }

  // Returns the value to display in the title
  // Override to get a custom value, e.g. String.format(res.getString(R.string.delete_itemName), itemName);
  String getTitle() {
    return getResources().getString(titleId);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = requireArguments();
    titleId = args.getInt("title id");
    int buttonId = args.getInt("confirm button text id");
    int messageId = args.getInt("message id");
    int action = args.getInt("action");
    String message = args.getString("message string");

    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
    builder.setTitle(getTitle());
    // A message resource id wins over a message string; with neither, no message is shown.
    if (messageId != 0) {
      builder.setMessage(messageId);
    }
    else if (message != null) {
      builder.setMessage(message);
    }
    // Without a button id the dialog has only Cancel.
    if (buttonId != 0) {
      builder.setPositiveButton(buttonId,
          (dialog, id) -> onPositiveClick(action, dialog, id));
    }
    builder.setNegativeButton(R.string.cancel,
        (dialog, id) -> onNegativeClick(dialog, id));
    // Create the AlertDialog object and return it
    AlertDialog dialog = builder.create();
    dialog.setOnShowListener(dlg -> onDialogShow(buttonId, dlg));
    return dialog;
  }

  /// Host listener
  //////////////////////////////

  /// If the host implements BaseDialogFragment.DialogListener, it takes precedence over ConfirmListener
  @Override
  public void setHostListener(Context context) {
    super.setHostListener(context);
    if (context instanceof ConfirmListener)
      callback = (ConfirmListener) context;
  }
}
