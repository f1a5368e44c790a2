package app.design.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyratec.luthierlab.HelpMenuActivity;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.design.Design;

import app.page.BaseTourFragment;

import io.realm.Realm;

import logging.ErrorLogger;

public abstract class DesignFragment extends BaseTourFragment {
    protected String designId; //Id of the design to work on

    protected Design design;   //Design to work on

    //Database connection
    protected Realm realm;

    private ResumeCallback callback;

    interface ResumeCallback {
        void onReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the fragment arguments after recreation.
        if (savedInstanceState != null) {
            designId = savedInstanceState.getString("designId");
        } else {
            designId = requireArguments().getString("designId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the id, which may have switched to the demo design, so recreation restores it.
        outState.putString("designId", designId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // No callback fires during a tour. The callback fires once: it is cleared before it runs.
        if (isTourRunning()) return;
        if (callback != null) {
            ResumeCallback pending = callback;
            callback = null;
            pending.onReady();
        }
    }

    /**
     * Get the layout to inflate for this page
     */
    protected abstract int getLayoutId();

    /**
     * Called when the fragment resumes and there is a pending edit to commit.
     *
     * @param pageState The edit to commit
     */
    public abstract void onPendingEdit(PendingEdit pageState);

    void setCallback(ResumeCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks this fragment as adding items to the options menu.
        setHasOptionsMenu(true);
        // attachToRoot is false because the fragment manager attaches the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Look up the design to display.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        realm = ((RealmProvider) requireActivity()).getRealm();
        design = DesignLoader.findDesignById(realm, designId);
        if (design == null) {
            ErrorLogger.logMessage("onActivityCreated: obsolete designId, revert to Demo Design");
            // Unlike DesignToolFragment, the fallback id is not passed back to the parent.
            design = DesignLoader.findDemoProject(realm).getDesign();
            designId = design.getId();
        }
    }

    /**
     * True while a guided tour is shown on the host activity.
     */
    private boolean isTourRunning() {
        GuidedTour tour = ((HelpMenuActivity) requireActivity()).getGuidedTour();
        return tour != null && tour.isActive();
    }

    protected static Bundle createArguments(String designId) {
        // build arguments
        Bundle args = new Bundle();
        args.putString("designId", designId);
        return args;
    }
}
