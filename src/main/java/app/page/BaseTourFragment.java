package app.page;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyratec.luthierlab.HelpMenuActivity;
import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.guidedTour.GuidedTour;

public abstract class BaseTourFragment extends Fragment {
    @Override
    public void V0() {
        super.V0();
        View root = this.getRootView();
        if (root !=  null) {
            // Drops queued touches so they are not delivered after the view goes away.
            root.cancelPendingInputEvents();
        }
    }

    @Override
    public void c2(boolean visible) {
        super.c2(visible);
        if (!visible) {
            ((HelpMenuActivity) this.F1()).stopGuidedTour();
        }
    }

    protected boolean isMainActivityShown() {
        FragmentActivity activity = this.F1();
        // True only when the host is MainActivity and it reports a pending back navigation.
        return activity instanceof MainActivity && ((MainActivity) activity).isBackNavigationPending();
    }

    public abstract View getRootView();

    public abstract GuidedTour getGuidedTour();
}
