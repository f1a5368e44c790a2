/*
 * Binds the string compensation tool layout. Its ToolLayout root holds the bassComp and trebleComp
 * TextViews, a saddleCompensation LinearLayout, and a pagerLayout view that is wrapped in a
 * TabPagerBinding. bind checks the children in order and throws a NullPointerException naming the
 * first missing ID. The nested pager binding is built before the last two children are checked.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.ToolLayout;

/**
 * A view binding for the string compensation tool.
 */
public final class StringCompensationBinding implements ViewBinding {
    @NonNull
    private final ToolLayout rootView;

    @NonNull
    public final TextView bassComp;

    @NonNull
    public final TabPagerBinding pager;

    @NonNull
    public final LinearLayout saddleCompensation;

    @NonNull
    public final TextView trebleComp;

    @NonNull
    @Override
    public ToolLayout getRoot() {
        return this.rootView;
    }
    private StringCompensationBinding(@NonNull ToolLayout rootView, @NonNull TextView bassComp,
      @NonNull ToolLayout toolLayout,
                                     @NonNull TabPagerBinding pager, @NonNull LinearLayout saddleCompensation,
                                     @NonNull TextView trebleComp) {
        this.rootView = rootView;
        this.bassComp = bassComp;
        this.pager = pager;
        this.saddleCompensation = saddleCompensation;
        this.trebleComp = trebleComp;
    }
    @NonNull
    public static StringCompensationBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            TextView bassComp = (TextView) ViewBindings.findChildViewById(rootView, R.id.bassComp);
            if (bassComp == null) {
                id = R.id.bassComp;
                break missingId;
            }
            // The root is cast after bassComp is found and before the pager lookup. A root that is
            // not a ToolLayout fails with ClassCastException at this point.
            ToolLayout toolLayout = (ToolLayout) rootView;

            View pagerLayout = ViewBindings.findChildViewById(rootView, R.id.pagerLayout);
            if (pagerLayout == null) {
                id = R.id.pagerLayout;
                break missingId;
            }
            // An exception thrown while binding the pager propagates from here, before
            // saddleCompensation and trebleComp are searched.
            TabPagerBinding pager = TabPagerBinding.bind(pagerLayout);

            LinearLayout saddleCompensation = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.saddleCompensation);
            if (saddleCompensation == null) {
                id = R.id.saddleCompensation;
                break missingId;
            }
            TextView trebleComp = (TextView) ViewBindings.findChildViewById(rootView, R.id.trebleComp);
            if (trebleComp == null) {
                id = R.id.trebleComp;
                break missingId;
            }

            // toolLayout is passed both as the root and as the extra layout argument, so the root
            // is not cast a second time.
            return new StringCompensationBinding(toolLayout, bassComp, toolLayout, pager, saddleCompensation, trebleComp);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
