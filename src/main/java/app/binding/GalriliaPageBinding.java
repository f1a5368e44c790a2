/*
 * Binds the galrilia page, a LinearLayout root containing a bracesFab button view and a
 * galriliaPageLayout LinearLayout. bind wraps the button in a FabBinding and returns the binding.
 * If a child is not found, it throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;

/**
 * A view binding for the galrilia page.
 */
public final class GalriliaPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FabBinding fab;

    @NonNull
    public final LinearLayout galriliaPage;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private GalriliaPageBinding(@NonNull LinearLayout rootView,
      @NonNull FabBinding fab,
                               @NonNull LinearLayout galriliaPage,
                               @NonNull LinearLayout linearLayout) {
        this.rootView = rootView;
        this.fab = fab;
        this.galriliaPage = galriliaPage;
    }

    @NonNull
    public static GalriliaPageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The button is found under the bracesFab ID, not under an ID named after this page.
            View bracesFab = ViewBindings.findChildViewById(rootView, R.id.bracesFab);
            if (bracesFab == null) {
                id = R.id.bracesFab;
                break missingId;
            }
            // FabBinding.bind casts bracesFab to FabResId, so a different view class fails here
            // before the page layout is looked up.
            FabBinding fab = FabBinding.bind(bracesFab);
            LinearLayout galriliaPage = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.galriliaPageLayout);
            if (galriliaPage == null) {
                id = R.id.galriliaPageLayout;
                break missingId;
            }
            // The single cast root is passed twice, as the binding root and as the constructor's
            // last argument.
            LinearLayout linearLayout = (LinearLayout) rootView;

            return new GalriliaPageBinding(linearLayout, fab, galriliaPage, linearLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
