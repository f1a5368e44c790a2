package share;

import android.content.Context;
import android.os.Bundle;

/**
 * Asks for the name of the data file an item is exported to, and hands it to the host.
 */
public class ShareDialog extends ShareBaseFragment {

    private ExportListener listener;

    /**
     * The name is proposed as the file name; the type label ("Design", "Project", "HTML") is shown
     * lowercased in the title.
     */
    public static ShareDialog newInstance(String name, String typeLabel) {
        Bundle args = ShareBaseFragment.createArguments(name, typeLabel.toLowerCase());
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onShare(String fileName) {
        listener.onExportRequested(fileName);
    }

    @Override
    public void attachListener(Context context) {
        // The host must implement ExportListener, or this cast throws ClassCastException.
        listener = (ExportListener) context;
    }

    public interface ExportListener {
        void onExportRequested(String fileName);
    }
}
