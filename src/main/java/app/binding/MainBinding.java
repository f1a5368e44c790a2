/*
 * Inflates or wraps the main screen, whose root is a DrawerLayout holding an included app bar and
 * a NavigationView. bind wraps the app bar in a ToolbarLayoutBinding, casts the root, and then
 * requires the navigation view. If either child is absent, it throws with the missing id's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainBinding implements ViewBinding {
    private final DrawerLayout root;

    /**
     * Nested binding built from the child whose id is appBarMain.
     */
    public final ToolbarLayoutBinding appBar;
    public final DrawerLayout drawer;
    public final NavigationView navView;

    private MainBinding(DrawerLayout root, ToolbarLayoutBinding appBar, DrawerLayout drawer,
            NavigationView navView) {
        this.root = root;
        this.appBar = appBar;
        this.drawer = drawer;
        this.navView = navView;
    }

    @Override
    public DrawerLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View view) {
        // The app bar is checked first, so when both children are missing the message names
        // appBarMain.
        int id = R.id.appBarMain;
        missing: {
            View appBarMain = ViewBindings.findChildViewById(view, id);
            if (appBarMain == null) break missing;
            ToolbarLayoutBinding appBarBinding = ToolbarLayoutBinding.bind(appBarMain);
            // The cast falls between the two lookups, so a root that is not a DrawerLayout fails
            // with ClassCastException after appBarMain is found but before navView is checked.
            DrawerLayout drawer = (DrawerLayout) view;
            id = R.id.navView;
            NavigationView navView = ViewBindings.findChildViewById(view, id);
            if (navView == null) break missing;

            // drawer fills both the root and drawer slots, so getRoot() and the drawer field refer
            // to one view.
            return new MainBinding(drawer, appBarBinding, drawer, navView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
