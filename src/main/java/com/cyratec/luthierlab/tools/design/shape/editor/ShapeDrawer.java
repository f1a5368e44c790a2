/*
 * Draws an instrument body outline and, in a second pass, its dimension annotations. drawContent
 * resets the Shape2 pools, has OutlineBuilder produce the outline operations and strokes them on
 * the screen canvas. draw lets CanvasPainter paint first. Then drawShapeDimensions clears drawOps,
 * has the add helpers append lines, arrows and labels computed from the design's shape, cutaways
 * and fretboard, and renders that list with the text paint. Every helper writes its geometry into
 * the one shared bounds rectangle just before the call that reads it, so each set and its add call
 * stay adjacent. Horizontal positions are multiplied by a ±1 factor to mirror them for left-handed
 * designs.
 */
package com.cyratec.luthierlab.tools.design.shape.editor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAwayConstraints;
import com.cyratec.luthierlab.settings.preferences.MyPreferences;

import app.fretboard.FretMath;
import geometry.Point;
import help.HelpActivity;
import app.outline.OutlineBuilder;
import app.page.CanvasPainter;
import app.paint.StrokePaint;
import app.paint.TextStylePaint;
import shapes.LineShape;
import shapes.Shape2;
import shapes.TextShape;
import app.design.ui.UnitConverter;

import java.util.ArrayList;

public class ShapeDrawer extends CanvasPainter {

    /**
     * Sets which way addArrowTip leans its tip horizontally: LEFT uses −1 and RIGHT uses +1.
     */
    private enum Side {
        LEFT, RIGHT,
    }

    /**
     * Sets whether the tip segment runs toward smaller y (UP) or larger y (DOWN).
     */
    private enum Direction {
        UP, DOWN,
    }

    private final Design design;
    private final Paint linePaint;
    private final OutlineBuilder outlineBuilder;
    private final Paint textPaint;
    /**
     * Scratch rectangle reused by every helper; it is overwritten before each add or label call,
     * so nothing in it carries over between calls. Label calls set only left and top as the text
     * position, with 0 for the rest.
     */
    private final RectF bounds;
    private final UnitConverter formatter;
    /**
     * Annotation operations for one drawShapeDimensions pass; cleared at its start, so repeated
     * draws do not accumulate.
     */
    private final ArrayList<Shape2> drawOps;
    /**
     * When true, the paints are built for preview and drawContent ignores the zoom-to-screen
     * preference.
     */
    private final boolean preview;
    private final HelpActivity preferencesHost;

    public ShapeDrawer(boolean preview, Design design, HelpActivity preferencesHost) {
        this.design = design;
        this.preview = preview;
        this.preferencesHost = preferencesHost;
        outlineBuilder = new OutlineBuilder(design);
        bounds = new RectF();
        formatter = new UnitConverter(design.isMetric());
        drawOps = new ArrayList<>();

        textPaint = TextStylePaint.createBlack(preview, TextStylePaint.TextSizes.body, Paint.Align.LEFT);

        linePaint = StrokePaint.create(preview, R.color.colorShape);
    }

    /**
     * Places the formatted value at the position already in bounds, in the design's metric or
     * imperial units, without an anchor.
     */
    private void addLengthLabel(float len) {
        TextShape.addPlainText(bounds, formatter.formatValue(len), drawOps);
    }

    private void addLabel(float value, TextShape.Anchor anchor) {
        TextShape.addText(bounds, formatter.formatValue(value), anchor, drawOps);
    }

    /**
     * Joins prefix and value with a single space, so "R:" and a radius give "R: " followed by the
     * formatted radius.
     */
    private void addPrefixedLabel(String prefix, float value, TextShape.Anchor anchor) {
        TextShape.addText(bounds, prefix + " " + formatter.formatValue(value), anchor, drawOps);
    }

    /**
     * Adds a segment of length R from (x, y). It moves 0.2 horizontally and sqrt(R² − 0.04)
     * vertically, so the tip lands on the circle of radius R around (x, y); for R = 2 the vertical
     * leg is about 1.99. UP subtracts that leg from y. DOWN adds it and also reverses the
     * horizontal sign, so RIGHT leans +0.2 going up but −0.2 going down.
     */
    private void addArrowTip(float x, float y, float R, Direction dir, Side side) {
        float left = side == Side.LEFT ? -1 : 1;
        float dy = (float) Math.sqrt(R * R - 0.2f * 0.2f);
        float x2;
        float y2;
        if (dir == Direction.UP) {
            x2 = left * 0.2f + x;
            y2 = y - dy;
        } else {
            x2 = x - left * 0.2f;
            y2 = dy + y;
        }
        bounds.set(x, y, x2, y2);
        LineShape.addLine(bounds, drawOps);
    }

    /**
     * Marks one radius: an X at the mirrored center, a tip segment of length R, a horizontal
     * leader running outward by arrowLen, and an "R:" label just past the leader. Only the
     * center's x is multiplied by left; y is kept as given.
     */
    private void addRadiusDimension(Point radiusCenter, float R, float left, Direction dir, Side side, float arrowLen) {
        float x = radiusCenter.x * left;
        float y = radiusCenter.y;

        addCrossMark(x, y);

        // When mirrored, the side is swapped so the tip's horizontal lean flips together with the
        // x coordinate.
        if (left < 0 && side == Side.RIGHT)
            side = Side.LEFT;
        else if (left < 0 && side == Side.LEFT)
            side = Side.RIGHT;

        // The label goes on the outer side: text to the left of its position when mirrored, to the
        // right otherwise.
        TextShape.Anchor anchor = left < 0
                ? TextShape.Anchor.TO_LEFT_OF : TextShape.Anchor.TO_RIGHT_OF;

        addArrowTip(radiusCenter.x * left, radiusCenter.y, R, dir, side);

        // Both branches end the leader arrowLen beyond the center, away from the center line. With
        // cx = 3 and arrowLen = 0.25: left = 1 gives a line from 3 to 3.25 and the label at 3.3;
        // left = −1 gives −3 to −3.25 and the label at −3.3.
        if (left > 0) {
            bounds.set(left * radiusCenter.x, radiusCenter.y,
                    left * (radiusCenter.x + left * arrowLen), radiusCenter.y);
            LineShape.addLine(bounds, drawOps);

            bounds.set(left * (radiusCenter.x + (arrowLen + 0.05f) * left),
                    radiusCenter.y + 0.05f, 0, 0);
        } else {
            bounds.set(left * radiusCenter.x, radiusCenter.y,
                    left * (radiusCenter.x - left * arrowLen), radiusCenter.y);
            LineShape.addLine(bounds, drawOps);

            bounds.set(left * (radiusCenter.x - (arrowLen + 0.05f) * left),
                    radiusCenter.y + 0.05f, 0, 0);
        }

        addPrefixedLabel("R:", R, anchor);
    }

    /**
     * The comparison is strict, so a difference of exactly max counts as equal.
     */
    private boolean differsBeyond(float d1, float d2, float max) {
        return Math.abs(d1 - d2) > max;
    }

    /**
     * Annotates one cutaway on the side given by left (±1): the edge radii, the edge offset
     * measured from y = 0, the cut radii, the cut depth and the cut offset.
     */
    private void addCutAwayDimensions(CutAway cutAway, float left) {
        TextShape.Anchor anchor = left < 0
                ? TextShape.Anchor.TO_LEFT_OF : TextShape.Anchor.TO_RIGHT_OF;

        CutAwayConstraints constraints = cutAway.getConstraints();
        Point p1 = constraints.edgeRightPoint();
        float radiusTop = cutAway.getEdgeRightRadius();
        float arrowLen = 0.25f;
        addRadiusDimension(p1, radiusTop, left, Direction.UP, Side.RIGHT, arrowLen);

        // The left edge radius is drawn only when it differs from the right one by more than 0.1.
        // It gets a 0.8 leader instead of 0.25, so its label sits farther out than the first one.
        if (differsBeyond(radiusTop, cutAway.getEdgeLeftRadius(), 0.1f)) {
            Point p2 = constraints.leftEdgePoint();
            float radiusLeft = cutAway.getEdgeLeftRadius();
            arrowLen = 0.8f;
            addRadiusDimension(p2, radiusLeft, left, Direction.UP, Side.LEFT, arrowLen);
        }

        // Adds a vertical arrow from y = 0 to the anchor point's y, a baseline along y = 0 from
        // the center line to 0.1 past the anchor, and the edge-offset label 0.5 below y = 0.
        Point p3 = constraints.edgeAnchorPoint();
        bounds.set(left * p3.x, 0, left * p3.x, p3.y);
        Shape2.addArrow(bounds, drawOps);
        bounds.set(left * 0, 0, left * (p3.x + 0.1f), 0);
        LineShape.addLine(bounds, drawOps);
        bounds.set(left * (p3.x + 0.1f), 0.5f, 0, 0);
        addLabel(cutAway.getEdgeOffset(), anchor);

        float cutRadiusBottom = cutAway.getCutLeftRadius();
        float cutOffset = cutAway.getCutOffset();
        float cutDepth = cutAway.getCutDepth();
        // p4 is the center of the lower cut radius: offset plus radius across, and depth minus
        // radius along y. Radius 1, offset 2 and depth 5 give (3, 4).
        Point p4 = new Point();
        p4.x = cutRadiusBottom + cutOffset;
        p4.y = cutDepth - cutRadiusBottom;
        addRadiusDimension(p4, cutRadiusBottom, left, Direction.DOWN, Side.RIGHT, 0.25f);

        // When the right radius differs, p4.y moves to that radius's center while p4.x stays put,
        // so the offset arrow further down is drawn at this second height.
        if (differsBeyond(cutRadiusBottom, cutAway.getCutRightRadius(), 0.1f)) {
            float radiusRight = cutAway.getCutRightRadius();
            p4.y = cutDepth - radiusRight;
            addRadiusDimension(p4, radiusRight, left, Direction.DOWN, Side.LEFT, 0.8f);
        }

        // Adds the depth arrow at the center's x, running from 0 to the full cut depth. The offset
        // arrow then runs from the center line to cutOffset at p4.y.
        bounds.set(left * p4.x, 0, left * p4.x, cutDepth);
        Shape2.addArrow(bounds, drawOps);
        bounds.set(left * (p4.x + 0.1f), 0.5f, 0, 0);
        addLabel(cutDepth, anchor);

        bounds.set(left * 0, p4.y, left * cutOffset, p4.y);
        Shape2.addArrow(bounds, drawOps);
        bounds.set(left * 0.2f, p4.y + 0.3f, 0, 0);
        addLabel(cutOffset, anchor);
    }

    /**
     * Rebuilds drawOps from the current shape and renders them. y runs from 0 at one end of the
     * ruler to scaleLen at the other. The lower bout and waist are measured back from scaleLen;
     * the upper bout is measured from 0.
     */
    private void drawShapeDimensions(Canvas c) {
        drawOps.clear();
        Shape shape = design.getShape();

        float L = shape.getLowerCircle().getOffset();
        float U = shape.getUpperCircle().getOffset();
        float W = shape.getWaistCircle().getOffset();
        float rb = shape.getLowerCircle().getBottomRadius();
        float ru = shape.getUpperCircle().getTopRadius();
        float sh_radius = shape.getSoundHole().getRadius();
        float sh_L = shape.getSoundHole().getOffset();

        float scaleLen = shape.getRuler().getLength();
        float d_lower = shape.getLowerCircle().getWidth();
        float d_upper = shape.getUpperCircle().getWidth();
        float d_waist = shape.getWaistCircle().getWidth();

        // L vertical line.
        bounds.set(0, 0, 0, scaleLen);
        LineShape.addLine(bounds, drawOps);

        // Extension lines at both ends of L.
        bounds.set(0, 0, -d_lower/2 - 0.5f, 0);
        LineShape.addLine(bounds, drawOps);

        bounds.set(0, scaleLen, -d_lower/2 - 0.5f, scaleLen);
        LineShape.addLine(bounds, drawOps);

        // The length arrow runs 0.125 inside the outer end of the extension lines at −d_lower/2 −
        // 0.5. Its label sits 0.1 further in, one unit along y.
        bounds.set(-d_lower/2 - 0.5f + 0.125f, 0,
                -d_lower/2 - 0.5f + 0.125f, scaleLen);
        Shape2.addArrow(bounds, drawOps);
        bounds.set(-d_lower/2 - 0.5f + 0.225f, 1, 0, 0);
        addLengthLabel(scaleLen);

        // Lower bout width.
        float yLower = scaleLen - (L + rb);
        // Example: scaleLen 20, L 3 and rb 4 give yLower = 13. The width arrow spans ±d_lower/2 at
        // y = 13, and the vertical arrow from 13 to 20 is labelled 7.
        bounds.set(-d_lower/2, yLower, d_lower/2, yLower);
        Shape2.addArrow(bounds, drawOps);
        // The width label is placed 0.25 short of the right end and anchored to its left.
        bounds.set(d_lower/2 - 0.25f, yLower + 0.375f, 0, 0);
        addLabel(d_lower, TextShape.Anchor.TO_LEFT_OF);

        // Each bout's vertical arrow sits one unit inside the left end of its width line, at x =
        // −(d/2 − 1).
        float x_lower = -(d_lower/2 - 1);
        bounds.set(x_lower, yLower, x_lower, scaleLen);
        Shape2.addArrow(bounds, drawOps);
        bounds.set(x_lower + 0.1f, yLower + 1, 0, 0);
        addLengthLabel(scaleLen - yLower);

        // Waist width.
        float yWaist = scaleLen - W;
        // The waist height is W measured back from scaleLen.
        bounds.set(-d_waist/2, yWaist, d_waist/2, yWaist);
        Shape2.addArrow(bounds, drawOps);
        bounds.set(d_waist/2 - 0.25f, yWaist + 0.375f, 0, 0);
        addLabel(d_waist, TextShape.Anchor.TO_LEFT_OF);

        float x_waist = -(d_waist/2 - 1);
        bounds.set(x_waist, yWaist, x_waist, scaleLen);
        Shape2.addArrow(bounds, drawOps);
        bounds.set(x_waist + 0.1f, yWaist + 1, 0, 0);
        addLengthLabel(scaleLen - yWaist);

        // Upper bout width.
        float yUpper = U + ru;
        // The upper bout height is U + ru measured from y = 0, so its vertical arrow runs from 0
        // instead of ending at scaleLen.
        bounds.set(-d_upper/2, yUpper, d_upper/2, yUpper);
        Shape2.addArrow(bounds, drawOps);
        bounds.set(d_upper/2 - 0.25f, yUpper + 0.375f, 0, 0);
        addLabel(d_upper, TextShape.Anchor.TO_LEFT_OF);

        float x_upper = -(d_upper/2 - 1);
        bounds.set(x_upper, 0, x_upper, yUpper);
        Shape2.addArrow(bounds, drawOps);
        bounds.set(x_upper + 0.1f, 1, 0, 0);
        addLengthLabel(yUpper);

        // Sound hole radius.
        if (sh_radius > 0f) {
            // Skipped when the radius is 0 or less. Otherwise a radius arrow runs from −sh_radius
            // to the center line at the hole's y, and a second arrow runs along the center line
            // from 0 to that y.
            bounds.set(-sh_radius, sh_L, 0, sh_L);
            Shape2.addArrow(bounds, drawOps);
            bounds.set(-sh_radius + 0.5f, sh_L + 0.375f, 0, 0);
            addLengthLabel(sh_radius);

            bounds.set(0, 0, 0, sh_L);
            Shape2.addArrow(bounds, drawOps);
            bounds.set(0.1f, sh_L - 1f, 0, 0);
            addLengthLabel(sh_L);
        }

        // Mirror factor, −1 for left-handed designs. The bass cutaway gets the opposite sign, so
        // it is drawn on the other side from the treble one.
        int left = design.isLeftHanded() ? -1 : 1;

        // Cutaway dimensions.
        if (shape.isTrebleCutAway())
            addCutAwayDimensions(shape.getTrebleCutAway(), left);
        if (shape.isBassCutAway())
            addCutAwayDimensions(shape.getBassCutAway(), -left);

        // Fret board.
        addFretboardDimensions(design.getFretboard(), left);

        // The annotations always use the scale computed without zoom-to-screen, whatever the
        // preference says.
        float zoom = OutlineBuilder.computeScaleForCanvas(design, c, false);

        Shape2.drawAllHighlighted(c, drawOps, zoom, textPaint, null, textPaint);
    }

    /**
     * Draws the treble side at x = 1.5·left and the bass side mirrored at −1.5·left. Each side
     * gets an arrow from 0 to its scale minus FretMath.fretDistance at the body-join fret, a 0.25
     * tick at that length, and a label of the saddle's y minus that length. With left = 1 the
     * treble arrow is at x = 1.375.
     */
    private void addFretboardDimensions(Fretboard fretboard, float left) {
        float zoneWidth = 1.5f*left;
        TextShape.Anchor anchor = left < 0
                ? TextShape.Anchor.TO_LEFT_OF : TextShape.Anchor.TO_RIGHT_OF;

        float treble_scale = fretboard.getTrebleScale();
        float bass_scale = fretboard.getBassScale();
        float join_fret = fretboard.getFretAtBodyJoin();
        float treble_length = treble_scale - FretMath.fretDistance(join_fret, treble_scale);
        float offset = 0.125f*left;
        float arrowWidth = 0.1f*left;
        float dh = 0.25f*left;
        float y1 = fretboard.getTrebleSaddleY();
        float dHoneLen = 0.025f*left;

        bounds.set(zoneWidth - offset, 0, zoneWidth - offset, treble_length);
        Shape2.addArrow(bounds, drawOps);
        bounds.set(zoneWidth - offset + 0.1f, treble_length - 0.5f, 0, 0);
        addLengthLabel(treble_length);

        bounds.set(zoneWidth, treble_length, zoneWidth - dh, treble_length);
        LineShape.addLine(bounds, drawOps);

        bounds.set(zoneWidth + arrowWidth, y1, 0, 0);
        addLabel(y1 - treble_length, anchor);

        // Every x-related value and the anchor flip sign, so the same formulas draw the bass side
        // opposite the treble side.
        zoneWidth = -zoneWidth;
        offset = -offset;
        arrowWidth = -arrowWidth;
        dh = -dh;
        anchor = left > 0
                ? TextShape.Anchor.TO_LEFT_OF : TextShape.Anchor.TO_RIGHT_OF;
        dHoneLen = -dHoneLen;

        // A single-scale board reuses the treble length and draws no bass arrow; only the tick and
        // the saddle label appear on that side.
        float bass_length = treble_length;
        if (fretboard.getDualScale()) {
            bass_length = bass_scale - FretMath.fretDistance(join_fret, bass_scale);
            // dHoneLen shifts only the arrow's start: with left = 1 the arrow runs from x = −1.4
            // to −1.375.
            bounds.set(zoneWidth - offset + dHoneLen, 0, zoneWidth - offset, bass_length);
            Shape2.addArrow(bounds, drawOps);
            bounds.set(zoneWidth - offset + 0.1f, bass_length - 0.5f, 0, 0);
            addLengthLabel(bass_length);
        }

        bounds.set(zoneWidth, bass_length, zoneWidth - dh, bass_length);
        LineShape.addLine(bounds, drawOps);

        float y2 = fretboard.getBassSaddleY();
        bounds.set(zoneWidth + arrowWidth, y2, 0, 0);
        addLabel(y2 - bass_length, anchor);
    }

    /**
     * Draws an X whose two diagonals reach 0.1 on each side of (x, y).
     */
    private void addCrossMark(float x, float y) {
        float len = 0.1f;
        bounds.set(x - len, y - len, x + len, y + len);
        LineShape.addLine(bounds, drawOps);
        bounds.set(x + len, y - len, x - len, y + len);
        LineShape.addLine(bounds, drawOps);
    }

    /**
     * The base painter draws first, so the annotations are rendered onto the bitmap canvas after
     * it. The page canvas goes only to the base class.
     */
    @Override
    public void draw(Canvas bitmapCanvas, Canvas pageCanvas) {
        super.draw(bitmapCanvas, pageCanvas);
        drawShapeDimensions(bitmapCanvas);
    }

    @Override
    public void drawContent(Canvas screenCanvas) {
        Shape2.resetPools();

        MyPreferences preferences = preferencesHost.getPreferences();
        // Zoom-to-screen applies only outside preview, and only when the preference is on.
        boolean zoomToScreen = !preview && preferences.zoomToScreen.get();

        float zoom = OutlineBuilder.computeScaleForCanvas(design, screenCanvas, zoomToScreen);

        ArrayList<Shape2> allDrawOps = outlineBuilder.buildOutline(15);
        Shape2.drawAll(screenCanvas, allDrawOps, zoom, linePaint);
    }
}
