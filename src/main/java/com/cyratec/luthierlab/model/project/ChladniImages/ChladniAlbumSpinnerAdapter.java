package com.cyratec.luthierlab.model.project.ChladniImages;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.RealmBaseAdapter;
import io.realm.RealmList;

import java.util.List;

/**
 * Adapter for a spinner of Chladni albums. Each row shows the album name in the
 * android.R.id.text1 TextView of the standard spinner dropdown item layout.
 */
public class ChladniAlbumSpinnerAdapter extends RealmBaseAdapter {
    /**
     * Used only to get the inflater for row views.
     */
    private final Context context;

    // Constructor passes RealmList and Activity.
    public ChladniAlbumSpinnerAdapter(Activity context, RealmList<ChladniAlbum> adapterData) {
        super(adapterData);
        this.context = context;
    }

    /**
     * The position indexes adapterData. If the data is null, a recycled view keeps its old text.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Reuse the recycled view if there is one, otherwise inflate a new one.
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        // Find the TextView we will use for the spinner text.
        TextView spinnerTextView = view.findViewById(android.R.id.text1);

        // Guards against a layout that has no text1 view, which would otherwise throw.
        if (spinnerTextView != null) {
            List data = adapterData;
            if (data != null) {
                ChladniAlbum album = (ChladniAlbum) data.get(position);
                spinnerTextView.setText(album.getName());
            }
        }
        return view;
    }
}
