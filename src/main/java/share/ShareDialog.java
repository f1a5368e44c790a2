/*
 * A share dialog that uses the base behaviour unchanged. It forwards the confirmed file name to
 * the hosting context, which it requires to implement ExportListener.
 */
package share;

import android.content.Context;
import android.os.Bundle;

import share.ShareBaseFragment;

public class ShareDialog extends ShareBaseFragment {

    /**
     * Set in onAttach through attachListener, so it is present before the user can press Share.
     */
    private ExportListener listener;

    //region creator

    public static ShareDialog newInstance(String title, String value) {
        // The value is lowercased in the default locale before it is stored. A null value throws
        // NullPointerException here.
        Bundle args = ShareBaseFragment.createArguments(title, value.toLowerCase());
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    //endregion

    //region Overrides

    @Override
    protected void readArguments(Bundle arguments) {
        // Nothing to do here.
    }

    @Override
    protected void onShare(String selection) {
        // Pass what was selected up to the hosting activity.
        listener.onExportRequested(selection);
    }

    @Override
    public void attachListener(Context context) {
        // The hosting context must implement ExportListener, or this throws ClassCastException.
        listener = (ExportListener) context;
    }

    //endregion

    public interface ExportListener {
        /**
         * Receives the trimmed file name the user confirmed. It is never empty and never contains
         * '/'.
         */
        void onExportRequested(String value);
    }
}
