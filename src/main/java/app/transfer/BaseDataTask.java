/*
 * Runs a background transfer behind a progress dialog that only its Cancel button can close.
 * onPreExecute builds the dialog from the subclass's inflateView body and getTitleRes title, then
 * shows it. Cancel cancels the task and calls onUserCancel. onPostExecute dismisses the dialog and
 * calls onCleanup. The activity is held weakly, so getActivity may return null and callers have to
 * handle that.
 */
package app.transfer;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.cyratec.luthierlab.R;

import java.lang.ref.WeakReference;

import logging.ErrorLogger;

import androidx.viewbinding.ViewBinding;

public abstract class BaseDataTask<T extends Activity> extends AsyncTask<Uri, Integer, Void> {

    /**
     * A weak reference does not keep the activity alive; get() returns null once it has been
     * collected.
     */
    private final WeakReference<T> activityRef;
    /**
     * Stays null when onPreExecute found no activity, which is why onPostExecute checks it before
     * dismissing.
     */
    private AlertDialog progressDialog;

    BaseDataTask(T activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    //region Utility

    private void onCancelClicked(DialogInterface dialog, int which) {
        // With cancel(true), AsyncTask may interrupt the worker and calls onCancelled instead of
        // onPostExecute. The AlertDialog button press closes the dialog itself.
        cancel(true);
        onUserCancel();
    }

    //endregion

    //region Abstract

    abstract void onCleanup();
    abstract ViewBinding inflateView(Activity activity);
    abstract void onUserCancel();
    abstract int getTitleRes();

    //endregion

    //region Overrides

    /**
     * Called automatically by {@link AsyncTask#execute(Object[])}.
     */
    @Override
    protected void onPreExecute() {
        final T activity = getActivity();
        if (activity == null) {
            // Don't attempt to show a progress dialog if the activity got destroyed before we
            // called onPreExecute.
            ErrorLogger.reportException(new RuntimeException("onPreExecute: activity is null"));
            return;
        }

        // ImportTask keeps this binding and reads its progress bar right after super.onPreExecute
        // returns, so inflateView has to be called here, before the dialog is built.
        final ViewBinding binding = inflateView(activity);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder
                .setTitle(getTitleRes())
                .setView(binding.getRoot())
                .setNegativeButton(R.string.cancel, this::onCancelClicked);

        progressDialog = builder.create();
        // Back presses and outside taps no longer close the dialog, so Cancel is the way out and
        // it reaches onUserCancel.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Void nothing) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Called on the UI thread after doInBackground returns; AsyncTask skips it for a cancelled
        // task, so onCleanup does not run after a cancel.
        onCleanup();
    }

    T getActivity() {
        // Returns null if the activity is gone or finishing.
        final T activity = activityRef.get();
        // A finishing activity counts as gone, so nothing new is shown on it and the caller gets
        // null.
        if (activity == null || activity.isFinishing()) {
            ErrorLogger.reportException(new RuntimeException("getActivity: no activity"));
            return null;
        }
        return activity;
    }

    //endregion
}
