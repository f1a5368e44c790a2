/*
 * Builds and shows an alert that puts an error's message below a fixed explanation. It has a
 * single OK button that runs the given listener, which is null for export.
 */
package com.cyratec.luthierlab.import_export;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyratec.luthierlab.R;

public class ErrorDialog {
    private final DialogInterface.OnClickListener okListener;
    private final Activity activity;
    private final Exception error;
    private final int titleRes;
    private final int messageRes;

    ErrorDialog(Activity activity, Exception error, int titleRes, int messageRes,
                         DialogInterface.OnClickListener okListener) {
        this.activity = activity;
        this.error = error;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.okListener = okListener;
    }

    private static void applyDialogStyle(AlertDialog dialog, DialogInterface di) {
        DialogFocusHelper.focusPositiveButton(dialog);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String rawMsg = activity.getResources().getString(messageRes);
        // For example, the text "Import failed." and the error message "bad id" show as "Import
        // failed.", then a blank line, then "bad id".
        String msg = rawMsg + "\n\n" + error.getMessage();
        builder.setTitle(titleRes)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, okListener);
        AlertDialog dialog = builder.create();
        // Focus moves to OK once the dialog is shown, when its buttons exist.
        dialog.setOnShowListener(di -> applyDialogStyle(dialog, di));
        dialog.show();
    }
}
