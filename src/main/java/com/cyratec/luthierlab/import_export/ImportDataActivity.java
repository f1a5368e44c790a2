/*
 * Entry screen for importing a file. It takes the URI from the launching intent, asks the user to
 * confirm and, on confirmation, runs an ImportTask on that URI. Declining or cancelling the prompt
 * finishes the activity. After a successful save, the importer calls openTargetActivity, which
 * opens the matching library on the imported item and finishes this screen. A denied permission
 * request shows a notice whose OK or cancel also finishes the screen.
 */
package com.cyratec.luthierlab.import_export;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.ItemIds;

import library.LibraryActivity;
import timber.log.Timber;
import app.transfer.ImportTask;

public class ImportDataActivity extends AppCompatActivity {
    /**
     * Read from the intent in onCreate; it is null if the intent carries no data.
     */
    private Uri uri;

    private void onImportConfirmed(DialogInterface dialog, int which) {
        startImport();
    }

    private void startImport() {
        // Starts a new task on each call; both the confirm button and a granted permission lead
        // here.
        new ImportTask(this).execute(uri);
    }

    private void onImportDeclined(DialogInterface dialog, int which) {
        finish();
    }

    private void onImportCancelled(DialogInterface dialog) {
        finish();
    }

    private static void styleConfirmDialog(AlertDialog dialog, DialogInterface di) {
        DialogFocusHelper.focusPositiveButton(dialog);
    }

    private void onFailureAcknowledged(DialogInterface dialog, int which) {
        finish();
    }

    private void onFailureDismissed(DialogInterface dialog) {
        finish();
    }

    private static void styleFailureDialog(AlertDialog dialog, DialogInterface di) {
        DialogFocusHelper.focusPositiveButton(dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        uri = intent.getData();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm_import_title)
                .setPositiveButton(R.string.importData, this::onImportConfirmed)
                .setNegativeButton(R.string.cancel, this::onImportDeclined);
        AlertDialog dialog = builder.create();
        // Back or a touch outside the dialog counts as declining.
        dialog.setOnCancelListener(this::onImportCancelled);
        dialog.setOnShowListener(di -> styleConfirmDialog(dialog, di));
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled; any other code is logged as a warning and otherwise
        // ignored.
        if (requestCode == 1) {
            // An empty result array is treated the same as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startImport();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.import_cancelled)
                    .setPositiveButton(R.string.ok, this::onFailureAcknowledged);
                AlertDialog dialog = builder.create();
                dialog.setOnCancelListener(this::onFailureDismissed);
                dialog.setOnShowListener(di -> styleFailureDialog(dialog, di));
                dialog.show();
            }
        } else {
            Timber.w(new RuntimeException("Unexpected requestCode: " + requestCode));
        }
    }

    public void openTargetActivity(ImportTarget target) {
        Class<? extends LibraryActivity> itemActivityClass = target.getTargetClass();
        Intent intent = new Intent(this, itemActivityClass);
        // NEW_TASK together with CLEAR_TOP brings the library forward and clears any activities
        // above an existing instance of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The target's name is the imported item's id, as saveAndNotify builds it.
        ItemIds.putItemId(intent, target.getName());
        startActivity(intent);
        finish();
    }

}
