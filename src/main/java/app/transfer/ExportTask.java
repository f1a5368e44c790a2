package app.transfer;

import android.app.Activity;
import android.net.Uri;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.import_export.ExportErrorDialog;
import com.cyratec.luthierlab.model.RealmQueries;

import app.binding.ExportingDataDialogBinding;
import app.galrilia.filter.GalriliaFilterFactory;
import library.LibraryActivity;

import com.google.gson.JsonIOException;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import logging.ErrorLogger;

import share.FileType;
import share.ShareHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Writes the design or project with projectId to an LLAB file in the ShareHelper directory, then
 * shares that file. A user cancel stops the export by closing the writer, which makes the
 * serializer's next write fail.
 */
public class ExportTask extends BaseDataTask<LibraryActivity> {

    private final String fileName;
    private final String projectId;
    /**
     * This is set on the background thread and closed from the cancel handler on the UI thread. It
     * is the only link between the two.
     */
    private volatile BufferedWriter writer;

    public ExportTask(LibraryActivity activity, String fileName, String projectId) {
        super(activity);

        this.fileName = fileName;
        this.projectId = projectId;
    }

    //region Utility

    static class LlabException extends Exception {
        LlabException(String message) {
            super(message);
        }
    }

    /**
     * Design ids are tried first, so an id that matches both a design and a project always exports
     * the design. Neither matching gives LlabException, which is reported and shown like a write
     * error.
     */
    private RealmObject loadObject(Realm realm, String projectId) throws LlabException {
        // First try a design query.
        RealmObject object = RealmQueries.findDesignById(realm, projectId);
        if (object == null) {
            // Then try a project query.
            object = RealmQueries.findProjectById(realm, projectId);
            if (object == null) {
                throw new LlabException("Can't find Design or Project with id: " + projectId);
            }
        }
        // copyFromRealm hands the serializer an unmanaged copy rather than the live managed
        // object.
        return realm.copyFromRealm(object);
    }

    private static void showError(Activity activity, Exception e) {
        new ExportErrorDialog(activity, e).show();
    }

    /**
     * Return true if the given error appears to be due to the writer having been closed,
     * as happens when the user cancels the export.
     */
    private boolean isWriterClosed(Exception e) {
        final Throwable cause = e.getCause();
        // Only a JsonIOException whose cause is an IOException with one of these messages (older and
        // current Android writers word it differently) counts as a cancel. A bare
        // IOException with the same text, or any LlabException, is still reported as an error.
        return (e instanceof JsonIOException) &&
               (cause instanceof IOException) &&
               (cause.getMessage() != null) &&
               (cause.getMessage().contains("BufferedWriter is closed") || cause.getMessage().contains("Stream closed"));
    }

    //endregion

    //region Overrides

    @Override
    ViewBinding inflateView(Activity activity) {
        // The binding is not kept; the dialog owns the inflated view.
        return ExportingDataDialogBinding.inflate(activity.getLayoutInflater(), null, false);
    }

    @Override
    void onUserCancel() {
        ErrorLogger.log("Export cancelled by user");

        // This runs on the UI thread while doInBackground may still be writing. A failed close is
        // only logged.
        try {
            // Closing the writer makes the write in progress fail, which ends the export.
            final BufferedWriter currentWriter = writer;
            if (currentWriter != null) {
                currentWriter.close();
            }
        } catch (IOException e) {
            ErrorLogger.logError(e, "Error closing bufferedWriter");
        }
    }

    @Override
    int getTitleRes() {
        return R.string.writing_file;
    }

    @Override
    protected Void doInBackground(Uri... params) {
        final Activity activity = getActivity();

        // This is a class which just exposes some convenience methods for working with LLab files.
        final ShareHelper llabDirectoryHelper = new ShareHelper(activity);

        final File parentDir = llabDirectoryHelper.getDirectory();
        // The name gets the LLAB extension appended. FileWriter without append truncates any
        // existing file of that name.
        final File file = new File(parentDir, fileName + FileType.LLAB.getExtension());

        // Try-with-resources closes the Realm on every path, including errors and cancels.
        try (Realm realm = Realm.getDefaultInstance()) {
            writer = new BufferedWriter(new FileWriter(file));

            final RealmObject object = loadObject(realm, projectId);

            // Walk the Realm object tree and write out all data.
            GalriliaFilterFactory.create().create().toJson(object, writer);

            // Closing flushes the buffered output. It must happen before the file is shared, or
            // the shared file may be incomplete.
            writer.close();
        } catch (JsonIOException | IOException | LlabException e) {
            // If the user cancelled, the writer has already been closed and the failed write
            // is ignored. Other errors are logged and shown to the user.
            if (!isWriterClosed(e)) {
                ErrorLogger.reportError(e, "doInBackground: Error writing Design/Project to LLAB file");
                activity.runOnUiThread(() -> showError(activity, e));
            }
            // Any error or cancel returns here, so nothing is shared.
            return null;
        }

        // A cancel that arrives after the write has finished still suppresses sharing.
        if (!isCancelled()) {
            llabDirectoryHelper.shareFile(file, FileType.LLAB);
        }

        return null;
    }

    @Override
    void onCleanup() {
        // Nothing to do here.
    }

    //endregion
}
