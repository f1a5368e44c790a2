package app.transfer;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.import_export.DataImporter;
import com.cyratec.luthierlab.import_export.ImportDataActivity;
import com.cyratec.luthierlab.import_export.ImportErrorDialog;

import app.binding.ImportingDataDialogBinding;

import com.google.gson.JsonSyntaxException;

import io.realm.Realm;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

import logging.ErrorLogger;

import androidx.viewbinding.ViewBinding;

/**
 * Imports an LLAB file from the Uri passed to execute into the default Realm. Progress from the
 * reader is forwarded to the dialog's progress bar.
 */
public class ImportTask extends BaseDataTask<ImportDataActivity> implements ProgressInputStream.ProgressListener {

    private ImportingDataDialogBinding binding;
    /**
     * This is held weakly so progress updates never keep the dialog's view alive.
     */
    private WeakReference<ProgressBar> progressBarRef;

    public ImportTask(ImportDataActivity activity) {
        super(activity);
    }

    //region Utility

    private static void showError(ImportDataActivity activity, Exception e) {
        new ImportErrorDialog(activity, e).show();
    }

    /**
     * Detected only by message text, so any other FileNotFoundException goes to the error dialog.
     */
    private boolean isPermissionDenied(Exception e) {
        return (e instanceof FileNotFoundException) &&
               (e.getMessage() != null) &&
               e.getMessage().contains("Permission denied");
    }

    /**
     * A JsonSyntaxException caused by a bad file descriptor is what a cancel produces, because onUserCancel closes
     * the reader mid-read.
     */
    private boolean isBadFileDescriptor(Exception e) {
        final Throwable cause = e.getCause();
        return (e instanceof JsonSyntaxException) &&
               (cause instanceof IOException) &&
               (cause.getMessage() != null) &&
               cause.getMessage().contains("Bad file descriptor");
    }

    //endregion

    //region ProgressInputStream.ProgressListener implementation

    /**
     * Called by {@link ProgressInputStream} on whichever thread reads the stream, so the
     * value is handed on through publishProgress.
     */
    @Override
    public void onProgress(int percent) {
        publishProgress(percent);
    }

    //endregion

    //region Overrides

    @Override
    void onCleanup() {
        // Drop the reference to the dialog's view binding.
        binding = null;
    }

    @Override
    ViewBinding inflateView(Activity activity) {
        binding = ImportingDataDialogBinding.inflate(activity.getLayoutInflater(), null, false);
        return binding;
    }

    @Override
    void onUserCancel() {
        ErrorLogger.log("Import cancelled by user");

        // Closing the reader makes the running import fail with the bad-file-descriptor error,
        // which doInBackground ignores.
        DataImporter.closeReader();

        // Once finishing, getActivity returns null for this task.
        getActivity().finish();
    }

    @Override
    int getTitleRes() {
        return R.string.importing_data;
    }

    @Override
    protected Void doInBackground(Uri... params) {
        final ImportDataActivity activity = getActivity();
        // getActivity also returns null while the activity is finishing, for example after a
        // cancel.
        if (activity == null) {
            ErrorLogger.reportException(new RuntimeException("doInBackground: activity is null"));
            return null;
        }

        try (Realm realm = Realm.getDefaultInstance()) {
            // execute must be given at least one Uri; only the first is used.
            DataImporter.create(activity, this, params[0]).runImport(realm);
        } catch (IOException | DataImporter.ImportException | RuntimeException e) {
            // RuntimeException also covers a malformed file (JsonSyntaxException, JsonIOException, or
            // a missing field met while checking the parsed item), which gets the error dialog.
            if (isPermissionDenied(e)) {
                // The user is asked for read permission instead of seeing an error dialog. The
                // import is not retried here.
                ActivityCompat.requestPermissions(activity,
                             new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                             1);
            } else if (isBadFileDescriptor(e)) {
                // The reader was closed by a cancel, so do nothing here.
            } else {
                ErrorLogger.reportError(e, "doInBackground: Error importing Design/Project from LLAB file");
                activity.runOnUiThread(() -> showError(activity, e));
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... args) {
        // The bar may already be gone if the dialog's view was released.
        final ProgressBar progressBar = progressBarRef.get();
        if (progressBar == null) {
            ErrorLogger.reportException(new RuntimeException("onProgressUpdate: progressBar is null"));
            return;
        }
        progressBar.setProgress(args[0]);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // This must follow super.onPreExecute, because that call runs inflateView, which sets
        // binding.
        progressBarRef = new WeakReference<>(binding.progressBar);
    }

    //endregion
}
