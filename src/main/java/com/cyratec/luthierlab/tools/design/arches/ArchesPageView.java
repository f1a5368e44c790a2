/*
 * Renders one arch page of a design, top or back. It draws the body outline, the ruler line, the
 * arch profile, the outlines of the contour levels with their height labels, and rows of arcs
 * across the body every 2 units along the ruler. All drawing lives in the inner ContourRenderer,
 * which shares one bounds rectangle and reuses list fields that are cleared and refilled on each
 * pass. The screen renderer is kept in toolState, while printPage builds a separate PDF renderer.
 * drawContourLabels needs the outline that drawContent stores in contourArcs, and contour levels
 * step down from the arch height by contourInterval.
 */
package com.cyratec.luthierlab.tools.design.arches;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;

import androidx.annotation.Keep;

import logging.ErrorLogger;
import app.outline.OutlineBuilder;
import app.page.CanvasPainter;
import app.paint.StrokePaint;
import app.paint.TextStylePaint;
import pdf.ArchesRenderer;
import app.design.ui.ScalableDesignView;
import app.design.ui.UnitConverter;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Arches;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.settings.preferences.MyPreferences;

import help.HelpActivity;

import shapes.LineShape;
import shapes.Shape2;
import shapes.TextShape;

import java.util.ArrayList;

/**
 * Draw arches
 */
@SuppressLint("ViewConstructor")
public class ArchesPageView extends ScalableDesignView {

	private final boolean isTopView;
	/**
	 * Read on every draw pass, so a value from setContourInterval applies at the next redraw.
	 */
	private float contourInterval;

	private final ArchesPageFragment archesFragment;

	private final Arches arches;
	private final Fretboard fretboard;

	public ArchesPageView(final HelpActivity activity, final String designId,
						  final boolean isTopView, final float contourInterval, final ArchesPageFragment archesFragment) {
		super(activity, null, 0, designId, /*showMeasurements*/ false);

		this.archesFragment = archesFragment;
		this.isTopView = isTopView;
		this.contourInterval = contourInterval;
		
		// Separate ids for the top and back views keep their saved view state apart.
		setId(isTopView ? R.id.arches_top_view : R.id.arches_back_view);
		setSaveEnabled(true);

		// Captured once: later changes to the ruler length or lower circle width are not seen by
		// this view.
		rulerLength = design.getShape().getRuler().getLength();
		lowerCircleWidth = design.getShape().getLowerCircle().getWidth();
		fretboard = design.getFretboard();
		arches = design.getArches();

		// The screen renderer; clearContours casts toolState back to ContourRenderer, so it must
		// stay this type.
		toolState = new ContourRenderer(/*forPdf*/false);
	}

	private final float rulerLength;
	private final float lowerCircleWidth;

	private float getArchHeight() {
		// A zero height for the chosen side makes drawContent stop after the body outline.
		return (isTopView ? arches.getTopHeight() : arches.getBackHeight());
	}

	private boolean isFragmentReady() {
		return archesFragment.isArchesFragmentReady();
	}

	@Override
	protected void drawOverlay() {
		if (renderState.beginDraw()) { toolState.drawContent(canvasState.getCanvas()); }
	}

	@SuppressWarnings("unused")
	@Keep
	public ArchesPageFragment getArchesPageFragment(){
		return archesFragment;
	}

	protected void printPage(final PdfDocument.Page page) {
		// A fresh renderer with forPdf set uses print paints and the unfitted scale, leaving the
		// screen renderer in toolState untouched.
		final ContourRenderer printRenderer = new ContourRenderer(/*forPdf*/true);
		ArchesRenderer.show(hostActivity, page, design, printRenderer, isTopView);
	}
	
	/** Recomputes the arch geometry and redraws the page. */
	public void clearContours() {
		((ContourRenderer) toolState).geometry.computeGeometry();
		// Only marks the view for redraw; the new geometry is drawn on the next pass.
		renderState.invalidate();
	}

	static float archHeightOf(final ArchesPageView view) {
		return view.getArchHeight();
	}
	
	/**
	 * Contour level outlines and labels wait until the owning fragment reports ready.
	 */
	static boolean canDrawLabels(final ArchesPageView view) { return view.isFragmentReady(); }

	class ContourRenderer extends CanvasPainter {

		private final boolean forPdf;

		private final OutlineBuilder outlineBuilder;

		private final ArchProfile geometry;

		/**
		 * Each list is cleared by its builder or draw step before being refilled, so shapes from
		 * an earlier pass are never drawn again.
		 */
		private final ArrayList<Shape2> boundaryLines;
		private final ArrayList<Shape2> heightLabels;
		private ArrayList<Shape2> archOutlines;
		private ArrayList<Shape2> archLabels;
		private ArrayList<Shape2> archContourLines;

		/**
		 * Null until the first drawContent builds the outline.
		 */
		private ArrayList<Shape2> contourArcs;
		/**
		 * Scratch rectangle for every line and text placement; each builder sets it just before
		 * adding a shape.
		 */
		private final RectF bounds;

		/* ##### paints ##### */
		private final Paint labelPaint;
		private final Paint shapePaint;
		private final Paint shapeBackgroundPaint;
		private final Paint contourPaint;
		private final Paint archesPaint;


		// Renderer


		private ContourRenderer(final boolean forPdf) {
			super();
			
			this.forPdf = forPdf;
			this.outlineBuilder = new OutlineBuilder(design);
			this.geometry = new ArchProfile(design, isTopView);
			this.bounds = new RectF();
			this.boundaryLines = new ArrayList<>();
			this.archOutlines = new ArrayList<>();
			this.archContourLines = new ArrayList<>();
			this.archLabels = new ArrayList<>();
			this.heightLabels = new ArrayList<>();

			// Paints
			labelPaint = TextStylePaint.createBlack(forPdf, TextStylePaint.TextSizes.body, Paint.Align.LEFT);
			shapePaint = StrokePaint.create(forPdf, R.color.colorShape);						// outline shape
			shapeBackgroundPaint = StrokePaint.create(forPdf, R.color.colorShapeBackground);	// ruler
			contourPaint = StrokePaint.create(forPdf, R.color.colorContour);					// contours
			archesPaint = StrokePaint.create(forPdf, R.color.colorArches);						// arch
		}

		/** Adds the arc across the body at y to the arch contour lines. */
		private ArrayList<Shape2> buildArcContours(final ArrayList<Shape2> outline, final float y) {
			// The body width at y, taken from the outline; rows past the body give zero or less.
			final float lastWidth = app.design.ui.ArchMath.widthAtY(y, lowerCircleWidth, outline);
			if (lastWidth <= 0f) { return archContourLines; } // skip null lines

			final float width = lastWidth - 0.5f;
			// Radius of a circle whose circumference equals the narrowed width, e.g. width 12.5
			// gives r ≈ 1.99.
			final float r_mm = width / (float) Math.PI / 2f;
			// The profile is sampled at rulerLength - y, so it runs from the opposite end of the
			// ruler.
			final float archHalfChordX = geometry.yAtX(rulerLength - y) / 2f;
			final float xStart = -(width / 2f);
			float x_0 = xStart;
			float y_0 = y;
			float x_1,y_1;
			float theta = 0.0f;
			// one full turn in radian steps, both ends included
			while (theta < 6.3460174f) {
				x_1 =  ArchMath.arcX(theta, r_mm, archHalfChordX) + xStart;
				y_1 =  y - ArchMath.arcY(theta, r_mm, archHalfChordX);
				// Each segment starts where the previous one ended; the first starts at (xStart,
				// y), the left edge of the narrowed width.
				bounds.set(x_0, y_0, x_1, y_1);
				LineShape.addLine(bounds, archContourLines);
				theta += 0.06283186f;
				x_0 = x_1;
				y_0 = y_1;
			}

			return archContourLines;
		}

		private ArrayList<Shape2> buildContourLines(final ArrayList<Shape2> archContour) {
			archContourLines.clear();
			// Rows from 2 to just under rulerLength, e.g. rulerLength 20 gives rows 2, 4, …, 18,
			// all appended to the list cleared above.
			for (float y = 2f; y < rulerLength; y += 2f) {
				archContourLines = buildArcContours(archContour, y);
			}

			return archContourLines;
		}

		private ArrayList<Shape2> buildShapeLines() {
			return geometry.buildSegments();
		}

		// vertical line along the ruler
		private ArrayList<Shape2> buildBoundaryLines() {
			boundaryLines.clear();

			// From (0, 0) to (0, rulerLength) on the center line, the axis about which the contour
			// outlines are mirrored.
			bounds.set(0, 0, 0, rulerLength); // vertical line
			LineShape.addLine(bounds, boundaryLines);

			return boundaryLines;
		}

		/** Build the label for one arch contour line. */
		private ArrayList<Shape2> buildHeightLabels(final ArrayList<Shape2> archCntr, final ArchProfile profile, final float hhb_mm) {
			float y = 0.0f;
			float line_y = y;

			// Scans in steps of 1/32 until the profile first reaches this level; line_y keeps the
			// last row below it, and if the level is never reached no label is added.
			while (y < rulerLength) {
				final float wd_mm = app.design.ui.ArchMath.widthAtY(y, lowerCircleWidth, archCntr);
				final float midWidth = wd_mm / 2f;
				final float r_mm = wd_mm / (float) Math.PI / 2f;
				final float archHeight = profile.yAtX(rulerLength - y);

				if (archHeight < hhb_mm) { // limit
					line_y = y;
					y += 1f / 32f;

					continue;
				}
				// Same inset from the half-width as the outline in buildOutlineSegments, so the
				// label box ends at that level's contour.
				float width = midWidth - ArchMath.angleForX(hhb_mm, r_mm, archHeight / 2f); // distance from edge to height

				bounds.set(0, line_y, width, y);
				// Formatted in metric or other units, as the design specifies.
				final UnitConverter unitConverter = new UnitConverter(design.isMetric());
				final String text = unitConverter.formatValue(hhb_mm);
				TextShape.addPlainText(bounds, text, archLabels); // add arc contour label
				break;
			}

			return archLabels;
		}

		/** Build the outline of one contour level, on both sides of the center line. */
		private ArrayList<Shape2> buildOutlineSegments(final ArrayList<Shape2> archCntr, final ArchProfile profile, final float hhb_mm) {
			float ln_y1 = 0.0f;
			boolean start = false;

			float wd2_1 = 0;
			float wd2_2 = 0;
			float line_h = 1f / 32f;
			// Rows 1/32 apart; wd2_1 and wd2_2 start at 0, so the first segments leave from the
			// center line.
			for (float y = 0.0f; y < rulerLength; y += 1f / 32f) {
				final float hhb_mm1 = app.design.ui.ArchMath.widthAtY(y, lowerCircleWidth, archCntr);
				final float wd2 = hhb_mm1 / 2f;
				final float r_mm = hhb_mm1 / (float) Math.PI / 2f;
				final float archHeight = profile.yAtX(rulerLength - y);

				// Rows below the level, before the level is first reached, only advance ln_y1, so
				// the first segment starts at the last row below it.
				if (!start && archHeight < hhb_mm) { // limit
					ln_y1 = y;

					continue;
				} else {
					start = true;
				}

				// The first row back below the level ends the scan; a profile that crosses the
				// level again later contributes only its first span.
				if (archHeight < hhb_mm) { break; }
				float line_t = wd2 - ArchMath.angleForX(hhb_mm, r_mm, archHeight / 2f);

				final float ln_y2 = y;
				bounds.set(wd2_1, ln_y1, line_t, ln_y2);
				// Right side at +line_t, with its mirror at -line_t on the left.
				LineShape.addLine(bounds, archOutlines); // right arc contour
				bounds.set(wd2_2, ln_y1, -line_t, ln_y2);
				LineShape.addLine(bounds, archOutlines); // left arc outline
				// The current row becomes the start of the next pair of segments.
				line_h = ln_y2 - ln_y1; ln_y1 = ln_y2;
				wd2_2 = -line_t;
				wd2_1 = line_t;
			}

			// Both sides close back to x 0 one row step past the last row, e.g. a last row at 4.0
			// closes at 4.03125. If the level is never reached, only these two short segments on
			// the center line are added.
			final float end_y = line_h + ln_y1;
			bounds.set(wd2_1, ln_y1, 0.0f, end_y);
			LineShape.addLine(bounds, archOutlines);
			bounds.set(wd2_2, ln_y1, 0.0f, end_y);
			LineShape.addLine(bounds, archOutlines);
			return archOutlines;
		}

		/** Builds the outlines of all contour levels, from the arch height down by the contour interval. */
		private ArrayList<Shape2> buildArchOutlines(final ArrayList<Shape2> archContour) {
			archOutlines.clear();

			final float archHHb_mm = archHeightOf(ArchesPageView.this);
			// Levels go down from the full arch height in steps of contourInterval and stop above
			// zero; the contour interval dialog keeps contourInterval at 0.01 or more.
			for (float hhb_mm = archHHb_mm; hhb_mm > 0f; hhb_mm -= contourInterval) {

				// Each level appends to the same list, e.g. height 3 with interval 1 gives levels
				// 3, 2 and 1 but not 0.
				archOutlines = buildOutlineSegments(archContour, geometry, hhb_mm);
			}
			return archOutlines;
		}
		
		private void drawArchHeightText(final Canvas canvas) {
			final float text_x = 0f; // alignment
			// Placed at x 0, offset by 0.125 from the treble saddle's y.
			final float text_y = fretboard.getTrebleSaddleY() - 0.125f;
			bounds.set(text_x, text_y, 0, 0);
			final UnitConverter unitConverter = new UnitConverter(design.isMetric());
			final String text = " Arch height: " + unitConverter.formatValue(archHeightOf(ArchesPageView.this));
			
			// draw the text
			heightLabels.clear();
			TextShape.addPlainText(bounds, text, heightLabels);

			float scaleFactor = OutlineBuilder.computeScaleForCanvas(design, canvas, /*isScaledToFit*/false);
			Shape2.drawAllHighlighted(canvas, heightLabels, scaleFactor, /*selectedShapes*/null, /*highlightedShapes*/null, labelPaint);
		}

		private void drawContourLabels(final Canvas canvas) {
			// The labels are built from the outline drawContent stores, so before the first
			// drawContent the call is logged and skipped.
			if (contourArcs == null) {
				ErrorLogger.log(new RuntimeException("renderContourLabels: must be called after render()"));
				return;
			}
			if (!canDrawLabels(ArchesPageView.this)) { return; }

			// A zero arch height has no levels and so no labels.
			if (archHeightOf(ArchesPageView.this) == 0) { return; }
			archLabels.clear();

			// The same levels as buildArchOutlines; each appends at most one label.
			for (float hhb_mm = archHeightOf(ArchesPageView.this); hhb_mm > 0f; hhb_mm -= contourInterval) {

				archLabels = buildHeightLabels(contourArcs, geometry, hhb_mm);
			}
			float scaleFactor = OutlineBuilder.computeScaleForCanvas(design, canvas, /*isScaledToFit*/false);
			Shape2.drawAllHighlighted(canvas, archLabels, scaleFactor, /*selectedShapes*/null, /*highlightedShapes*/null, labelPaint);
		}


		/* ###########################
		 *          renderers
		 *  ###########################
		 */

		@Override
		public void draw(final Canvas bitmapCanvas, final Canvas pageCanvas) {
			super.draw(bitmapCanvas, pageCanvas);
			// Labels, then the height text, are drawn on the bitmap canvas after super.draw;
			// pageCanvas is only passed to super.
			drawContourLabels(bitmapCanvas);
			drawArchHeightText(bitmapCanvas);
		}

		@Override // draws Arches
		public void drawContent(final Canvas canvas){
			// Pools are reset before any shape of this pass is built.
			Shape2.resetPools();
			
			final MyPreferences pref = ((HelpActivity) getActivity()).getPreferences();
			// PDF output ignores zoom-to-screen and always uses the unfitted scale.
			final boolean isScaledToFit = forPdf ? false : pref.zoomToScreen.get();
			final float scaleFactor = OutlineBuilder.computeScaleForCanvas(design, canvas, isScaledToFit);

			// arch outline
			final int renderFlags = (isTopView ? 4 : 16) | 0x20;
			// Kept in a field because drawContourLabels reads it in the later label pass.
			contourArcs = outlineBuilder.buildOutline(renderFlags);

			Shape2.drawAll(canvas, contourArcs, scaleFactor, shapePaint);

			// nothing more to draw without an arch height
			if (archHeightOf(ArchesPageView.this) == 0) { return; }

			// vertical ruler line in the background
			final ArrayList<Shape2> boundaryLines = buildBoundaryLines();
			Shape2.drawAll(canvas, boundaryLines, scaleFactor, shapeBackgroundPaint);

			// arch profile
			final ArrayList<Shape2> shapeLines = buildShapeLines();
			Shape2.drawAll(canvas, shapeLines, scaleFactor, archesPaint);

			// The level outlines need the fragment ready, but the arc rows below are drawn either
			// way.
			if (canDrawLabels(ArchesPageView.this)) {
				// outlines of the contour levels
				final ArrayList<Shape2> boundaryLines1 = buildArchOutlines(contourArcs);
				Shape2.drawAll(canvas, boundaryLines1, scaleFactor, contourPaint);
			}
			final ArrayList<Shape2> contourLines = buildContourLines(contourArcs);
			Shape2.drawAll(canvas, contourLines, scaleFactor, archesPaint);
		}
	}

	/** Set the contour interval. */
	public void setContourInterval(final float contourInterval) {
		// Nothing is recomputed or invalidated here; the value is used on the next draw.
		this.contourInterval = contourInterval;
	}

	public void releaseRenderer() {
		// canvasState may be null, and is released only when present.
		if (canvasState != null) {canvasState.release();}
	}

	void drawArchLabel(final String filePath, final String dimensionLabel) {
		// Hands this side and the dimension label to a new StlExporter, which writes to filePath.
		new StlExporter(design, isTopView, hostActivity, dimensionLabel).export(filePath);
	}
}
