/*
 * Binds the arches page layout. bind finds the archesFab view and the archesPageLayout
 * LinearLayout below the given root, wraps the button view in a FabBinding, and keeps the root
 * itself as a LinearLayout. A missing child leads to a NullPointerException that names that
 * child's resource ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;

/**
 * A view binding for the arches page.
 */
public final class ArchesPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FabBinding fab;

    @NonNull
    public final LinearLayout archesPage;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ArchesPageBinding(@NonNull LinearLayout rootView,
      @NonNull FabBinding fab,
                               @NonNull LinearLayout archesPage,
                               @NonNull LinearLayout linearLayout) {
        this.rootView = rootView;
        this.fab = fab;
        this.archesPage = archesPage;
    }

    @NonNull
    public static ArchesPageBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that comes back null records its ID and breaks out of this block. Only the
        // first missing view in this order is reported by the throw below.
        missingId:
        {
            View archesFab = ViewBindings.findChildViewById(rootView, R.id.archesFab);
            if (archesFab == null) {
                id = R.id.archesFab;
                break missingId;
            }
            // FabBinding.bind casts the found view to FabResId, so a view of another class fails
            // here with a ClassCastException.
            FabBinding fab = FabBinding.bind(archesFab);
            LinearLayout archesPage = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.archesPageLayout);
            if (archesPage == null) {
                id = R.id.archesPageLayout;
                break missingId;
            }
            // The root must itself be a LinearLayout. It serves as the binding's root and is also
            // passed again as the last constructor argument.
            LinearLayout linearLayout = (LinearLayout) rootView;

            return new ArchesPageBinding(linearLayout, fab, archesPage, linearLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
