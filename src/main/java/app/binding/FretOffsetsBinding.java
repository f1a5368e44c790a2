/*
 * Binds the fret offsets list layout. Its LinearLayout root holds a ListView, a RelativeLayout
 * header, four header TextViews, an emptyListView TextView and a fretList RelativeLayout. bind
 * requires all eight children, found by ID below the root, and throws on the first one missing.
 * Only the list, the header and headerDone are kept as fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;

/**
 * A view binding for the fret offsets list.
 */
public final class FretOffsetsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView fretOffsetsList;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final TextView headerDone;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private FretOffsetsBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyListView,
            @NonNull RelativeLayout fretList, @NonNull ListView fretOffsetsList,
            @NonNull RelativeLayout header, @NonNull TextView headerDelta, @NonNull TextView headerDone,
            @NonNull TextView headerNum, @NonNull TextView headerOffset) {
        this.rootView = rootView;
        this.fretOffsetsList = fretOffsetsList;
        this.header = header;
        this.headerDone = headerDone;
    }

    @NonNull
    public static FretOffsetsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup records its ID and breaks to the throw after this block, so the check
        // order decides which missing view is reported.
        missingId:
        {
            // The generic findChildViewById infers the result type from the variable. A view of
            // another class under this ID therefore throws ClassCastException at the assignment
            // rather than returning null.
            TextView emptyListView = ViewBindings.findChildViewById(rootView, R.id.emptyListView);
            if (emptyListView == null) {
                id = R.id.emptyListView;
                break missingId;
            }
            RelativeLayout fretList = ViewBindings.findChildViewById(rootView, R.id.fretList);
            if (fretList == null) {
                id = R.id.fretList;
                break missingId;
            }
            ListView fretOffsetsList = ViewBindings.findChildViewById(rootView, R.id.fretOffsetsList);
            if (fretOffsetsList == null) {
                id = R.id.fretOffsetsList;
                break missingId;
            }
            RelativeLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
            if (header == null) {
                id = R.id.header;
                break missingId;
            }
            TextView headerDelta = ViewBindings.findChildViewById(rootView, R.id.headerDelta);
            if (headerDelta == null) {
                id = R.id.headerDelta;
                break missingId;
            }
            TextView headerDone = ViewBindings.findChildViewById(rootView, R.id.headerDone);
            if (headerDone == null) {
                id = R.id.headerDone;
                break missingId;
            }
            TextView headerNum = ViewBindings.findChildViewById(rootView, R.id.headerNum);
            if (headerNum == null) {
                id = R.id.headerNum;
                break missingId;
            }
            TextView headerOffset = ViewBindings.findChildViewById(rootView, R.id.headerOffset);
            if (headerOffset == null) {
                id = R.id.headerOffset;
                break missingId;
            }

            // The root must be a LinearLayout. This cast runs only after every child was found,
            // and it fails with ClassCastException otherwise.
            return new FretOffsetsBinding((LinearLayout) rootView, emptyListView, fretList,
                fretOffsetsList, header, headerDelta, headerDone, headerNum, headerOffset);

        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }


}
