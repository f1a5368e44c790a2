/*
 * Error alert for a failed import; its OK button finishes the activity it was shown over, which
 * ends the import screen.
 */
package com.cyratec.luthierlab.import_export;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyratec.luthierlab.R;

public class ImportErrorDialog extends ErrorDialog {
    public ImportErrorDialog(Activity activity, Exception error) {
        super(activity, error, R.string.import_failed_title,
                R.string.import_failed_msg, (dialog, which) -> finishActivity(activity, dialog, which));
    }

    private static void finishActivity(Activity activity, DialogInterface dialog, int which) {
        activity.finish();
    }
}
