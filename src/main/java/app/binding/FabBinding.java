/*
 * Wraps a single FabResId view. bind performs no child lookup and only casts the given view, so
 * getRoot and the fab field both return that same object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyratec.luthierlab.tools.FabResId;

import java.util.Objects;

/**
 * A generic FloatingActionButton view binding
 */
public final class FabBinding implements ViewBinding {
    @NonNull
    private final FabResId rootView;

    @NonNull
    public final FabResId fab;

    @Override
    public @NonNull
    FabResId getRoot() {
        return this.rootView;
    }

    private FabBinding(@NonNull FabResId rootView, @NonNull FabResId fab) {
        this.rootView = rootView;
        this.fab = fab;
    }

    public static @NonNull
    FabBinding bind(@NonNull View rootView) {
        // A null argument throws NullPointerException with the message "rootView". A view that is
        // not a FabResId fails the cast below with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");

        FabResId fab = (FabResId) rootView;
        return new FabBinding(fab, fab);
    }

}
