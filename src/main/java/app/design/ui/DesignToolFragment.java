package app.design.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.tools.FabResId;
import com.cyratec.luthierlab.tools.ToolFragment;

import app.page.PageState;
import app.page.PageStateProvider;
import app.ui.dialog.CloneDesignDialog;
import help.HelpActivity;

import io.realm.Realm;

import logging.ErrorLogger;

import app.export.PromptDialog;

public abstract class DesignToolFragment extends ToolFragment implements PromptDialog.PromptListener {
    protected String designId; //Id of the design to work on
    
    protected Design design;   //Design to work on
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the id is taken here; the Design itself is loaded later in onActivityCreated.
        designId = super.getToolTag();
    }
    
    /**
     * Update button that allows toggling between isometric and plan views.
     */
    public void updateFabIcon(FabResId fabZoom) {
        // The zoom-out icon shows while plan view is active, the zoom-in icon otherwise.
        if (((HelpActivity)requireActivity()).getPreferences().zoomToScreen.get()) {
            fabZoom.setImageResource(R.drawable.ic_baseline_zoom_out_24);
        } else {
            fabZoom.setImageResource(R.drawable.ic_baseline_zoom_in_24);
        }
    }
    
    /**
     * Toggle between isometric and plan views.
     */
    public void toggleZoom(View notifyView, FabResId fabZoom) {
        HelpActivity activity = (HelpActivity) requireActivity();
        boolean isPlanView = activity.getPreferences().zoomToScreen.get();
        // The preference is flipped first so that updateFabIcon reads the new value.
        activity.getPreferences().zoomToScreen.set(!isPlanView);
        updateFabIcon(fabZoom);
        // Forces a redraw in the newly chosen view.
        notifyView.invalidate();
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_design_tool_menu, menu);
        // Needs the design loaded in onActivityCreated; design is null until then.
        menu.findItem(R.id.menu_is_metric).setChecked(design.isMetric());
        menu.findItem(R.id.menuIsLeftHanded).setChecked(design.isLeftHanded());
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_is_metric) {
            Realm realm = ((RealmProvider)requireActivity()).getRealm();
            // A design that cannot be edited is not changed. Instead, the user is offered a clone,
            // with the edit kept for later.
            if (design.isEditable(realm)) {
                commitMetric();
                item.setChecked(design.isMetric());
            } else {
                // The key must match the string that PendingEditHandler.onStateChanged checks for.
                showConfirmClone("pending_edit_isMetric");
            }
            return true;
        } else if (item.getItemId() == R.id.menuIsLeftHanded) {
            Realm realm = ((RealmProvider)requireActivity()).getRealm();
            if (design.isEditable(realm)) {
                commitLeftHanded();
                item.setChecked(design.isLeftHanded());
            } else {
                showConfirmClone("pending_edit_isLeftHanded");
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    protected String getShareTitle() {
        // Throws NullPointerException if the id no longer matches any design.
        return DesignLoader.findDesignById(((RealmProvider)requireActivity()).getRealm(), designId).getName();
    }
    
    /**
     * Toggle units of measure.
     */
    private void commitMetric() {
        ((RealmProvider)requireContext()).getRealm().executeTransaction(realm2 -> this.toggleMetric(realm2) );
    }
    
    /**
     * Toggle left-handed mode.
     */
    private void commitLeftHanded() {
        ((RealmProvider)requireContext()).getRealm().executeTransaction(realm2 -> this.toggleLeftHanded(realm2) );
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Realm realm = ((RealmProvider)requireActivity()).getRealm();
        design = DesignLoader.findDesignById(realm, designId);
        if (design == null) {
            // A stale id falls back to the demo design instead of leaving design null.
            ErrorLogger.logMessage("onActivityCreated: obsolete designId, revert to Demo Design");
            design = DesignLoader.findDemoProject(realm).getDesign();
            designId = design.getId();
            // The fallback id is stored back so later lookups use it too.
            super.setToolTag(designId);
        }
    }
    
    /**
     * Toggle units of measure.
     */
    private void toggleMetric(Realm realm) {
        // Must run inside a Realm write transaction; the realm parameter is not used.
        design.setIsMetric(!design.isMetric());
    }
    
    /**
     * Toggle left-handed mode.
     */
    private void toggleLeftHanded(Realm realm) {
        design.setIsLeftHanded(!design.isLeftHanded());
    }

    /**
     * Offer to clone a demo or shared design and edit that instead.
     *
     * @param editKey The pending edit to perform once the design is cloned
     */
    public void showConfirmClone(String editKey) {
        HelpActivity activity = (HelpActivity)requireActivity();
        // The cast assumes getStateProvider returns a PendingEditHandler.
        PendingEdit edit = PendingEditHandler.createEditFor((PendingEditHandler)getStateProvider(), editKey);
        CloneDesignDialog cloneDialog = CloneDesignDialog.newInstance(activity.getToolId(), designId, edit);
        // The tag is the name under which the fragment manager shows the dialog.
        cloneDialog.show(activity.getSupportFragmentManager(), "ConfirmCloneSharedDesignDialog");
    }

    /**
     * A provider to register the fragment's listener and store and restore state on start/stop.
     */
    public class PendingEditHandler extends PageStateProvider {
        protected PendingEditHandler() {
            super();
        }

        private PendingEdit newPendingEdit(String editKey) {
            // The current page state is applied onto the new edit, so the key travels with that
            // page state.
            return (PendingEdit) applyState(new PendingEdit(editKey));
        }

        @Override
        public PageState getState() {
            return applyState(new PendingEdit());
        }

        @Override
        public void onStateChanged(PageState state) {
            PendingEdit pendingEdit = (PendingEdit)state;
            CharSequence edit = pendingEdit.getPendingEdit();
            // Replays the edit chosen before cloning. An unknown key or a null key is ignored.
            if (edit != null && edit.equals("pending_edit_isMetric")) {
                commitMetricFrom(DesignToolFragment.this);
            }
            if (edit != null && edit.equals("pending_edit_isLeftHanded")) {
                commitLeftHandedFrom(DesignToolFragment.this);
            }
        }

        static PendingEdit createEditFor(PendingEditHandler self, String editKey) {
            return self.newPendingEdit(editKey);
        }
    }

    /**
     * Access the commitMetric method from an inner class.
     * @param self The enclosing instance
     */
    static void commitMetricFrom(DesignToolFragment self) {
        self.commitMetric();
    }

    /**
     * Access the commitLeftHanded method from an inner class.
     * @param self The enclosing instance
     */
    static void commitLeftHandedFrom(DesignToolFragment self) {
        self.commitLeftHanded();
    }
}
