/*
 * Shows the fret positions for one scale of a design's fretboard, bass or treble as chosen by an
 * argument, and stores the current project's per-fret done marks in Realm. On resume it builds a
 * FretAdapter from the scale, the fret count and the stored marks, then listens to both the
 * fretboard and the design. Any fretboard change, or a design change to isMetric, rebuilds the
 * adapter. When the design is editable, the scale menu item opens a number dialog; otherwise it
 * asks the parent tool to confirm a clone, and onPendingEdit reopens the dialog afterwards. A
 * confirmed value is written to the fretboard and clears both stored mark strings.
 */
package com.cyratec.luthierlab.tools.design.fretboard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.model.project.Project;

import help.HelpActivity;
import app.binding.FretOffsetsBinding;
import app.binding.FretRowBinding;
import app.design.ui.DesignFragment;
import app.design.ui.DesignToolFragment;
import app.design.ui.PendingEdit;
import app.design.ui.UnitConverter;
import dialog.input.NumberInputDialog;
import dialog.input.ValueDialog;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as the Realm change listener for both the fretboard and its design, and receives the scale
 * dialog's result through onInputConfirmed.
 */
public class FretboardValuesFragment extends DesignFragment
        implements RealmObjectChangeListener<RealmModel>, ValueDialog.CloneResultListener {

    private FretboardValuesFragment.ClearDoneListener clearDoneListener;
    private FretAdapter adapter;
    private MenuItem clearDoneItem;
    private MenuItem scaleItem;
    /**
     * True on the bass page. It selects which scale is read and written, which project mark field
     * is used and which view id is set. It is fixed at creation and restored after recreation.
     */
    private boolean isBassScale;
    /**
     * Set in onActivityCreated, so it is available before resume, the menu actions and the dialogs
     * that use its Realm, project and fragment manager.
     */
    private HelpActivity host;
    /**
     * Taken from the design in onActivityCreated and read afterwards for the scale and the fret
     * count.
     */
    private Fretboard fretboard;
    private FretOffsetsBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fretboard_values;
    }

    /**
     * Called by the adapter when a done mark changes: it refreshes the clear-done item and writes
     * the new mark string to the project straight away.
     */
    private class ClearDoneListener implements FretAdapter.OnFretsChangedListener {

        @Override
        public void onFretsChanged() {
            clearDoneItem.setVisible(hasDoneCheckBoxes());
            saveDoneState();
        }
    }

    private String formatScale(UnitConverter unitConverter) {
        return unitConverter.formatWithUnit(getScale());
    }

    /**
     * A null adapter, which createAdapter returns for zero frets or a zero scale, counts as having
     * no marks.
     */
    private boolean hasDoneCheckBoxes() {
        return adapter != null && adapter.serializeMarks() != null;
    }

    private boolean hostIsMainActivity() {
        return requireActivity() instanceof MainActivity;
    }

    public static FretboardValuesFragment newInstance(boolean isBassScale, String designId) {
        FretboardValuesFragment fragment = new FretboardValuesFragment();
        Bundle args = DesignFragment.createArguments(designId);
        args.putBoolean("isBassScale", isBassScale);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state takes precedence over the arguments, although both carry the same
        // isBassScale key.
        if (savedInstanceState != null) {
            // restore from saved instance state
            this.isBassScale = savedInstanceState.getBoolean("isBassScale");
        } else {
            this.isBassScale = requireArguments().getBoolean("isBassScale");
        }
        clearDoneListener = new ClearDoneListener();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        clearDoneItem = menu.findItem(R.id.menu_clearDone);
        // Clear-done is offered only in the main activity, and only while some marks are stored.
        clearDoneItem.setVisible(hostIsMainActivity() && hasDoneCheckBoxes());
        scaleItem = menu.findItem(R.id.menu_current_scale);
        scaleItem.setVisible(true);
        scaleItem.setTitle(getScaleTitle());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = FretOffsetsBinding.bind(Objects.requireNonNull(view));
        // The done column header is hidden outside the main activity, matching the adapter, which
        // gets the same host check.
        if (!hostIsMainActivity()) {
            binding.headerDone.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_clearDone) {
            this.clearDone();
            return true;
        } else if (itemId == R.id.menu_current_scale) {
            // An editable design is changed in place; otherwise the parent tool is asked to clone
            // it first, with a pending-edit key that onPendingEdit later matches.
            if (design.isEditable(host.getRealm())) {
                showScaleDialog();
            } else {
                DesignToolFragment tool = (DesignToolFragment) this.getParentFragment();
                Objects.requireNonNull(tool).showConfirmClone("pending_edit_set_scale");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("isBassScale", isBassScale);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When isMainActivityShown() reports true, resume returns here without building the list
        // or registering listeners.
        if (isMainActivityShown()) {
            return;
        }
        // Gives the bass and treble instances distinct view ids.
        this.requireView().setId((isBassScale ? R.id.fret_board_values_bass : R.id.fret_board_values_treble));
        adapter = createAdapter();
        binding.fretOffsetsList.setAdapter(adapter);
        // These registrations are paired with the removals in onPause, so updates arrive only
        // while the fragment is resumed.
        fretboard.addChangeListener(this);
        design.addChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        fretboard.removeChangeListener(this);
        design.removeChangeListener(this);
        binding.fretOffsetsList.setAdapter(null);
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public GuidedTour getGuidedTour() {
        ListView list = binding.fretOffsetsList;
        GuidedTour tour = new GuidedTour(host, list, 3);
        tour.addStepForViewDetailed(R.string.fretboard_values_overview, list, Gravity.CENTER, true, 0.5f, 0.4f);
        tour.addStep(R.string.change_scale_length, R.id.menu_current_scale, Gravity.BOTTOM);
        tour.addStep(R.string.edit_fretboard_values, R.id.menu_edit_values, Gravity.BOTTOM);
        tour.addStep(R.string.share_fretboard, R.id.menu_share, Gravity.BOTTOM);
        tour.addStep(R.string.clear_done, R.id.menu_clearDone, Gravity.BOTTOM);

        tour.addStepDetailed(R.string.saddle_comp, R.id.saddleCompensation, Gravity.BOTTOM, true, 0.25f, 1f);

        View activityView = getView();

        RelativeLayout header = binding.header;

        tour.addStepForViewDetailed(R.string.view_fretboard, header, Gravity.BOTTOM, true, 0.25f, -0.3f);
        tour.addStepForViewDetailed(R.string.view_fretboard_values, header, Gravity.BOTTOM, true, 0.75f, -0.3f);

        // The guided tour points at the first view with id fretRow in this fragment's view, so
        // that row's columns anchor the last four steps.
        FretRowBinding fretRowBinding = FretRowBinding.bind(activityView.findViewById(R.id.fretRow));
        tour.addStepForView(R.string.fret_num, fretRowBinding.fretNumberText, Gravity.RIGHT);
        tour.addStepForViewDetailed(R.string.offset_from_nut, fretRowBinding.fretOffsetText, Gravity.RIGHT, true, -0.1f, 0.5f);
        tour.addStepForViewDetailed(R.string.delta_from_prev, fretRowBinding.fretDeltaText, Gravity.LEFT, true, 0.25f, 0.5f);
        tour.addStepForView(R.string.done_box, fretRowBinding.doneCheckBox, Gravity.LEFT);
        return tour;
    }

    @Override
    public View getRootView() {
        return binding.fretOffsetsList;
    }

    @Override
    public void onPendingEdit(PendingEdit pendingEdit) {
        // Both scale pages receive each pending edit; only the page whose getScaleType matches the
        // recorded page acts on it.
        if (pendingEdit.getCurrentPage() != getScaleType()) {
            return;
        }
        CharSequence edit = pendingEdit.getPendingEdit();
        if (edit != null && edit.equals("pending_edit_set_scale")) {
            showScaleDialog();
        }
    }

    @Override
    public void onChange(RealmModel model, @Nullable ObjectChangeSet objectChangeSet) {
        // A null change set, a deleted object or a fragment that is no longer added leaves the
        // list unchanged.
        if (objectChangeSet == null || objectChangeSet.isDeleted() || !this.isAdded()) {
            return;
        }
        // Of the design's fields, only the switch between metric and imperial affects this list;
        // any fretboard field change rebuilds it.
        if (model instanceof Design && !objectChangeSet.isFieldChanged("isMetric")) {
            return;
        }
        // The item is hidden here even though the rebuilt adapter may still hold marks; it
        // reappears on the next mark change.
        if (clearDoneItem != null) {
            clearDoneItem.setVisible(false);
        }
        if (scaleItem != null) {
            scaleItem.setTitle(getScaleTitle());
        }
        adapter = createAdapter();
        binding.fretOffsetsList.setAdapter(adapter);
    }

    @Override
    public void onInputConfirmed(int num, String text) {
        UnitConverter unitConverter = new UnitConverter(this.design.isMetric());
        // The dialog text is parsed in the design's current unit system before it is stored.
        float scale = unitConverter.parseValue(text);
        applyScaleAsync(scale);

        // executeTransaction has already committed, so getScale inside formatScale returns the new
        // value. The commit also triggers onChange, which rebuilds the list.
        scaleItem.setTitle(formatScale(unitConverter));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        host = (HelpActivity) requireActivity();
        // The fretboard reference is taken from the design, which the base fragment is expected to
        // have loaded by now.
        this.fretboard = this.design.getFretboard();
    }

    private void saveDoneCheckBoxes(Project project, String marks, Realm realm) {
        if (isBassScale) {
            project.setBassDoneCheckBoxes(marks);
        } else {
            project.setTrebleDoneCheckBoxes(marks);
        }
    }

    /**
     * Throws when no project is open. createAdapter reaches this only when marks were loaded from
     * a project, and clearDone checks for a project first.
     */
    private void saveDoneState() {
        Project project = this.getProject();
        if (project == null) {
            throw new RuntimeException("project should not be null");
        }
        final String marks = adapter.serializeMarks();
        // save this to realm
        realm.executeTransaction(realm -> saveDoneCheckBoxes(project, marks, realm));
    }

    private void applyScale(float scale, Realm realm) {
        if (isBassScale) {
            fretboard.setBassScale(scale);
        } else {
            fretboard.setTrebleScale(scale);
        }

        // A new scale invalidates the done check boxes, so clear them.
        Project project = getProject();
        if (project != null) {
            // Both the treble and the bass strings are cleared, not just this page's, whichever
            // scale changed.
            project.setTrebleDoneCheckBoxes(null);
            project.setBassDoneCheckBoxes(null);
        }
    }

    private void applyScaleAsync(final float scale) {
        // Realm.executeTransaction runs on the calling thread and commits before it returns.
        realm.executeTransaction(realm -> applyScale(scale, realm));
    }

    private void showScaleDialog() {
        // The dialog is limited to values between 9.0 and 39.0, with getScale() as the starting
        // value, and its metric flag follows the design.
        NumberInputDialog scaleDialog = NumberInputDialog.newMetricInstance(isBassScale ? R.string.set_bass_scale : R.string.set_treble_scale,
                getScale(),
                9.0f, 39.0f,
                getTag(),
                design.isMetric());
        scaleDialog.show(host.getSupportFragmentManager(), "ValueDialog");
    }

    private FretAdapter createAdapter() {
        final float scale = getScale();
        String doneCheckBoxes = null;
        Project project = getProject();
        if (project != null) {
            if (isBassScale) {
                doneCheckBoxes = project.getBassDoneCheckBoxes();
            } else {
                doneCheckBoxes = project.getTrebleDoneCheckBoxes();
            }
        }
        boolean rewriteCheckBoxes = false;
        // expand checkboxes to be fret count.
        if (doneCheckBoxes != null && fretboard.getFretCount() > doneCheckBoxes.length()) {
            StringBuilder sb = new StringBuilder(doneCheckBoxes);
            int startIndex = doneCheckBoxes.length();
            for (int i = startIndex; i < fretboard.getFretCount(); ++i) {
                sb.append('F');
            }
            doneCheckBoxes = sb.toString();
            rewriteCheckBoxes = true;
        }
        // The field is assigned here, not only returned, because saveDoneState below serializes
        // marks from this.adapter.
        this.adapter = null;
        // With no frets or a zero scale there is no adapter, and the list is given null, which
        // leaves it empty.
        if (fretboard.getFretCount() != 0 && scale != 0.0f) {
            this.adapter = new FretAdapter(
                    host,
                    new ArrayList<>(),
                    fretboard.getFretCount(),
                    scale,
                    doneCheckBoxes,
                    clearDoneListener,
                    design.isMetric(),
                    hostIsMainActivity()
            );
        }
        if (rewriteCheckBoxes && adapter != null) {
            saveDoneState();
        }
        return adapter;
    }

    private void clearDone() {
        // Without a project there is nowhere to store the cleared marks, so nothing is cleared.
        if (this.getProject() == null)
            return;
        this.adapter.clearMarks();
        this.saveDoneState();
        if (this.clearDoneItem != null) {
            this.clearDoneItem.setVisible(false);
        }
    }

    private int getScaleType() {
        // Page numbers compared against PendingEdit.getCurrentPage(): 1 for treble and 2 for bass.
        return isBassScale ? 2 : 1;
    }

    private Project getProject() {
        return host.getProject();
    }

    /**
     * Reads the live fretboard value, so callers see the result of any committed transaction.
     */
    private float getScale() {
        return isBassScale ? this.fretboard.getBassScale() : this.fretboard.getTrebleScale();
    }

    private String getScaleTitle() {
        return formatScale(new UnitConverter(design.isMetric()));
    }

}
