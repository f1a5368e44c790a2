package app.design.ui;

import androidx.fragment.app.Fragment;

import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.tools.ToolPager;

import app.page.PageState;
import app.page.PageStateProvider;

public abstract class GuidedDesignToolFragment extends DesignToolFragment implements ToolPager.TourPage {
    @Override
    public GuidedTour getGuidedTour() {
        // The value from the current page is used as the page index for the lookup.
        int toolId = toolPager.getCurrentPage();
        return toolPager.getPage(toolId).getGuidedTour();
    }

    @Override
    public PageStateProvider getStateProvider() {
        // A new handler is returned on every call.
        return new GuidedPendingEditHandler();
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
            toolPager.setCurrentPage(state.getCurrentPage());
            toolPager.getCurrentFragment().whenReady(fragment -> attachPendingEdit(state, fragment));
        }

        private static void attachPendingEdit(PageState state, Fragment fragment) {
            // Every page must be a DesignFragment, or the cast throws.
            DesignFragment designFragment = (DesignFragment) fragment;
            // The edit is delivered only on the fragment's next resume, via DesignFragment.c1, and
            // not during a tour.
            designFragment.setCallback(() -> dispatchPendingEdit(designFragment, state));
        }

        private static void dispatchPendingEdit(DesignFragment designFragment, PageState state) {
            designFragment.onPendingEdit((PendingEdit) state);
        }
    }
}
