package picker;

import android.content.Context;
import android.os.Bundle;

import share.ShareBaseFragment;

public class StringPickerDialog extends ShareBaseFragment {

    private SelectionListener listener;

    //region creator

    public static StringPickerDialog newInstance(String title, String value) {
        // The value is lowercased in the default locale before it is stored. A null value throws
        // NullPointerException here.
        Bundle args = ShareBaseFragment.createArguments(title, value.toLowerCase());
        StringPickerDialog fragment = new StringPickerDialog();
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
        listener.onSelected(selection);
    }

    @Override
    public void attachListener(Context context) {
        // The hosting context must implement SelectionListener, or this throws ClassCastException.
        listener = (SelectionListener) context;
    }

    //endregion

    public interface SelectionListener {
        void onSelected(String value);
    }
}
