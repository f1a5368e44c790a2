/*
 * Editor view for one galrilia pattern. The constructor picks the pattern by the page fragment's
 * position and builds one tool per mode. onTouchEvent reads the current mode from the page
 * fragment, hands each event to that mode's tool, then invalidates for a redraw. Selected brace
 * ids live in a set that is changed through addSelectedBrace and clearSelection, read through
 * isSelected, kept in step with the page fragment's delete button, and saved with instance state.
 * The inner GalriliaRenderer draws ruler, outline and pattern, plus selection and tool preview on
 * screen; drawToPdf uses a second renderer that skips those overlays.
 */
package com.cyratec.luthierlab.tools.design.braces;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.PointerIcon;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.design.Galrilia.Brace;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.utils.Utils;

import app.galrilia.tool.MoveBraceTool;
import app.galrilia.tool.SelectBraceTool;
import app.galrilia.tool.SplineBraceTool;
import app.galrilia.tool.StraightBraceTool;
import app.galrilia.tool.XBraceTool;
import drawing.DesignOutlinePainter;
import help.HelpActivity;
import io.realm.Realm;
import app.outline.OutlineBuilder;
import app.page.CanvasPainter;
import app.paint.StrokePaint;
import shapes.LineShape;
import shapes.Shape2;
import app.design.ui.DesignView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Editor view for one galrilia pattern (top or back), routing touches to the tool of the current
 * mode and drawing pattern, selection and tool preview.
 */
@SuppressLint("ViewConstructor")
public class GalriliaView extends DesignView {
    /**
     * Ids of the selected braces, mirrored to the delete button's visibility and saved in
     * onSaveInstanceState.
     */
    private final HashSet<String> selectedBraceIds;
    private final BracesPageFragment pageFragment;
    private final GalriliaPattern pattern;
    private final boolean isTop;
    private final StraightBraceTool straightTool;
    private final XBraceTool xTool;

    public GalriliaView(HelpActivity activity, BracesPageFragment pageFragment, String designName, boolean top) {
        super(activity, null, 0, designName, false);
        this.pageFragment = pageFragment;
        isTop = top;
        // Android saves view state only for views with an id, and distinct ids keep the saved
        // selections of the top and back views apart.
        setId(top ? R.id.galrilia_top_view : R.id.galrilia_back_view);
        setSaveEnabled(true);
        pattern = design.getGalriliaPattern(pageFragment.getPagePosition());
        straightTool = new StraightBraceTool(activity, design, isTop);
        xTool = new XBraceTool(activity, design, isTop);
        splineTool = new SplineBraceTool(activity, design, isTop, this);

        selectedBraceIds = new HashSet<>();
        selectTool = new SelectBraceTool(activity, design, isTop, this);
        moveTool = new MoveBraceTool(activity, design, isTop, this);
        // Screen renderer (forPdf false), so selection and tool previews are drawn.
        toolState = new GalriliaRenderer(false);
        // setContextClickable exists from API 23.
        if (Utils.isSdkAtLeast(23)) {
            setContextClickable(true);
        }
    }

    private void deleteSelected(Realm realm) {
        pattern.deleteSelectedBraces(selectedBraceIds);
    }

    @Override
    protected void drawOverlay() {
        if (renderState.beginDraw()) {
            toolState.drawContent(canvasState.getCanvas());
        }
    }

    public BracesPageFragment getBracesPageFragment() {
        return pageFragment;
    }

    @TargetApi(24)
    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent me, int pointerIndex) {
        return pageFragment.getCurrentMode().getPointerIcon(hostActivity);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Unwraps the Bundle built by onSaveInstanceState. Saved ids are added to the current set,
        // and super must get back its own inner state. Any other state type goes to super
        // unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            state = bundle.getParcelable("instanceState");
            ArrayList<String> selected = bundle.getStringArrayList("selected");
            if (selected != null) {
                selectedBraceIds.addAll(selected);
            }
            pageFragment.setDeleteSelectedVisible(!selectedBraceIds.isEmpty());
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        Parcelable state = super.onSaveInstanceState();
        bundle.putParcelable("instanceState", state);
        // Bundle stores string lists only as ArrayList, so the set is copied into one.
        bundle.putStringArrayList("selected", new ArrayList<>(selectedBraceIds));
        return bundle;
    }

    private final SelectBraceTool selectTool;
    private final MoveBraceTool moveTool;

    private final SplineBraceTool splineTool;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        if (!pageFragment.hasParentFragment()) {
            // page fragment is not ready; consume the event without handling it
            return true;
        }
        BraceEditMode mode = pageFragment.getCurrentMode();
        // Any drawing mode drops the current selection, and this runs on every event in those
        // modes, not only the first.
        if (mode.isDrawing()) {
            // getting rid of existing selections
            selectTool.clearSelection();
        }
        switch (mode) {
            case SELECT_MODE:
                Realm realm = ((RealmProvider) hostActivity).getRealm();
                // In a design that is not editable, only ACTION_DOWN is intercepted and turned
                // into a pending request on the page fragment. Later events of the same gesture,
                // such as MOVE and UP, still reach the select tool.
                if (design.isEditable(realm) || me.getAction() != MotionEvent.ACTION_DOWN) {
                    selectTool.handleTouch(me);
                } else {
                    pageFragment.requestPendingAction("pending_screen_touch)");
                }
                break;
            case MOVE_MODE:
                moveTool.handleTouch(me);
                break;
            case STRAIGHT_MODE:
                straightTool.handleTouch(me);
                break;
            case X_MODE:
                xTool.handleTouch(me);
                break;
            case SPLINE_MODE:
                splineTool.handleTouch(me);
                break;
        }

        // Every event redraws and returns true, so the view keeps receiving the rest of each
        // gesture even when no tool acted.
        requestRedraw();
        return true;
    }

    public void addSelectedBrace(String braceId) {
        selectedBraceIds.add(braceId);
        pageFragment.setDeleteSelectedVisible(true);
    }

    public void clearSelection() {
        selectedBraceIds.clear();
        pageFragment.setDeleteSelectedVisible(false);
    }

    public void deleteSelection() {
        HelpActivity activity = (HelpActivity) hostActivity;
        Realm realm = activity.getRealm();
        if (realm != null) {
            // Deletion runs inside a Realm transaction. When no Realm is available nothing is
            // deleted, but the selection is still cleared.
            realm.executeTransaction(realm1 -> deleteSelected(realm1));
        }
        clearSelection();
        pageFragment.setDeleteSelectedVisible(false);
    }

    protected void drawToPdf(PdfDocument.Page page) {
        // A separate renderer built with forPdf true uses PDF paints and skips selection and
        // preview drawing. It is handed to pdf.GalriliaRenderer.show for output.
        GalriliaRenderer renderer = new GalriliaRenderer(true);
        pdf.GalriliaRenderer.show(hostActivity, page, design, renderer, isTop);
    }

    public void requestRedraw() {
        renderState.invalidate();
    }

    public boolean hasSelection() {
        return !selectedBraceIds.isEmpty();
    }

    public boolean isSelected(String braceId) {
        // Compares by string equality, so a different String object with the same text counts as
        // selected.
        for (String id: selectedBraceIds) {
            if (id.equals(braceId)) {
                return true;
            }
        }
        return false;
    }

    public void switchToMoveMode() {
        // onTouchEvent and drawModeOverlay read the mode only through pageFragment.getCurrentMode.
        pageFragment.setModeOnParent(BraceEditMode.MOVE_MODE);
    }

    /**
     * Draws one frame of the editor. Each instance holds its own paints, chosen by forPdf, and its
     * own reusable element lists, so the screen and PDF renderers never share buffers.
     */
    class GalriliaRenderer extends CanvasPainter {
        private final OutlineBuilder outlineBuilder;
        private final ArrayList<Shape2> rulerElements;
        private final ArrayList<Shape2> galriliaElements;
        private final Paint backgroundPaint;
        /**
         * Picked by page position, like the view's own pattern field.
         */
        private final GalriliaPattern pattern;
        private final boolean forPdf;
        private final Paint shapePaint;
        private final Paint editorPaint;
        private final Paint selectPaint;
        private final Paint contourPaint;
        /**
         * Scratch rectangle reused for every ruler line, so no RectF is allocated per line.
         */
        private final RectF bounds = new RectF();
        private final ArrayList<Shape2> braceDrawElements;

        private GalriliaRenderer(boolean forPdf) {
            outlineBuilder = new OutlineBuilder(design);
            pattern = design.getGalriliaPattern(pageFragment.getPagePosition());
            this.forPdf = forPdf;
            rulerElements = new ArrayList<>();
            galriliaElements = new ArrayList<>();
            braceDrawElements = new ArrayList<>();

            backgroundPaint = StrokePaint.create(forPdf, R.color.colorShapeBackground);
            shapePaint = StrokePaint.create(forPdf, R.color.colorShape);
            editorPaint = StrokePaint.create(forPdf, R.color.colorShapeEditor);
            selectPaint = StrokePaint.createSized(forPdf, R.color.colorBraceSelect, StrokePaint.StrokeWidths.heavy);
            contourPaint = StrokePaint.createSizedStyled(forPdf, R.color.colorContour, StrokePaint.StrokeWidths.thin, Paint.Style.FILL_AND_STROKE);
        }

        /**
         * Create collection of Lines for grid and scale line for Ruler
         * @return collection of ruler elements
         */
        private ArrayList<Shape2> buildRulerElements() {
            // The first line has left and right at 0, with top at 0 and bottom at the ruler
            // length.
            rulerElements.clear();
            bounds.set(0, 0, 0, design.getShape().getRuler().getLength());
            LineShape.addLine(bounds, rulerElements);

            if (pageFragment.isGridShown()) {
                // Horizontal grid lines span left -9 to right 9, with y stepping from 0 to 22.
                // With the 0.5 step that gives 45 lines (0, 0.5, ... 22); with the 0.3937 step it
                // gives 56, the last near 21.65.
                bounds.set(-9.0F, 0, 9.0F, 0);
                float increment = design.isMetric() ? 0.3937F : 0.5F;
                for (float y = 0; y <= 22; y += increment) {
                    bounds.top = y;
                    bounds.bottom = y;
                    LineShape.addLine(bounds, rulerElements);
                }
                // Vertical lines step x from 0 to 9 and are added both at x and mirrored at -x.
                // With the 0.5 step that is 19 positions and 38 lines, and the pair at x = 0 lands
                // on the same spot.
                bounds.set(0, 0, 0, 22);
                for (float x = 0; x <= 9.0F; x += increment) {
                    bounds.left = x;
                    bounds.right = x;
                    LineShape.addLine(bounds, rulerElements);
                    bounds.right = bounds.left = -x;
                    LineShape.addLine(bounds, rulerElements);
                }
            }

            return rulerElements;
        }

        /**
         * A preview is drawn only once the active tool reports it has moved, and select and move
         * modes draw nothing here. The spline preview also draws its handles in the selection
         * paint.
         */
        private void drawModeOverlay(Canvas canvas, float canvasScale, ArrayList<Shape2> bodyOutline) {
            int canvasWidth = canvas.getWidth();
            BraceEditMode mode = pageFragment.getCurrentMode();
            switch (mode) {
                case STRAIGHT_MODE: {
                    if (straightTool.isMoved()) {
                        Shape2.drawAll(canvas, straightTool.straightPoints(canvasScale, canvasWidth, bodyOutline), canvasScale, editorPaint);
                    }
                    break;
                }
                case X_MODE: {
                    if (xTool.isMoved()) {
                        Shape2.drawAll(canvas, xTool.xPoints(canvasScale, canvasWidth, bodyOutline), canvasScale, editorPaint);
                    }
                    break;
                }
                case SPLINE_MODE: {
                    if (splineTool.isMoved()) {
                        Shape2.drawAll(canvas, splineTool.curvePoints(canvasScale, canvasWidth, bodyOutline), canvasScale, editorPaint);
                        Shape2.drawAll(canvas, splineTool.collectHandles(canvasScale, canvasWidth, bodyOutline), canvasScale, selectPaint);
                    }
                    break;
                }
            }
        }

        /**
         * braceDrawElements is refilled for each selected brace: first its points in the heavy
         * selection paint, then the point centres on top in the filled contour paint.
         */
        private void drawSelectedBraces(Canvas canvas, float canvasScale) {
            for (Brace brace: pattern.getBraceList()) {
                if (isSelected(brace.getId())) {
                    brace.drawPoints(braceDrawElements);
                    Shape2.drawAll(canvas, braceDrawElements, canvasScale, selectPaint);
                    brace.drawPointCenters(braceDrawElements);
                    Shape2.drawAll(canvas, braceDrawElements, canvasScale, contourPaint);
                }
            }
        }

        /**
         * Draw brace labels on the supplied canvas
         *
         * @param canvas: canvas to which to draw
         */
        private void drawGalriliaPattern(Canvas canvas) {
            // Labels take pattern index 0 for the top view and 1 for the back.
            ArrayList<Brace> braces = design.getGalriliaPattern(isTop ? 0 : 1).getBraceList();
            new BraceLabelPainter(canvas, braces).draw();
        }

        /**
         * Draw design outline on supplied canvas
         *
         * @param canvas: canvas to which to draw
         */
        private void drawDesignOutline(Canvas canvas) {
            new DesignOutlinePainter(canvas, design, isTop).draw();
        }

        @Override
        public void draw(Canvas canvas, Canvas pdfCanvas) {
            super.draw(canvas, pdfCanvas);
            drawGalriliaPattern(canvas);
            // Labels go to the bitmap canvas and the design outline to the PDF canvas.
            drawDesignOutline(pdfCanvas);
        }

        @Override
        public void drawContent(Canvas canvas) {
            Shape2.resetPools();
            // Label measurement follows the zoomToScreen preference on screen only; PDF output
            // always scales without it.
            boolean measureLabels = forPdf ? false : ((HelpActivity)getActivity()).getPreferences().zoomToScreen.get();
            float canvasScale = OutlineBuilder.computeScaleForCanvas(design, canvas, measureLabels);

            // Drawing order sets the layering: ruler and grid at the back, then body outline and
            // pattern, then on screen the selection and tool preview on top.
            Shape2.drawAll(canvas, buildRulerElements(), canvasScale, backgroundPaint);
            // Side 17 is used for the top and 0 for the back. The built outline is also passed to
            // the tools, so their previews use the same outline.
            int side = isTop ? 17 : 0;
            ArrayList<Shape2> bodyOutline = outlineBuilder.buildOutline(side);
            Shape2.drawAll(canvas, bodyOutline, canvasScale, shapePaint);
            Shape2.drawAll(canvas, pattern.createGalriliaPatternDrawElements(galriliaElements), canvasScale, shapePaint);
            if (!forPdf) {
                drawSelectedBraces(canvas, canvasScale);
                drawModeOverlay(canvas, canvasScale, bodyOutline);
            }

        }
    }
}
