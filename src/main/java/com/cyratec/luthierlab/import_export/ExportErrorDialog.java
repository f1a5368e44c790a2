/*
 * Error alert for a failed export; its OK button has no listener, so it only closes the dialog.
 */
package com.cyratec.luthierlab.import_export;

import android.app.Activity;

import com.cyratec.luthierlab.R;

public class ExportErrorDialog extends ErrorDialog {
    public ExportErrorDialog(Activity activity, Exception error) {
        super(activity, error, R.string.export_failed_title,
                R.string.export_failed_msg, null);
    }
}
