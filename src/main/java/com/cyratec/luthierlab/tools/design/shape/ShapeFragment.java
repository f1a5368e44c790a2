/*
 * Hosts the guitar body outline editor for one design, loaded by id from Realm, and connects its
 * options menu, floating button, guided tour and PDF page to that design. Menu toggles and the
 * scale dialog first record the prior state on an UndoStack, then write the change in a Realm
 * transaction. Realm change listeners on the design and on its shape query then resync the menu
 * checks and undo/redo state and redraw the editor view. The undo stack is kept in a data fragment
 * found by tag and is reused when the fragment is restored from saved state. onActivityCreated
 * must run before the menu, the listeners or the toggles are used, because it sets the design,
 * realm, shape query, undo stack and editor that they all read.
 */
package com.cyratec.luthierlab.tools.design.shape;

import android.annotation.SuppressLint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;
import com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle;
import com.cyratec.luthierlab.navdrawer.navitems.NavItem_Tool;
import com.cyratec.luthierlab.tools.FabResId;
import com.cyratec.luthierlab.tools.design.shape.editor.EditorType.SubEditorType;
import com.cyratec.luthierlab.tools.design.shape.editor.ShapeEditorView;

import app.binding.ShapeToolBinding;
import app.design.ui.DesignToolFragment;
import app.design.ui.UnitConverter;
import dialog.input.CloneResultContract;
import dialog.input.NumberInputDialog;
import help.HelpActivity;
import app.outline.OutlineBuilder;
import app.page.DataFragment;
import app.page.PageState;
import app.page.PageStateProvider;

import io.realm.ObjectChangeSet;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmResults;

import java.util.Objects;

public class ShapeFragment extends DesignToolFragment
        implements CloneResultContract.CloneResultListener, RealmObjectChangeListener<RealmModel>, OrderedRealmCollectionChangeListener<RealmResults<Shape>> {

    /**
     * Static, so every instance shares it and other code can reach it through getShapeEditor; each
     * run of onActivityCreated replaces it with a new editor view.
     */
    private static ShapeEditorView shapeEditor;

    private static final NavItem_Tool navItem = NavItem_Tool.shape;

    private UndoStack undoStack;

    private HelpActivity activity;
    private Realm realm;
    private ShapeToolBinding binding;
    private RealmResults<Shape> shapes;
    /**
     * Captured in onCreateOptionsMenu; syncSettingsMenu and syncShapeMenu read it without null
     * checks, so it must be set before they run.
     */
    private Menu menu;

    public static ShapeEditorView getShapeEditor() {
        return shapeEditor;
    }

    /**
     * Finds or adds the data fragment tagged "UNDO_STACK" and reuses the stack it holds, creating
     * a new one when there is none or reset is true. Design and realm are attached again on every
     * call, because a stored stack may still hold those of an earlier instance.
     */
    private UndoStack obtainUndoStack(Design design, Realm realm, FragmentManager fragmentManager, boolean reset) {
        DataFragment fragment = DataFragment.getOrAddFragment(fragmentManager, "UNDO_STACK");
        UndoStack undoStack = (UndoStack) fragment.getData();

        if (undoStack == null || reset) {
            undoStack = new UndoStack();
            fragment.setData(undoStack);
        }

        undoStack.setDesign(design);
        undoStack.setRealm(realm);

        return undoStack;
    }

    private void onFabClick(FabResId fabResId, View view) {
        final ShapeEditorView canvas = shapeEditor;
        // Reads the static editor, so zoom applies to whichever editor view was created last.
        toggleZoom(canvas, fabResId);
    }

    @Keep
    public static ShapeFragment newInstance(String designId, PageState ps) {

        ShapeFragment fragment = new ShapeFragment();
        Bundle args = ItemIds.createItemIdBundle(designId);
        if (ps != null)
            ps.saveToBundle(args);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;

        inflater.inflate(R.menu.fragment_shape_editor_menu, menu);

        // These run after inflation because they look up items in the menu that was just inflated.
        syncSettingsMenu();
        syncShapeMenu();
        updateUndoMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set before the view is built so that onCreateOptionsMenu gets called for this fragment.
        setHasOptionsMenu(true);
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Throws if the superclass returns no view; onDestroyView clears the binding again.
        binding = ShapeToolBinding.bind(Objects.requireNonNull(root));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The editor is null if onActivityCreated never ran.
        if (shapeEditor != null)
            shapeEditor.recycleBuffer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void toggleBassCutAway(boolean value) {
        // The push comes before the write so the step holds the value from before the toggle; each
        // toggle method below keeps this order.
        undoStack.push(SubEditorType.BASS_CUT_AWAY);
        realm.executeTransaction(realm -> setBassCutAway(value, realm));
    }

    private void toggleLeftHanded(boolean value) {
        undoStack.push(SubEditorType.LEFT_HANDED);
        realm.executeTransaction(realm -> setLeftHanded(value, realm));
    }

    private void toggleMetric(boolean value) {
        undoStack.push(SubEditorType.METRIC);
        realm.executeTransaction(realm -> setMetric(value, realm));
    }

    private void toggleSplitCircles(boolean value) {
        undoStack.push(SubEditorType.SPLIT_CIRCLES);
        realm.executeTransaction(realm -> setSplitCircles(value, realm));

        // Keep the waist width at or above its constrained minimum.
        float minWidth = design.getShape().getWaistConstraints().limitWaistWidth(3);
        // A second transaction runs after the split change: a waist narrower than the new limit is
        // widened to it, and a wider waist is left as it is.
        if (minWidth > design.getShape().getWaistCircle().getWidth()) {
            realm.executeTransaction(realm -> setWaistWidth(minWidth, realm));
        }
    }

    private void toggleCutAway(boolean value) {
        undoStack.push(SubEditorType.CUT_AWAY);
        realm.executeTransaction(realm -> setTrebleCutAway(value, realm));
    }

    private void toggleSymmetricalCutAway(boolean value) {
        undoStack.push(SubEditorType.SYMMETRICAL_CUT_AWAY);
        realm.executeTransaction(realm -> setSymmetricalCutAway(value, realm));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // On a design that can't be edited, any action other than help or share is consumed here
        // and asks the user to clone the design instead.
        if (item.getItemId() != R.id.menu_help && item.getItemId() != R.id.menu_share && !design.isEditable(realm)) {
            showConfirmClone("pending_edit_shape");
            return true;
        }

        if (item.getItemId() == R.id.menu_shape_undo) {
            undoStack.undo();
            return true;
        }

        if (item.getItemId() == R.id.menu_shape_redo) {
            undoStack.redo();
            return true;
        }

        if (item.getItemId() == R.id.menu_split_circles) {
            // Each toggle passes the inverse of the current flag, so repeated taps flip it back
            // and forth.
            toggleSplitCircles(!design.getShape().isSplitCircles());
            return true;
        }

        if (item.getItemId() == R.id.menu_cut_away) {
            toggleCutAway(!design.getShape().isTrebleCutAway());
            return true;
        }

        if (item.getItemId() == R.id.menu_symmetrical_cut_away) {
            toggleSymmetricalCutAway(!design.getShape().isSymmetricalCutAway());
            return true;
        }

        if (item.getItemId() == R.id.menu_scale_shape) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // The entry range of 6 to 22 is passed to the dialog, starting from the current ruler
            // length. The result comes back in onInputConfirmed.
            NumberInputDialog numberInput
                    = NumberInputDialog.newMetricInstance(R.string.scale_shape,
                    design.getShape().getRuler().getLength(), 6, 22, getTag(), design.isMetric());
            numberInput.show(fm, "ValueDialog");
            return true;
        }

        if (item.getItemId() == R.id.menu_bass_cut_away) {
            toggleBassCutAway(!design.getShape().isBassCutAway());
            return true;
        }

        if (item.getItemId() == R.id.menu_undo_all) {
            // Undoes every step, each in its own transaction, then refreshes the menu and redraws
            // directly.
            undoStack.undoAll();
            updateUndoMenu();
            shapeEditor.invalidate();
            return true;
        }

        if (item.getItemId() == R.id.menuIsLeftHanded) {
            toggleLeftHanded(!design.isLeftHanded());
            return true;
        }

        if (item.getItemId() == R.id.menu_is_metric) {
            toggleMetric(!design.isMetric());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The menu is null until it has been created; this rechecks the two settings items, which
        // may have changed while the fragment was paused.
        if (menu != null) {

            MenuItem menuItem;

            menuItem = menu.findItem(R.id.menu_is_metric);
            if (menuItem != null) {
                menuItem.setChecked(design.isMetric());
            }

            menuItem = menu.findItem(R.id.menuIsLeftHanded);
            if (menuItem != null) {
                menuItem.setChecked(design.isLeftHanded());
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // While the activity is busy, no listeners are added, so neither onChange runs until the
        // next start.
        if (isActivityBusy())
            return;

        // The design listener drives the settings checks and the shapes listener drives the shape
        // menu; both also refresh the undo state and redraw.
        design.addChangeListener(this);
        shapes.addChangeListener(this);
    }

    @Override
    public void onChange(RealmResults<Shape> element, OrderedCollectionChangeSet changeSet) {
        // this function handles only changes to the shapes collection itself
        OrderedCollectionChangeSet.Range[] changes = changeSet.getChangeRanges();
        // An empty range list means nothing in the collection changed, so no resync or redraw
        // happens.
        if (changes.length == 0)
            return;

        syncShapeMenu();
        updateUndoMenu();
        shapeEditor.invalidate();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Listeners are removed only while the design object is still valid.
        if (!design.isValid())
            return;

        design.removeChangeListener(this);
        if (shapes.isValid()) shapes.removeChangeListener(this);
    }

    /**
     * Goes through recordChange, so a run of edits of the same type merges into one undo step that
     * holds the value from before the first of them.
     */
    public void recordSubEditor(SubEditorType type) {

        undoStack.recordChange(type);
    }

    @Override
    public NavItem_Tool getNavItem() {
        return navItem;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public GuidedTour getGuidedTour() {
        Shape shape = design.getShape();
        UpperCircle u = shape.getUpperCircle();
        LowerCircle l = shape.getLowerCircle();
        WaistCircle w = shape.getWaistCircle();
        SoundHole sh = shape.getSoundHole();
        Ruler ruler = shape.getRuler();

        // Each tour anchor below is converted from model units to view pixels with this scale and
        // then divided by the view's width or height, which gives a fraction of the view. The view
        // must already be measured.
        float scale = OutlineBuilder.computeScaleForView(design, shapeEditor,
                ((HelpActivity) requireActivity()).getPreferences().zoomToScreen.get());
        int width = shapeEditor.getWidth();
        int height = shapeEditor.getHeight();

        // Every vertical anchor adds 32 after scaling and before dividing by the height.
        float pointY = (u.getOffset() + u.getTopRadius()) * scale + 32;
        pointY /= height;

        // For example, a view width of 1000, an upper width of 300, a top radius of 50 and a scale
        // of 2 give x = 100 and pointX = (200 + 500) / 1000 = 0.7.
        float x = (float) u.getWidth() / 2 - u.getTopRadius();
        float pointX = x * scale + (float) width / 2;
        pointX /= width;

        // The waist and lower points are measured back from the ruler length minus their offsets,
        // not forward from zero like the upper point.
        float centerY1 = (ruler.getLength() - w.getOffset()) * scale + 32;
        centerY1 /= height;

        // Unlike the upper and lower points, which subtract their top radius from the half width,
        // the waist point adds it.
        float centerX1 = (float) w.getWidth() / 2 + w.getTopRadius();
        centerX1 = (float) width / 2 + centerX1 * scale;
        centerX1 /= width;

        float y2 = ruler.getLength() - (l.getOffset() + l.getTopRadius());
        y2 = y2 * scale + 32;
        y2 /= height;

        float x3 = (float) l.getWidth() / 2 - l.getTopRadius();
        x3 = x3 * scale + (float) width / 2;
        x3 /= width;

        // When the sound hole radius is 0, a fixed 6 replaces its offset.
        float shht = sh.getRadius() == 0 ? 6 : sh.getOffset();
        shht *= scale;
        shht += 32;
        shht /= height;

        GuidedTour tour = new GuidedTour(activity, shapeEditor, 3);

        tour.addStepForViewDetailed(R.string.shape_editor_overview, shapeEditor, Gravity.CENTER,
                true, .5f, .4f);
        tour.addStep(R.string.undo_shape, R.id.menu_shape_undo, Gravity.BOTTOM);
        tour.addStep(R.string.redo_shape, R.id.menu_shape_redo, Gravity.BOTTOM);
        tour.addStep(R.string.undo_changes, R.id.menu_undo_all, Gravity.BOTTOM);

        tour.addStep(R.string.zoom_to_screen, R.id.shapeFab, Gravity.LEFT);
        tour.addStepForViewDetailed(R.string.edit_upper, shapeEditor, Gravity.LEFT,
                true, pointX, pointY);
        tour.addStepForViewDetailed(R.string.edit_waist, shapeEditor, Gravity.LEFT,
                true, centerX1, centerY1);
        tour.addStepForViewDetailed(R.string.edit_lower, shapeEditor, Gravity.LEFT,
                true, x3, y2);
        tour.addStepForViewDetailed(R.string.edit_soundhole, shapeEditor, Gravity.LEFT,
                true, .5f, shht);
        // The length step reuses the upper circle's vertical fraction, with x fixed at a quarter
        // of the width.
        tour.addStepForViewDetailed(R.string.edit_length, shapeEditor, Gravity.TOP,
                true, .25f, pointY);
        return tour;
    }

    @Override
    public void drawPage(PdfDocument.Page page) {
        // Does nothing when no editor has been created yet.
        if (shapeEditor == null)
            return;

        shapeEditor.drawToPdf(page);
    }

    @Override
    public PageStateProvider getStateProvider() {
        return new ShapeInstanceState();
    }

    @Override
    public void onInputConfirmed(int requestCode, String value) {

        // The typed text is parsed in the design's current unit; requestCode is not checked.
        float f = new UnitConverter(design.isMetric()).parseValue(value);
        Shape shape = design.getShape();

        // Recorded before the write so that the step holds the value from before the scaling.
        undoStack.recordChange(SubEditorType.SCALE);
        realm.executeTransaction(realm -> scaleShape(shape, f, realm));
        shapeEditor.invalidate();
    }

    /**
     * These setters change managed Realm objects and are called only inside executeTransaction,
     * which Realm requires for writes.
     */
    private void setBassCutAway(boolean b, Realm realm) {
        design.getShape().setIsBassCutAway(b);
    }

    private void setLeftHanded(boolean b, Realm realm) {
        design.setIsLeftHanded(b);
    }

    private void setMetric(boolean b, Realm realm) {
        design.setIsMetric(b);
    }

    private void setSplitCircles(boolean b, Realm realm) {
        design.getShape().setSplitCircles(b);
    }

    private void setTrebleCutAway(boolean b, Realm realm) {
        design.getShape().setIsTrebleCutAway(b);
    }

    private void setWaistWidth(float f, Realm realm) {
        design.getShape().getWaistCircle().setWidth(f);
    }

    private void setSymmetricalCutAway(boolean b, Realm realm) {
        design.getShape().setIsSymmetricalCutAway(b);
    }

    private static void scaleShape(Shape shape, float f, Realm realm) {
        shape.scaleDesign(f);
    }

    /**
     * All behaviour comes from PendingEditHandler; the override only forwards to it.
     */
    class ShapeInstanceState extends PendingEditHandler {

        @Override
        public void onStateChanged(PageState newState) {
            super.onStateChanged(newState);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        activity = (HelpActivity) requireActivity();
        realm = activity.getRealm();

        // A design must exist for designId, because every line below reads it.
        design = RealmQueries.findDesignById(realm, designId);

        // Queries the shape whose id matches this design's shape; onStart registers the collection
        // listener on this query.
        shapes = RealmQueries.findShapesById(realm, design.getShape().getId());

        // A null bundle means a fresh start, so the undo history is discarded; on restore the
        // stored stack is kept.
        boolean reset = bundle == null;

        // Creates a data fragment to hold the undo stack.
        undoStack = obtainUndoStack(design, realm, activity.getSupportFragmentManager(), reset);

        // Needs the binding from onCreateView; the new view replaces the static editor for all
        // code that uses it.
        shapeEditor = new ShapeEditorView(activity, this, designId);
        binding.shapeLayout.addView(shapeEditor);

        FabResId fab = binding.shapeFabBinding.fab;
        fab.setOnClickListener(view -> onFabClick(fab, view));
        updateFabIcon(fab);
    }

    @Override
    public void onChange(RealmModel t, @Nullable ObjectChangeSet change) {

        // this function handles changes to the particular modified design;
        if (change == null || change.isDeleted()) {
            return;
        }

        // Reached only for a field change on a design that still exists; a null change set or a
        // deleted design has already returned.
        syncSettingsMenu();
        updateUndoMenu();
        shapeEditor.invalidate();
    }

    private void syncSettingsMenu() {
        // There are no null checks here, so both items must exist in the inflated menu.
        menu.findItem(R.id.menuIsLeftHanded).setChecked(design.isLeftHanded());

        menu.findItem(R.id.menu_is_metric).setChecked(design.isMetric());
    }

    private void syncShapeMenu() {
        menu.findItem(R.id.menu_split_circles).setChecked(design.getShape().isSplitCircles());

        shapeEditor.assignEditors();

        MenuItem cutAwayMenuItem = menu.findItem(R.id.menu_cut_away);
        final boolean isTrebleCutAway = design.getShape().isTrebleCutAway();
        cutAwayMenuItem.setChecked(isTrebleCutAway);

        MenuItem item = menu.findItem(R.id.menu_symmetrical_cut_away);
        // The symmetrical and bass cutaway items are shown only while the treble cutaway is on.
        item.setVisible(design.getShape().isTrebleCutAway());
        item.setChecked(design.getShape().isSymmetricalCutAway());

        item = menu.findItem(R.id.menu_bass_cut_away);
        item.setVisible(isTrebleCutAway);
        item.setChecked(design.getShape().isBassCutAway());
    }

    @Keep
    public static NavItem_Tool getNavItem_forTesting() {
        return navItem;
    }

    private void updateUndoMenu() {

        // Undo-all is hidden, not merely disabled, when there is nothing to undo.
        MenuItem item = menu.findItem(R.id.menu_undo_all);
        if(item != null) {
            item.setVisible(!undoStack.isUndoEmpty());
        }

        item = menu.findItem(R.id.menu_shape_undo);
        if(item != null) {
            item.setEnabled(!undoStack.isUndoEmpty());
            // Disabled icons are drawn at alpha 100 out of 255 so they look greyed out.
            item.getIcon().setAlpha(undoStack.isUndoEmpty() ? 100 : 255);
        }

        item = menu.findItem(R.id.menu_shape_redo);
        if(item != null) {
            item.setEnabled(!undoStack.isRedoEmpty());
            item.getIcon().setAlpha(undoStack.isRedoEmpty() ? 100 : 255);
        }
    }

    @Override
    public int getPageCount() {
        return 1;
    }

    @Override
    public int getUsersGuideResId() {
        return R.string.href_shape;
    }
}
