/*
 * Builds the editor's guide geometry from the shape model and OutlineParams: a ruler rectangle,
 * horizontal lines at the three circle heights, a centre line, two half-arcs per circle, the sound
 * hole and, when enabled, four arcs per cutaway. Each arc's bounds are appended to hitRects in a
 * fixed order: 0–5 are the upper, waist and lower circle arcs, 6 is the sound hole, 7–10 are
 * treble and 11–14 are bass. ShapeEditorView uses these indices for both hitTest and select.
 * Selection is kept as indices and turned back into rectangles on every buildPaths, so it survives
 * rebuilds.
 */
package com.cyratec.luthierlab.tools.design.shape.editor;

import app.outline.OutlineBuilder;
import app.outline.OutlineParams;

import android.graphics.RectF;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;
import com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle;

import shapes.ArcShape;
import shapes.LineShape;
import shapes.RectShape;
import shapes.Shape2;

import java.util.ArrayList;

/*
 * Caches hit rectangles around each shape we draw with drawContent() for re-use with
 * hitTest().
 */
class ShapePathBuilder {
    /**
     * Cleared and refilled on every buildPaths, and returned to the caller as the same list
     * object.
     */
    private final ArrayList<Shape2> paths;
    /**
     * Holds the bounds of the arcs only, in the fixed index order; the rectangle and lines get no
     * entry, so an index here is five less than that arc's position in paths.
     */
    private final ArrayList<RectF> hitRects;
    /**
     * Rectangles handed to drawing as highlights, derived from selectedIndices.
     */
    private final ArrayList<RectF> selectedRects;
    /**
     * Survives buildPaths, while selectedRects is rebuilt from it.
     */
    private final ArrayList<Integer> selectedIndices = new ArrayList<>();
    private final Shape shape;
    private final Design design;
    private final OutlineParams measures;
    private final Ruler ruler;
    /**
     * Reused for every rectangle and line passed to RectShape and LineShape.
     */
    private final RectF tmpRect ;

    /**
     * Keeps references to the shape, design, params and ruler; buildPaths reads their current
     * values on every call.
     */
    ShapePathBuilder(OutlineBuilder instrumentShape) {
        shape = instrumentShape.getShape();
        design = instrumentShape.getDesign();
        measures = instrumentShape.getParams();
        ruler = shape.getRuler();
        paths = new ArrayList<>();
        hitRects = new ArrayList<>() ;
        selectedRects = new ArrayList<>() ;
        tmpRect = new RectF() ;
    }

    /**
     * Does nothing before the first build, while hitRects is still empty. Once built, an index
     * past the end (for example a cutaway index with cutaways off) is skipped until a later
     * build provides its rectangle.
     */
    private void markSelected(int i) {
        if (i < hitRects.size()) {
            selectedRects.add(hitRects.get(i));
        }
    }

    /**
     * Clearing the indices as well means the next buildPaths restores no highlight.
     */
    void clearSelection() {
        selectedIndices.clear();
        selectedRects.clear();
    }

    /**
     * No hit rectangle exists until this runs. ShapeRenderer.drawContent calls it on every draw,
     * so hit targets follow the latest model values.
     */
    ArrayList<Shape2> buildPaths() {
        // All three lists are cleared; the loop at the end refills selectedRects from
        // selectedIndices against the new rectangles.
        paths.clear();
        hitRects.clear();
        selectedRects.clear();

        LowerCircle lCircle = shape.getLowerCircle();
        WaistCircle wCircle = shape.getWaistCircle();
        UpperCircle uCircle = shape.getUpperCircle();
        SoundHole soundHole = shape.getSoundHole();
        CutAway tCutAway = shape.getTrebleCutAway();
        CutAway bCutAway = shape.getBassCutAway();
        float lowerWidth = lCircle.getWidth();
        float lTopRad = lCircle.getTopRadius();
        float lBottomRad = lCircle.getBottomRadius();
        float wTopRad = wCircle.getTopRadius();
        float wBottomRad = wCircle.getBottomRadius();
        float uTopRad = uCircle.getTopRadius();
        float uBottomRad = uCircle.getBottomRadius();
        float holeRad = soundHole.getRadius();
        float holeOffset = soundHole.getOffset();
        float tCutOffset = tCutAway.getCutOffset();
        float tCutLeftRad = tCutAway.getCutLeftRadius();
        float tCutRightRad = tCutAway.getCutRightRadius();
        float tCutDepth = tCutAway.getCutDepth();
        float tEdgeOffset = tCutAway.getEdgeOffset();
        float tEdgeRightRad = tCutAway.getEdgeRightRadius();
        float tEdgeLeftRad = tCutAway.getEdgeLeftRadius();
        float bCutOffset = bCutAway.getCutOffset();
        float bCutLeftRad = bCutAway.getCutLeftRadius();
        float bCutRightRad = bCutAway.getCutRightRadius();
        float bCutDepth = bCutAway.getCutDepth();
        float bEdgeOffset = bCutAway.getEdgeOffset();
        float bEdgeRightRad = bCutAway.getEdgeRightRadius();
        float bEdgeLeftRad = bCutAway.getEdgeLeftRadius();
        boolean tCutAwayEnabled = shape.isTrebleCutAway();
        boolean bCutAwayEnabled = shape.isBassCutAway();
        boolean isLeftHanded = design.isLeftHanded();
        float midline = ruler.getLength();

        // Must run before the reads below, which take the circle centres and heights from the
        // refreshed params.
        measures.update(design);
        float lTopX = measures.lowerTopX;
        float lBottomX = measures.lowerBottomX;
        float lTopY = measures.lowerTopY;
        float wTopX = measures.waistTopX;
        float wBottomX = measures.waistBottomX;
        float wTopY = measures.waistTopY;
        float uTopX = measures.upperTopX;
        float uBottomX = measures.upperBottomX;
        float uTopY = measures.upperTopY;

        // The drawing is centred on x = 0 and spans the lower circle's width; a width of 16 gives
        // minX −8 and maxX 8.
        float minX = -(lowerWidth / 2);
        float maxX = -minX;

        // Each cut circle's centre sits one radius short of the cut depth, so each arc reaches y =
        // tCutDepth; for example, depth 5 with left radius 2 puts the centre at y 3.
        float tCutLeftCenterY = tCutDepth - tCutLeftRad;
        float tCutRightCenterY = tCutDepth - tCutRightRad;
        float tEdgeTopCenterY = uTopY - tEdgeOffset;
        float uRad2 = uTopRad * uTopRad;
        // The centre x is the offset plus the left radius; offset 2 and radius 1.5 give 3.5, or
        // −3.5 when mirrored.
        float tCutLeftX = tCutOffset + tCutLeftRad;
        /*
         * x on the upper circle at the height of the edge: x = sqrt(r^2 - y^2)
         */
        float x1 = (float) Math.sqrt(uRad2 - (tEdgeTopCenterY * tEdgeTopCenterY));
        // radRatio moves the right edge centre inward by the edge radius's share of the upper
        // radius. Example: uTopRad 10, tEdgeRightRad 2 and tEdgeTopCenterY 6 give x1 = √(100−36) =
        // 8, radRatio 0.8, x2 = 6.4 and tEdgeRightCenterY = uTopY − 4.8. If tEdgeTopCenterY
        // exceeds uTopRad in magnitude, the root is of a negative number and x1 is NaN.
        float radRatio = (uTopRad - tEdgeRightRad) / uTopRad;

        float tEdgeRightCenterY = uTopY - (tEdgeTopCenterY * radRatio);
        // Right centre minus the right radius plus the left radius; with right radius 2 and left
        // radius 1 this is 1 less than tEdgeRightCenterY.
        float tEdgeLeftCenterY = tEdgeRightCenterY - tEdgeRightRad + tEdgeLeftRad;
        float x2 = x1 * radRatio;
        float tEdgeLeftCenterX = x2 + uTopX;
        // The bass values repeat the treble derivation with the bass cutaway's settings. Both sets
        // are computed even when a cutaway is off, but they are used only in the branches below.
        float bCutLeftX = bCutOffset + bCutLeftRad;
        float bCutLeftCenterY = bCutDepth - bCutLeftRad;
        float bCutRightCenterY = bCutDepth - bCutRightRad;
        float bEdgeTopCenterY = uTopY - bEdgeOffset;
        float x1Bass = (float) Math.sqrt(uRad2 - (bEdgeTopCenterY * bEdgeTopCenterY));
        float radRatioBass = (uTopRad - bEdgeRightRad) / uTopRad;

        float bEdgeRightCenterY = uTopY - (bEdgeTopCenterY * radRatioBass);
        float bEdgeLeftCenterY = bEdgeRightCenterY - bEdgeRightRad + bEdgeLeftRad;
        float x2Bass = x1Bass * radRatioBass;
        float bEdgeLeftCenterX = x2Bass + uTopX;

        // The ruler rectangle runs from y 0 to y = ruler length across the full width.
        tmpRect.set(minX, 0, maxX, midline);
        RectShape.addRect(tmpRect, paths);

        tmpRect.set(minX, uTopY, maxX, uTopY);
        LineShape.addLine(tmpRect, paths);

        tmpRect.set(minX, wTopY, maxX, wTopY);
        LineShape.addLine(tmpRect, paths);

        tmpRect.set(minX, lTopY, maxX, lTopY);
        LineShape.addLine(tmpRect, paths);

        tmpRect.set(0, 0, 0, midline);
        LineShape.addLine(tmpRect, paths);

        // Each circle gets a bottom-radius arc starting at 0° and a top-radius arc starting at
        // 180°, both sweeping 180°. The bounds of each arc are recorded right after it is added,
        // which fixes indices 0–5.
        ArcShape.addArc(uBottomX, uTopY, uBottomRad, 0, 180, paths);
        hitRects.add(paths.get(paths.size() - 1).getBounds());
        ArcShape.addArc(uTopX, uTopY, uTopRad, 180, 180, paths);
        hitRects.add(paths.get(paths.size() - 1).getBounds());
        ArcShape.addArc(wBottomX, wTopY, wBottomRad, 0, 180, paths);
        hitRects.add(paths.get(paths.size() - 1).getBounds());
        ArcShape.addArc(wTopX, wTopY, wTopRad, 180, 180, paths);
        hitRects.add(paths.get(paths.size() - 1).getBounds());
        ArcShape.addArc(lBottomX, lTopY, lBottomRad, 0, 180, paths);
        hitRects.add(paths.get(paths.size() - 1).getBounds());
        ArcShape.addArc(lTopX, lTopY, lTopRad, 180, 180, paths);
        hitRects.add(paths.get(paths.size() - 1).getBounds());
        /*
         * Without a sound hole radius, a small circle is drawn in its place
         */
        if (holeRad == 0) {
            // The placeholder still records bounds at index 6, so the sound hole remains a hit
            // target.
            ArcShape.addArc(0, 6, 0.5f, 0, 360, paths);
        } else {
            ArcShape.addArc(0, holeOffset, holeRad, 0, 360, paths);
        }
        hitRects.add(paths.get(paths.size() - 1).getBounds());
        // Cutaways are mirrored for left-handed designs
        if (tCutAwayEnabled) {
            // dir flips x and the sweeps together, so a left-handed design puts the treble arcs on
            // the negative side; the bass block uses the opposite sign.
            float dir = isLeftHanded ? -1 : 1;
            float tCutX = tCutLeftX * dir;
            float halfTurn = dir * 180;
            ArcShape.addArc(tCutX, tCutLeftCenterY, tCutLeftRad, 90, halfTurn, paths);
            hitRects.add(paths.get(paths.size() - 1).getBounds());
            ArcShape.addArc(tCutX, tCutRightCenterY, tCutRightRad, 90, -180 * dir, paths);
            hitRects.add(paths.get(paths.size() - 1).getBounds());
            // The drawn right edge arc has a radius of at least 0.5, while radRatio above still
            // uses the unclamped value.
            float edgeRadius = (tEdgeRightRad < 0.5f) ? 0.5f : tEdgeRightRad;
            float tEdgeX = tEdgeLeftCenterX * dir;
            ArcShape.addArc(tEdgeX, tEdgeLeftCenterY, tEdgeLeftRad, 90, halfTurn, paths);
            hitRects.add(paths.get(paths.size() - 1).getBounds());
            ArcShape.addArc(tEdgeX, tEdgeRightCenterY, edgeRadius, 90, -180 * dir, paths);
            hitRects.add(paths.get(paths.size() - 1).getBounds());
        }

        // Bass guides also need the treble cutaway, so indices 11–14 exist only when 7–10 do.
        if (tCutAwayEnabled && bCutAwayEnabled) {
            float dir = isLeftHanded ? 1 : -1;
            float bCutX = bCutLeftX * dir;
            ArcShape.addArc(bCutX, bCutLeftCenterY, bCutLeftRad, 90, 180 * dir, paths);
            hitRects.add(paths.get(paths.size() - 1).getBounds());
            ArcShape.addArc(bCutX, bCutRightCenterY, bCutRightRad, 90, -180 * dir, paths);
            hitRects.add(paths.get(paths.size() - 1).getBounds());
            float edgeRadius = (bEdgeRightRad < 0.5f) ? 0.5f : bEdgeRightRad;
            float bEdgeX = bEdgeLeftCenterX * dir;
            ArcShape.addArc(bEdgeX, bEdgeLeftCenterY, bEdgeLeftRad, 90, 180 * dir, paths);
            hitRects.add(paths.get(paths.size() - 1).getBounds());
            ArcShape.addArc(bEdgeX, bEdgeRightCenterY, edgeRadius, 90, -180 * dir, paths);
            hitRects.add(paths.get(paths.size() - 1).getBounds());
        }
        // Re-marks the saved indices against the new rectangles; an index that this build did not
        // produce is skipped.
        if (!selectedIndices.isEmpty()) {
            for (Integer i : selectedIndices) {
                markSelected(i);
            }
        }
        return paths;
    }

    ArrayList<RectF> getSelectedRects() {
        return selectedRects;
    }

    /**
     * Treats the rectangle as a circle centred on it with a radius of half its height, ignoring
     * its width; a point exactly on the radius misses. Example: bounds (−5,0)–(5,10) give centre
     * (0,5) and radius 5, and (3,8) is √18 ≈ 4.24 away, so it hits. An index with no rectangle, as
     * with the cutaways off, returns false.
     */
    boolean hitTest(float x, float y, int i) {
        boolean hit = false;
        RectF hitRect;
        try {
            hitRect = hitRects.get(i);
        }
        catch (IndexOutOfBoundsException e) {
            return hit;
        }
        float hitRadius = hitRect.height() / 2;
        float xCenter = hitRect.centerX();
        float yCenter = hitRect.centerY();
        float xDelta = Math.abs(xCenter - x);
        float yDelta = Math.abs(yCenter - y);
        float mag_diff = (float) Math.sqrt(xDelta * xDelta + yDelta * yDelta);
        if (mag_diff < hitRadius) {
            hit = true;
        }
        return hit;
    }

    /**
     * Records i even before the first build or for an absent index, so it takes effect once a
     * build provides that rectangle; selecting the same index twice adds it twice.
     */
    public void select(int i) {
        selectedIndices.add(i);
        markSelected(i);
    }
}
