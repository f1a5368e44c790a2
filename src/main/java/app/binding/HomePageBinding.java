/*
 * Binds and inflates the home page layout. Its ToolLayout root holds two TextViewWithImages views,
 * a linkAppLogo ImageView and a TextView. bind requires all four children but exposes only the
 * logo and the TextView as fields. inflate builds the layout from fragment_home_page, optionally
 * adds it to a parent, and then delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.TextViewWithImages;
import com.cyratec.luthierlab.tools.ToolLayout;

public final class HomePageBinding implements ViewBinding {
    @NonNull
    private final ToolLayout rootView;

    @NonNull
    public final ImageView linkAppLogo;

    /**
     * Found under the ID linkGSG, whose spelling differs from this field's name.
     */
    @NonNull
    public final TextView linkGsg;

    @NonNull
    @Override
    public ToolLayout getRoot() {
        return this.rootView;
    }

    private HomePageBinding(@NonNull ToolLayout rootView, @NonNull TextViewWithImages guidedTours,
            @NonNull ToolLayout toolLayout, @NonNull ImageView linkAppLogo,
         @NonNull TextView linkGsg, @NonNull TextViewWithImages openNavDrawer) {
        this.rootView = rootView;
        this.linkAppLogo = linkAppLogo;
        this.linkGsg = linkGsg;
    }

    @NonNull
    public static HomePageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            TextViewWithImages guidedTours = (TextViewWithImages) ViewBindings.findChildViewById(rootView, R.id.guidedTours);
            if (guidedTours == null) {
                id = R.id.guidedTours;
                break missingId;
            }
            // This cast runs right after the first lookup. A root that is not a ToolLayout
            // therefore fails with ClassCastException before the logo and later views are checked.
            ToolLayout toolLayout = (ToolLayout) rootView;

            ImageView linkAppLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.linkAppLogo);
            if (linkAppLogo == null) {
                id = R.id.linkAppLogo;
                break missingId;
            }
            TextView linkGsg = (TextView) ViewBindings.findChildViewById(rootView, R.id.linkGSG);
            if (linkGsg == null) {
                id = R.id.linkGSG;
                break missingId;
            }
            TextViewWithImages openNavDrawer = (TextViewWithImages) ViewBindings.findChildViewById(rootView, R.id.openNavDrawer);
            if (openNavDrawer == null) {
                id = R.id.openNavDrawer;
                break missingId;
            }

            return new HomePageBinding((ToolLayout) rootView, guidedTours, toolLayout,
                linkAppLogo, linkGsg, openNavDrawer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static HomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToParent false lets the inflater build layout params from
        // the parent without adding the view. The add is done explicitly below.
        View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. If a required child is missing, the root has already been
        // attached to the parent when the NullPointerException is thrown.
        return bind(root);
    }

}
