package app.design.ui;

import androidx.fragment.app.Fragment;

import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.tools.TabController;
import com.cyratec.luthierlab.tools.ToolPagerAdapter;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import app.page.PageState;
import app.page.PageStateProvider;

public abstract class GuidedDesignToolFragment extends DesignToolFragment implements TabController.TabControllerHost {
    @Override
    public GuidedTour getGuidedTour() {
        // The value from the current page is used as the page index for the lookup.
        int toolId = tabController.getSelectedPosition();
        return tabController.getFragment(toolId).getGuidedTour();
    }

    @Override
    public PageStateProvider getStateProvider() {
        // A new handler is returned on every call.
        return new GuidedPendingEditHandler();
    }

    /**
     * The pages draw designs and take no keyboard focus.
     */
    @Override
    public boolean isFocusable() {
        return false;
    }

    /**
     * Runs the action with the adapter's current page fragment: at once when it exists, otherwise
     * as soon as the pager instantiates it.
     */
    static void whenReady(ToolPagerAdapter adapter, Consumer<Fragment> action) {
        Fragment current = adapter.getCurrentFragment();
        if (current != null) {
            action.accept(current);
            return;
        }
        adapter.addListener(new ToolPagerAdapter.GalriliaPagerHost() {
            private boolean done;

            @Override
            public void onFragmentInstantiated(Fragment f) {
                if (done || f != adapter.getCurrentFragment()) {
                    return;
                }
                done = true;
                action.accept(f);
                // The adapter is still looping over its listeners, so leave it afterwards.
                ToolPagerAdapter.GalriliaPagerHost self = this;
                new Handler(Looper.getMainLooper()).post(() -> adapter.removeListener(self));
            }
        });
    }

    /**
     * A provider to register the fragment's listener and store and restore state on start/stop.
     */
    public class GuidedPendingEditHandler extends PendingEditHandler {
        protected GuidedPendingEditHandler() {
            super();
        }

        @Override
        public void onStateChanged(PageState state) {
            super.onStateChanged(state);
            // Moves to the page the state refers to before the pending edit is delivered.
            tabController.selectTab(state.getCurrentPage());
            whenReady(tabController.getAdapter(), fragment -> attachPendingEdit(state, fragment));
        }

        private static void attachPendingEdit(PageState state, Fragment fragment) {
            // Every page must be a DesignFragment, or the cast throws.
            DesignFragment designFragment = (DesignFragment) fragment;
            // The edit is delivered only on the fragment's next start, via DesignFragment.onStart, and
            // not during a tour.
            designFragment.setCallback(() -> dispatchPendingEdit(designFragment, state));
        }

        private static void dispatchPendingEdit(DesignFragment designFragment, PageState state) {
            designFragment.onPendingEdit((PendingEdit) state);
        }
    }
}
