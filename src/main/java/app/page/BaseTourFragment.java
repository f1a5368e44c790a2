/*
 * Base for tour pages inside the help screen, which end the host activity's guided tour whenever
 * the page is paused or hidden. The host must be a HelpMenuActivity, or the casts throw.
 * Subclasses supply the page's root view and its tour.
 */
package app.page;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyratec.luthierlab.HelpMenuActivity;
import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.guidedTour.GuidedTour;

public abstract class BaseTourFragment extends Fragment {
    @Override
    public void onPause() {
        super.onPause();
        // The pager pauses a page when another tab is selected, so a tour of this page ends here.
        ((HelpMenuActivity) this.requireActivity()).stopGuidedTour();
        // The root can be null when no view exists yet, so input events are only cancelled when
        // one is present.
        View root = this.getRootView();
        if (root !=  null) {
            root.cancelPendingInputEvents();
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Only a switch to hidden ends the tour; becoming visible leaves it alone.
        if (!visible) {
            ((HelpMenuActivity) this.requireActivity()).stopGuidedTour();
        }
    }

    protected boolean isMainActivityShown() {
        FragmentActivity activity = this.requireActivity();
        // True only when the host is a MainActivity with back navigation pending; any other host
        // gives false.
        return activity instanceof MainActivity && ((MainActivity) activity).isBackNavigationPending();
    }

    public abstract View getRootView();

    public abstract GuidedTour getGuidedTour();
}
