/*
 * Hosts the interactive shape editor: a DesignView whose overlay draws guide arcs for the design's
 * circles, sound hole and cutaways under the instrument outline, and opens a matching
 * ShapeEditorSheet when one is pressed. The constructor builds an OutlineBuilder over the design
 * and hands it to a ShapePathBuilder, which owns the guide geometry, the hit rectangles and the
 * selection. The inner ShapeRenderer draws both layers each time drawOverlay runs. onTouchEvent
 * maps a press into design units, hit-tests the guide indices in a fixed priority and shows one
 * sheet, while setSelectedEditor maps an editor type back to the same indices for highlighting.
 * assignEditors decides whether the split or unsplit sheets fill the circle and cutaway slots, and
 * instance state saves the current tab of each slot.
 */
package com.cyratec.luthierlab.tools.design.shape.editor;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;

import app.design.ui.DesignView;
import app.outline.OutlineBuilder;
import app.page.CanvasPainter;
import app.paint.StrokePaint;
import help.HelpActivity;
import shapes.Shape2;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.tools.design.shape.ShapeFragment;
import com.cyratec.luthierlab.utils.Utils;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Draws a design outline that the Luthier can interact with.
 */
@SuppressLint("ViewConstructor")
public class ShapeEditorView extends DesignView {

    /**
     * One sheet per EditorType, all built once in the constructor; the circle and cutaway sheets
     * come in unsplit and split pairs, and onTouchEvent only shows the pair member that
     * assignEditors put into a slot.
     */
    private final ShapeEditorSheet rulerEditor;
    private final ShapeEditorSheet soundHoleEditor;
    private final ShapeEditorSheet upperCircleEditorUnsplit;
    private final ShapeEditorSheet waistCircleEditorUnsplit;
    private final ShapeEditorSheet lowerCircleEditorUnsplit;
    private final ShapeEditorSheet upperCircleSplitEditor;
    private final ShapeEditorSheet waistCircleSplitEditor;
    private final ShapeEditorSheet lowerCircleSplitEditor;
    private final ShapeEditorSheet trebleCutEditor;
    private final ShapeEditorSheet trebleEdgeEditor;
    private final ShapeEditorSheet bassCutEditor;
    private final ShapeEditorSheet bassEdgeEditor;
    private final ShapeEditorSheet trebleCutSplitEditor;
    private final ShapeEditorSheet trebleEdgeSplitEditor;
    private final ShapeEditorSheet bassCutSplitEditor;
    private final ShapeEditorSheet bassEdgeSplitEditor;
    private final ShapeFragment shapeFragment;
    private final ShapePathBuilder pathBuilder;
    private final OutlineBuilder instrumentShape;
    /**
     * Set by onTouchEvent to the sheet it opens; null before the first press and after
     * resetSelection.
     */
    private ShapeEditorSheet currentEditor;
    /**
     * Slots that assignEditors fills with either the split or the unsplit sheet; onTouchEvent and
     * instance state go through these, not through the fixed fields.
     */
    private ShapeEditorSheet upperCircleEditor;
    private ShapeEditorSheet lowerCircleEditor;
    private ShapeEditorSheet waistCircleEditor;
    private ShapeEditorSheet trebleCutAwayCutEditor;
    private ShapeEditorSheet trebleCutAwayEdgeEditor;
    private ShapeEditorSheet bassCutAwayCutEditor;
    private ShapeEditorSheet bassCutAwayEdgeEditor;

    public ShapeEditorView(HelpActivity context, ShapeFragment parent, String designId) {
        super(context, null, 0, designId, true);
        this.setId(R.id.instrument_shape_editor_view);
        shapeFragment = parent;
        // One OutlineBuilder feeds both the guide geometry and the outline drawn by ShapeRenderer,
        // so the two layers share one set of measurements.
        instrumentShape = new OutlineBuilder(design);
        pathBuilder = new ShapePathBuilder(instrumentShape);
        // toolState is the painter that drawOverlay calls; false selects the on-screen variant,
        // which reads the zoomToScreen preference.
        toolState = new ShapeRenderer(false);

        currentEditor = null;
        rulerEditor = ShapeEditorSheet.newInstance(EditorType.RULER);
        soundHoleEditor = ShapeEditorSheet.newInstance(EditorType.SOUND_HOLE);
        upperCircleEditorUnsplit = ShapeEditorSheet.newInstance(EditorType.UPPER_CIRCLE);
        waistCircleEditorUnsplit = ShapeEditorSheet.newInstance(EditorType.WAIST_CIRCLE);
        lowerCircleEditorUnsplit = ShapeEditorSheet.newInstance(EditorType.LOWER_CIRCLE);
        upperCircleSplitEditor = ShapeEditorSheet.newInstance(EditorType.UPPER_CIRCLE_SPLIT);
        waistCircleSplitEditor = ShapeEditorSheet.newInstance(EditorType.WAIST_CIRCLE_SPLIT);
        lowerCircleSplitEditor = ShapeEditorSheet.newInstance(EditorType.LOWER_CIRCLE_SPLIT);
        trebleCutEditor = ShapeEditorSheet.newInstance(EditorType.TREBLE_CUT_AWAY_CUT);
        trebleEdgeEditor = ShapeEditorSheet.newInstance(EditorType.TREBLE_CUT_AWAY_EDGE);
        bassCutEditor = ShapeEditorSheet.newInstance(EditorType.BASS_CUT_AWAY_CUT);
        bassEdgeEditor = ShapeEditorSheet.newInstance(EditorType.BASS_CUT_AWAY_EDGE);
        trebleCutSplitEditor = ShapeEditorSheet.newInstance(EditorType.TREBLE_CUT_AWAY_CUT_SPLIT);
        trebleEdgeSplitEditor = ShapeEditorSheet.newInstance(EditorType.TREBLE_CUT_AWAY_EDGE_SPLIT);
        bassCutSplitEditor = ShapeEditorSheet.newInstance(EditorType.BASS_CUT_AWAY_CUT_SPLIT);
        bassEdgeSplitEditor = ShapeEditorSheet.newInstance(EditorType.BASS_CUT_AWAY_EDGE_SPLIT);

        // Runs after all sixteen sheets exist, so every slot points at a constructed sheet.
        assignEditors();
        // setContextClickable exists only from API 23, hence the guard.
        if (Utils.isSdkAtLeast(23)) {
            this.setContextClickable(true);
        }
    }

    @Override
    protected void drawOverlay() {
        toolState.drawContent(canvasState.getCanvas());
    }

    public void resetSelection() {

        // Clears both the indices and the highlighted rectangles, so the next drawContent
        // highlights nothing.
        pathBuilder.clearSelection();
        currentEditor = null;
    }

    public ShapeEditorSheet getCurrentShapeEditor() {
        return currentEditor;
    }

    public OutlineBuilder getInstrumentShape() {
        return instrumentShape;
    }

    public ShapeFragment getShapeFragment() {
        return shapeFragment;
    }

    public ArrayList<Shape2> getShapeList() {
        // Drawing first is what fills ShapeRenderer.shapes, which is null before any draw; as a
        // side effect the overlay is redrawn into the canvas.
        toolState.drawContent(canvasState.getCanvas());
        return ((ShapeRenderer) toolState).getPaths();
    }

    public void drawToPdf(PdfDocument.Page page) {
        // true builds the export variant; pdf.ShapeRenderer, which receives it, is a different
        // class from the inner ShapeRenderer.
        ShapeDrawer pdfView = new ShapeDrawer(true, design, (HelpActivity) getActivity());
        pdf.ShapeRenderer.show(hostActivity, page, design, pdfView);
    }

    public boolean isMetric() {
        return design.isMetric();
    }

    public void recycleBuffer() {
        // Android cannot draw a recycled Bitmap, so the canvas state must not be drawn to after
        // this call.
        if (canvasState != null && canvasState.getBitmap() != null) {
            canvasState.getBitmap().recycle();
        }
    }

    /**
     * The slots do not update themselves, so this must be called again whenever the split-circles
     * flag changes; with isSplitCircles true, a press on the upper circle opens the
     * UPPER_CIRCLE_SPLIT sheet, otherwise the UPPER_CIRCLE one.
     */
    public void assignEditors() {
        if (design.getShape().isSplitCircles()) {
            upperCircleEditor = upperCircleSplitEditor;
            waistCircleEditor = waistCircleSplitEditor;
            lowerCircleEditor = lowerCircleSplitEditor;
            trebleCutAwayEdgeEditor = trebleEdgeSplitEditor;
            trebleCutAwayCutEditor = trebleCutSplitEditor;
            bassCutAwayEdgeEditor = bassEdgeSplitEditor;
            bassCutAwayCutEditor = bassCutSplitEditor;
        } else {
            upperCircleEditor = upperCircleEditorUnsplit;
            waistCircleEditor = waistCircleEditorUnsplit;
            lowerCircleEditor = lowerCircleEditorUnsplit;
            trebleCutAwayEdgeEditor = trebleEdgeEditor;
            trebleCutAwayCutEditor = trebleCutEditor;
            bassCutAwayEdgeEditor = bassEdgeEditor;
            bassCutAwayCutEditor = bassCutEditor;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A non-Bundle state skips the tab restore and goes straight to the superclass. The keys
        // mirror onSaveInstanceState, and a missing key reads as tab 0, Bundle's default.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            if (rulerEditor != null) {
                rulerEditor.setCurrentTab(bundle.getInt("ruleTab"));
            }
            if (soundHoleEditor != null) {
                soundHoleEditor.setCurrentTab(bundle.getInt("soundHoleTab"));
            }
            if (upperCircleEditor != null) {
                upperCircleEditor.setCurrentTab(bundle.getInt("upperCircleTab"));
            }
            if (lowerCircleEditor != null) {
                lowerCircleEditor.setCurrentTab(bundle.getInt("lowerCircleTab"));
            }
            if (waistCircleEditor != null) {
                waistCircleEditor.setCurrentTab(bundle.getInt("waistCircleTab"));
            }
            if (trebleCutAwayCutEditor != null) {
                trebleCutAwayCutEditor.setCurrentTab(bundle.getInt("trebleCutAwayCutTab"));
            }
            if (trebleCutAwayEdgeEditor != null) {
                trebleCutAwayEdgeEditor.setCurrentTab(bundle.getInt("trebleCutAwayEdgeTab"));
            }
            if (bassCutAwayCutEditor != null) {
                bassCutAwayCutEditor.setCurrentTab(bundle.getInt("bassCutAwayCutTab"));
            }
            if (bassCutAwayEdgeEditor != null) {
                bassCutAwayEdgeEditor.setCurrentTab(bundle.getInt("bassCutAwayEdgeTab"));
            }
            // The superclass gets back exactly the state it saved, not the wrapping Bundle.
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is nested under superState so that onRestoreInstanceState can
        // unwrap it.
        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable("superState", superState);
        bundle.putInt("ruleTab", rulerEditor.getCurrentTab());
        bundle.putInt("soundHoleTab", soundHoleEditor.getCurrentTab());
        // Only the nine slot sheets are saved, and the unused split or unsplit partners are not. A
        // tab saved from one variant is restored into whichever variant assignEditors has chosen
        // at restore time.
        bundle.putInt("upperCircleTab", upperCircleEditor.getCurrentTab());
        bundle.putInt("lowerCircleTab", lowerCircleEditor.getCurrentTab());
        bundle.putInt("waistCircleTab", waistCircleEditor.getCurrentTab());
        bundle.putInt("trebleCutAwayCutTab", trebleCutAwayCutEditor.getCurrentTab());
        bundle.putInt("trebleCutAwayEdgeTab", trebleCutAwayEdgeEditor.getCurrentTab());
        bundle.putInt("bassCutAwayCutTab", bassCutAwayCutEditor.getCurrentTab());
        bundle.putInt("bassCutAwayEdgeTab", bassCutAwayEdgeEditor.getCurrentTab());
        return bundle;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Without a host activity there is no Realm and no fragment manager, so the event is
        // declined.
        if (hostActivity == null) return false;
        Realm realm = ((RealmProvider) hostActivity).getRealm();
        // A press on a non-editable design prompts for a clone instead of editing; returning false
        // on a down event keeps the rest of that gesture away from this view.
        if (!design.isEditable(realm) && event.getAction() == MotionEvent.ACTION_DOWN) {
            shapeFragment.showConfirmClone("pending_screen_touch)");
            return false;
        }

        float x, y, adjX, adjY;
        Canvas canvas = canvasState.getCanvas();
        // The scale is derived from the canvas size, so there is nothing to test against without a
        // canvas.
        if (canvas == null) {
            return false;
        }
        boolean hasTreble = design.getShape().isTrebleCutAway();
        // Bass guides count only when the treble cutaway is on, matching buildPaths, which adds
        // the bass arcs only when both cutaways are enabled.
        boolean hasBass = (hasTreble) && design.getShape().isBassCutAway();
        boolean userMetric = ((HelpActivity) getActivity()).getPreferences().zoomToScreen.get();
        // Uses the same inputs as the on-screen drawContent, so touch and drawing share one scale.
        float scale = OutlineBuilder.computeScaleForCanvas(design, canvas, userMetric);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                float xScreenMid = canvas.getWidth() / 2f;
                // Maps the press into design units: x is measured from the canvas centre, and y is
                // measured below the same 32-pixel offset that drawContent passes to drawExcept.
                // For example, width 1080, scale 20 and a press at (740, 232) give (740−540)/20 =
                // 10 and (232−32)/20 = 10.
                adjX = (x - xScreenMid) / scale;
                adjY = (y - 32) / scale;

                // Every press starts from an empty selection.
                pathBuilder.clearSelection();

                FragmentManager manager = hostActivity.getSupportFragmentManager();
                // The tests run in a fixed priority: sound hole 6, treble cut 7–8, treble edge
                // 9–10, bass cut 11–12, bass edge 13–14, then upper 0–1, waist 2–3 and lower 4–5.
                // Where targets overlap the earlier one wins, and a miss on all of them opens the
                // ruler sheet.
                if (pathBuilder.hitTest(adjX, adjY, 6)) {
                    // A sheet that is already added is not shown twice; the press is declined and
                    // currentEditor keeps its value.
                    if (soundHoleEditor.isAdded()) {
                        return false;
                    }
                    soundHoleEditor.show(manager, soundHoleEditor.getTag());
                    currentEditor = soundHoleEditor;
                } else if (hasTreble && (pathBuilder.hitTest(adjX, adjY, 7) || pathBuilder.hitTest(adjX, adjY, 8))) {
                    if (trebleCutAwayCutEditor.isAdded()) {
                        return false;
                    }
                    trebleCutAwayCutEditor.show(manager, trebleCutAwayCutEditor.getTag());
                    currentEditor = trebleCutAwayCutEditor;
                } else if (hasTreble && (pathBuilder.hitTest(adjX, adjY, 9) || pathBuilder.hitTest(adjX, adjY, 10))) {
                    if (trebleCutAwayEdgeEditor.isAdded()) {
                        return false;
                    }
                    trebleCutAwayEdgeEditor.show(manager, trebleCutAwayEdgeEditor.getTag());
                    currentEditor = trebleCutAwayEdgeEditor;
                } else if (hasBass && (pathBuilder.hitTest(adjX, adjY, 11) || pathBuilder.hitTest(adjX, adjY, 12))) {
                    if (bassCutAwayCutEditor.isAdded()) {
                        return false;
                    }
                    bassCutAwayCutEditor.show(manager, bassCutAwayCutEditor.getTag());
                    currentEditor = bassCutAwayCutEditor;
                } else if (hasBass && (pathBuilder.hitTest(adjX, adjY, 13) || pathBuilder.hitTest(adjX, adjY, 14))) {
                    if (bassCutAwayEdgeEditor.isAdded()) {
                        return false;
                    }
                    bassCutAwayEdgeEditor.show(manager, bassCutAwayEdgeEditor.getTag());
                    currentEditor = bassCutAwayEdgeEditor;
                } else if (pathBuilder.hitTest(adjX, adjY, 1) || pathBuilder.hitTest(adjX, adjY, 0)) {
                    if (upperCircleEditor.isAdded()) {
                        return false;
                    }
                    upperCircleEditor.show(manager, upperCircleEditor.getTag());
                    currentEditor = upperCircleEditor;
                } else if (pathBuilder.hitTest(adjX, adjY, 3) || pathBuilder.hitTest(adjX, adjY, 2)) {
                    if (waistCircleEditor.isAdded()) {
                        return false;
                    }
                    waistCircleEditor.show(manager, waistCircleEditor.getTag());
                    currentEditor = waistCircleEditor;
                } else if (pathBuilder.hitTest(adjX, adjY, 5) || pathBuilder.hitTest(adjX, adjY, 4)) {
                    if (lowerCircleEditor.isAdded()) {
                        return false;
                    }
                    lowerCircleEditor.show(manager, lowerCircleEditor.getTag());
                    currentEditor = lowerCircleEditor;
                } else {
                    if (rulerEditor.isAdded()) {
                        return false;
                    }
                    rulerEditor.show(manager, rulerEditor.getTag());
                    currentEditor = rulerEditor;
                }
                // Redraws so the cleared selection takes effect on screen.
                invalidate();
                break;
        }
        // A handled press and every other action are reported as consumed.
        return true;
    }

    /*
     * Highlights the parts of the outline that belong to the given editor.
     */

    public void setSelectedEditor(EditorType editorType) {
        // Adds to the current selection without clearing it first, so switching editors relies on
        // the clear in onTouchEvent or resetSelection; the indices match the hit-test order in
        // onTouchEvent. RULER only clears.
        switch (editorType) {
            case SOUND_HOLE:
                pathBuilder.select(6);
                break;
            case TREBLE_CUT_AWAY_CUT_SPLIT:
            case TREBLE_CUT_AWAY_CUT:
                pathBuilder.select(7);
                pathBuilder.select(8);
                break;
            case BASS_CUT_AWAY_CUT_SPLIT:
            case BASS_CUT_AWAY_CUT:
                pathBuilder.select(11);
                pathBuilder.select(12);
                break;
            case TREBLE_CUT_AWAY_EDGE_SPLIT:
            case TREBLE_CUT_AWAY_EDGE:
                pathBuilder.select(9);
                pathBuilder.select(10);
                break;
            case BASS_CUT_AWAY_EDGE_SPLIT:
            case BASS_CUT_AWAY_EDGE:
                pathBuilder.select(13);
                pathBuilder.select(14);
                break;
            case UPPER_CIRCLE_SPLIT:
            case UPPER_CIRCLE:
                pathBuilder.select(1);
                pathBuilder.select(0);
                break;
            case WAIST_CIRCLE:
            case WAIST_CIRCLE_SPLIT:
                pathBuilder.select(3);
                pathBuilder.select(2);
                break;
            case LOWER_CIRCLE:
            case LOWER_CIRCLE_SPLIT:
                pathBuilder.select(5);
                pathBuilder.select(4);
                break;
            case RULER:
                pathBuilder.clearSelection();
                break;
        }
    }

    /**
     * Renders the editor overlay and the shape outline.
     */
    class ShapeRenderer extends CanvasPainter {

        /**
         * Set from forExport; when true, drawContent ignores the zoomToScreen preference.
         */
        private final boolean dark;
        private final Paint shapePaint;
        private final Paint editorPaint;
        private final Paint highlightPaint;
        /**
         * Outline from the latest drawContent, returned by getPaths; null until the first draw.
         */
        ArrayList<Shape2> shapes;

        /**
         * forExport selects the paint variants in StrokePaint, and the highlight paint uses the
         * thick stroke width.
         */
        private ShapeRenderer(boolean forExport) {
            this.dark = forExport;
            this.shapePaint = StrokePaint.create(forExport, R.color.colorShape);
            this.editorPaint = StrokePaint.create(forExport, R.color.colorShapeEditor);
            this.highlightPaint = StrokePaint.createSized(forExport, R.color.colorShapeEditorHighlight, StrokePaint.StrokeWidths.thick);
        }

        @Override
        public void drawContent(Canvas canvas) {
            Shape2.resetPools();
            boolean userMetric = dark ? false : ((HelpActivity) getActivity()).getPreferences().zoomToScreen.get();
            float scale = OutlineBuilder.computeScaleForCanvas(design, canvas, userMetric);
            // Java evaluates arguments left to right, so buildPaths refills selectedRects from the
            // saved indices before getSelectedRects is read. The guides are drawn before the
            // outline.
            Shape2.drawExcept(canvas, pathBuilder.buildPaths(), scale, editorPaint, highlightPaint, 32, pathBuilder.getSelectedRects());
            // The outline list is rebuilt on every draw and kept in shapes for getShapeList.
            shapes = instrumentShape.buildOutline(15);
            Shape2.drawAll(canvas, shapes, scale, shapePaint);
        }

        protected ArrayList<Shape2> getPaths() {
            return shapes;
        }
    }
}
