/*
 * Binds the fretboard page. bind finds the fretboardFab view and wraps it in a FabBinding, then
 * finds the fretboardLayout LinearLayout and stores both with the root. If either child is
 * missing, bind aborts with a NullPointerException naming its resource ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;

/**
 * A view binding for the fretboard page.
 */
public final class FretboardPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FabBinding fab;

    @NonNull
    public final LinearLayout fretboardLayout;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private FretboardPageBinding(@NonNull LinearLayout rootView,
      @NonNull FabBinding fab,
                                @NonNull LinearLayout fretboardLayout) {
        this.rootView = rootView;
        this.fab = fab;
        this.fretboardLayout = fretboardLayout;
    }

    @NonNull
    public static FretboardPageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            View fretboardFab = ViewBindings.findChildViewById(rootView, R.id.fretboardFab);
            if (fretboardFab == null) {
                id = R.id.fretboardFab;
                break missingId;
            }
            // The button is wrapped before the layout is checked. A fretboardFab that is not a
            // FabResId therefore fails with ClassCastException before a missing fretboardLayout
            // could be reported.
            FabBinding fab = FabBinding.bind(fretboardFab);
            LinearLayout fretboardLayout = ViewBindings.findChildViewById(rootView, R.id.fretboardLayout);
            if (fretboardLayout == null) {
                id = R.id.fretboardLayout;
                break missingId;
            }

            // The root is cast last, so it only needs to be a LinearLayout once both children
            // exist.
            return new FretboardPageBinding((LinearLayout) rootView, fab, fretboardLayout);

        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
