package app.outline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.fretboard.FretMath;
import app.paint.StrokePaint;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;
import com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle;

import geometry.Point;

import shapes.ArcShape;
import shapes.LineShape;
import shapes.RectShape;
import shapes.Shape2;

import java.util.ArrayList;

/** This class is responsible for creating the instrument body outline. */

public class OutlineBuilder {
    /** The outline shape data */
    private ArrayList<Shape2> outline;
    /** A rect to hold shape data */
    private final RectF bounds = new RectF();
    /** The shape data for the instrument */
    private final Shape shape;
    /** The ruler data for the instrument */
    private final Ruler ruler;
    /** The fretboard for the instrument */
    private final Fretboard fretboard;
    /** The instrument design */
    private final Design design;
    /** The canvas to draw the outline onto */
    private final Canvas canvas;
    /** The paint to modify the outline line */
    private final Paint paint;
    /** The circle center positions computed from the design */
    private final OutlineParams params;

    /** Creates an {@link OutlineBuilder} instance */
    public OutlineBuilder(Design design) {
        this.shape = design.getShape();
        this.ruler = shape.getRuler();
        this.fretboard = design.getFretboard();
        this.design = design;
        this.params = new OutlineParams(design);
        this.outline = new ArrayList<>();
        this.canvas = new Canvas();
        this.paint = StrokePaint.create(false, R.color.colorShape);
    }

    /**
     * Adds data for the side of the body.
     * @param r1 The offset of the circle's outer curve.
     * @param offsetL The x of the circle center.
     * @param y1 The y of the circle center.
     * @param r2 The radius of the circle.
     * @param y2 The y of the body end (0 for the top end).
     * @param offsetT The x where the end curve or line starts.
     * @param flags The flags controlling what data is added.
     */
    private void addBodySide(float r1, float offsetL, float y1, float r2, float y2,
        float offsetT, int flags) {
        // Only y2 == 0 counts as the top end; any other value draws the bottom end, and mirror
        // flips sweep directions there.
        int isBottom = (y2 == 0 ? 0 : 1);
        float mirror = (isBottom == 0 ? 1 : -1);
        boolean isLeftHanded = design.isLeftHanded();
        boolean isSymmetrical = shape.isSymmetricalCutAway();
        // Bit 0x20 clear means the treble side; cutaway gaps are only considered at the top end,
        // on that side, when a treble cutaway exists.
        boolean isTrebleSide = ((flags & 0x20) == 0);
        boolean addTOffset = false;
        boolean addBOffset = false;

        if ((isBottom == 0) && (isTrebleSide) && (shape.isTrebleCutAway())) {
            if(isLeftHanded) {
                // top is bass, bottom is treble
                addBOffset = true;
                if (shape.isBassCutAway() || isSymmetrical) {
                    addTOffset = true;
                }
            } else {
                // top is treble, bottom is bass
                addTOffset = true;
                if (shape.isBassCutAway() || isSymmetrical) {
                    addBOffset = true;
                }
            }
        }

        float teo = 0, boo = 0, teof = 0, booo = 0;
        if ((addTOffset) || (addBOffset)) {
            // For a left-handed, non-symmetrical design the top side takes the bass cutaway's
            // values; otherwise the treble one. A symmetrical design always uses the treble
            // cutaway for both.
            teo = (isLeftHanded && !isSymmetrical ?
                shape.getBassCutAway() : shape.getTrebleCutAway()).getEdgeOffset();
            boo = (!isLeftHanded && !isSymmetrical ?
                shape.getBassCutAway() : shape.getTrebleCutAway()).getEdgeOffset();
           teof = (isLeftHanded && !isSymmetrical ?
               shape.getBassCutAway() : shape.getTrebleCutAway()).getCutOffset();
           booo = (!isLeftHanded && !isSymmetrical ?
               shape.getBassCutAway() : shape.getTrebleCutAway()).getCutOffset();
           // Bit 0x10 swaps top and bottom roles, so the same code can serve the opposite
           // orientation.
           if ((flags & 0x10) != 0) {
               // Swap top and bottom variables.
               float temp = booo; booo = teof; teof = temp;
               temp = teo; teo = boo; boo = temp;
               temp = addTOffset ? 1 : 0; addTOffset = addBOffset;
               addBOffset = (temp == 0 ? false : true);
           }
        }

        float rSlope = 0;

        if(r1 > 0) {
            // There is top body curve, so add it.
            float hd = (offsetL - offsetT);
            // Radius of the circle through the curve's two ends from its sagitta: r = (s^2 + d^2)
            // / (2s). With r1 = 1 and hd = 3, r = (1 + 9) / 2 = 5.
            float r = (r1 * r1 + hd * hd) / (r1 * 2);
            // Angle in degrees that the end curve turns between its center line and where it meets
            // the side circle; later arcs use 90 - rSlope so the pieces join.
            rSlope = (float) Math.asin(hd / r) * 180 / (float) Math.PI;
            // Grow the radius by r2 so the arc is concentric with the path around the side circle
            // of radius r2.
            r = r + r2;
            float cy;
            float startAngle, sweepAngle;
            if(isBottom != 0) {
                // Calculation from the bottom
                cy = y2 - r;
                startAngle = 90;
            } else {
                // Calculation from the top
                cy = r;
                startAngle = 270;
            }

            // A side flagged for a cutaway leaves its end curve out, since the cutaway arcs
            // replace it.
            if(!addTOffset) {
                // The treble side of the body.
                sweepAngle = mirror * rSlope;
                ArcShape.addArc(offsetT, cy, r, startAngle, sweepAngle, outline);
            }
            if(!addBOffset) {
                // The bass side of the body.
                sweepAngle = mirror * (-rSlope);
                ArcShape.addArc(-offsetT, cy, r, startAngle, sweepAngle, outline);
            }
        } else {
            // No top body curve, so just add the line/tangent.
            if(isBottom != 0) {
                bounds.set(-offsetL, y2, offsetL, y2);
                LineShape.addLine(bounds, outline);
            } else {
                if(!addTOffset) {
                    // Add line from the treble body to the heel cut away.
                    bounds.set(offsetT, 0, offsetL, 0);
                    LineShape.addLine(bounds, outline);
                }
                if(!addBOffset) {
                    // Add from bass body to the heel cut away.
                    bounds.set(-offsetT, 0, -offsetL, 0);
                    LineShape.addLine(bounds, outline);
                }
            }
        }
        if(addTOffset) {
            // Add the arc from the treble heel to edge.
            float hd = y1 - teo;
            // asin needs |y1 - teo| <= r2; an edge offset farther from the circle center than its
            // radius yields NaN.
            float r = hd / r2;
            float sAngle = (float) Math.asin(r) * 180 / (float) Math.PI;
            ArcShape.addArc(offsetL, y1, r2, 0, -sAngle, outline);
        } else {
           // Add curve connecting the top or bottom with the base of bass or treble heel cutaway.
            ArcShape.addArc(offsetL, y1, r2, 0, mirror * (-(90 - rSlope)), outline);
        }
        if(addBOffset) {
            // Add the arc from the bass heel to the edge.
            float hd = y1 - boo;
            float r = hd / r2;
            float sAngle = (float) Math.asin(r) * 180 / (float) Math.PI;
            ArcShape.addArc(-offsetL, y1, r2, 180, +sAngle, outline);
        } else {
            // Add connecting curve from top or bottom to the base of the bass heel.
            ArcShape.addArc(-offsetL, y1, r2, 180, +mirror * (90 - rSlope), outline);
        }

        // Only the top end closes with straight lines to x = 0; a cutaway side ends at its cut
        // offset instead of at offsetT.
        if(isBottom == 0) {
            float to = offsetT;
            float bo = offsetT;
            if (addTOffset) {
                // Adjust the width of the treble side for the cutaway
                to = teof;
            }
            if (addBOffset) {
                // Adjust the width of the bass side for the cutaway
                bo = booo;
            }
            // For the top of the body, connect both sides with a straight line.
            bounds.set(0, 0, to, 0);
            LineShape.addLine(bounds, outline);
            bounds.set(-bo, 0, 0, 0);
            LineShape.addLine(bounds, outline);
        }
    }
    /**
     * Gets the length of a segment.
     * @param s The segment.
     * @return the segment length.
     */
    private float distance(Segment s) {
        return (float) Math.sqrt((s.endX - s.startX) * (s.endX - s.startX) +
            (s.endY - s.startY) * (s.endY - s.startY));
    }

    /**
     * Computes the scales needed to scale the drawing into the desired drawing area.
     * @param design The design being draw.
     * @param w The width of the drawing area.
     * @param h The height of the drawing area.
     * @param withMargin true to fit the design's own size inside a margin,
     * false to fit a fixed 18 by 22 area.
     * @return the computed scale.
     */
    public static float computeScale(Design design, float w, float h, boolean withMargin) {
        // Margin fit uses the lower circle's width and the ruler length less 50 units; without
        // margin a fixed 18 by 22 area is used. Width is tried first and height only if the
        // 32-unit padded length overflows h.
        float wd;
        if (withMargin) {
            w -= 50;
            wd = design.getShape().getLowerCircle().getWidth();
        } else {
            wd = 18;
        }
        // Scale is pixels per design unit; a zero width gives infinity, and w below 50 with a
        // margin gives a negative scale.
        float scale = w / wd;
        if ((design.getShape().getRuler().getLength() * scale + 32) > h) {
            // Doesn't fit, try height constraint
            float hd;
            if (withMargin) {
                h -= 50;
                hd = design.getShape().getRuler().getLength();
            } else {
                hd = 22;
            }
            // When the height limits, the width may be left partly empty; the result is never
            // larger than the width-based scale.
            scale = h / hd;
        }
        return scale;
    }

    /**
     * Computes the scale for the specified {@link Canvas}.
     * @param design The design being drawn onto a canvas.
     * @param canvas The canvas.
     * @param isScrollable  true for the padding used to provide a scrolling drawing area, false for no padding.
     * @return the computed scale.
     */
    public static float computeScaleForCanvas(Design design, Canvas canvas, boolean isScrollable) {
        float w = canvas.getWidth();
        float h = canvas.getHeight();
        return computeScale(design, w, h, isScrollable);
    }

    /**
     * Computes the drawing scale based on the specified
     * design and view dimensions.
     * @param design The instrument design.
     * @param view The view where the design will be drawn.
     * @param isScrollable true if the view is in a scroll container, false if not.
     * @return the scale the design provides for the view.
     */
    public static float computeScaleForView(Design design, View view, boolean isScrollable) {
        float w = view.getWidth();
        float h = view.getHeight();
        return computeScale(design, w, h, isScrollable);
    }

    /**
     * Finds the segment point and angle to create the tangent between the two circles.
     * @param x1 one circle's center x.
     * @param y1 one circle's center y.
     * @param r1 one circle's draw radius.
     * @param x2 the second circle's center x.
     * @param y2 the second circle's center y.
     * @param r2 the second circle's draw radius.
     * @param mirror 1 or -1 to mirror the tangent geometry in 2 dimensions.
     * @return the segment with the tangent points and the angle of the tangent from the horizontal.
     */
    private Segment findTangent(float x1, float y1, float r1, float x2, float y2, float r2, float mirror) {
        Segment line = new Segment(x1, y1, x2, y2, 0);
        float h = distance(line);
        // Circles that overlap or are closer than r1 + r2 have no crossing tangent; a zero Segment
        // is returned, so callers then draw a point-sized line at the origin.
        if(h < (r1 + r2)) {
            return new Segment();
        }
        // Tangent of two circles whose radii add, so the line crosses between them; acos needs (r1
        // + r2) <= h, and the check above guarantees it. mirror flips which of the two crossing
        // tangents is taken.
        float sAngle = (float)Math.acos((r1 + r2) / h) * mirror;
        float tangentAngle = (float) Math.asin((y1 - y2) / h) - sAngle;
        float dx2 = -(r1 + r2) * (float) Math.cos(tangentAngle);
        float dy2 = (r1 + r2) * (float) Math.sin(tangentAngle);
        Segment ref = new Segment(x1 - dx2, y1 - dy2, x1, y1, tangentAngle);
        float refDis = distance(ref);
        // Pythagoras on the right triangle center1, center2, tangent foot: the tangent length is
        // sqrt(h^2 - (r1 + r2)^2), since refDis equals r1 + r2.
        float tDis = (float) Math.sqrt(h * h - refDis * refDis);
        float dx3 = -tDis * (float) Math.cos(tangentAngle + (float)(Math.PI / 2)) * mirror;
        float dy3 = tDis * (float) Math.sin(tangentAngle + (float)(Math.PI / 2)) * mirror;
        // Start point lies on the first circle at radius r1 along the tangent angle; the end point
        // is tDis further along the perpendicular direction.
        float x3 = x1 + r1 * (float) Math.cos(tangentAngle);
        float y3 = y1 - r1 * (float) Math.sin(tangentAngle);
        return new Segment(x3, y3, x3 - dx3, y3 - dy3, tangentAngle);
    }
    /**
     * Gets the sag of the upper circle's curve at the given x position,
     * measured from where the curve meets the neck.
     * @param upperCircle The neck circle of arc whose height gets calculated.
     * @param neckHalfWidth The half width of the constant width neck (ruler neck flat / 2).
     * @param x The x position to calculate the the height above the neck.
     * @return The arc height.
     */
    private float getArcSag(UpperCircle upperCircle, float neckHalfWidth, float x) {
        float cd = upperCircle.getOffset();
        // Center x of the upper circle's top arc, one top radius in from its half width.
        float cx = (upperCircle.getWidth() / 2) - upperCircle.getTopRadius();
        float cr = upperCircle.getTopRadius();
        // No offset means the curve is flat where it meets the neck, so the sag is 0.
        if(cd > 0) {
            float b = cx - neckHalfWidth;
            float h = cd;
            // Sagitta formula again, plus the circle's own radius, for the curve from the neck
            // edge; x beyond the neck by more than r gives NaN from sqrt.
            float r = (h * h + b * b) / (h * 2) + cr;
            b = x - neckHalfWidth;
            float y = r - (float) Math.sqrt(r * r - b * b);
            return y;
        } else {
            return 0;
        }
    }

    /**
     * Adds the fret lines and guidelines.
     * @param flags The flags specifying which saddle line, saddle guard and fret lines to add.
     */
    private void addFretLines(int flags) {
        final float nutGuardLength = 0.25f;
        final float leftNutGuardLength = -nutGuardLength;
        final float guardWidth = 3.0f;
        final float nutWidth = 1.5f;
        final float leftNutWidth = -nutWidth;

        float tnut = fretboard.getTrebleSaddleY();
        float bnut = fretboard.getBassSaddleY();

        // Flag bits: 1 sound hole, 2 saddle guard rectangle, 4 saddle line, 8 fret lines.
        if ((flags & 4) != 0) {
            if (design.isLeftHanded()) {
                // Left-handed designs swap which saddle end is on each side, so the slanted line
                // mirrors.
                bounds.set(leftNutWidth, tnut, nutWidth, bnut);
            } else {
                bounds.set(leftNutWidth, bnut, nutWidth, tnut);
            }
            LineShape.addLine(bounds, outline);
        }

        // Half the fretboard width at the body join, negated for left-handed so the treble edge
        // stays on the matching side.
        float bjw = (design.isLeftHanded() ? -1 : 1) * fretboard.getWidthAtBodyJoin() / 2;

        if ((flags & 2) != 0) {
            bounds.set(-guardWidth, tnut + leftNutGuardLength, guardWidth, bnut + 0.75f);
            RectShape.addRect(bounds, outline);
        }

        if ((flags & 8) != 0) {
            int fretCount = fretboard.getFretCount();
            float bscale = fretboard.getBassScale();
            float tscale = fretboard.getTrebleScale();
            bounds.set(-bjw, -1, -bjw, fretboard.getBassEndY());
            LineShape.addLine(bounds, outline);
            bounds.set(bjw, -1, bjw, fretboard.getTrebleEndY());
            LineShape.addLine(bounds, outline);
            // Frets from the body-join fret up to fretCount + 1 are drawn, each measured from the
            // body-join fret, so that fret sits at y = 0. Bass and treble scales can differ,
            // giving slanted lines.
            for (int i = fretboard.getFretAtBodyJoin(); i < fretCount + 2; i++) {
                float f = (float) i;
                float t1 = FretMath.fretDistance(f, bscale) -
                    FretMath.fretDistance(fretboard.getFretAtBodyJoin(), bscale);
                float t2 = FretMath.fretDistance(f, tscale) -
                    FretMath.fretDistance(fretboard.getFretAtBodyJoin(), tscale);
                bounds.set(-bjw, t1, bjw, t2);
                LineShape.addLine(bounds, outline);
            }
        }
    }

    /**
     * Adds the arcs and data for the specified cut away.
     * @param cutAway The cut away.
     * @param upperCircle The upper circle. (Or neck circle).
     * @param flags The options on which data to add.
     */
    private void addCutAway(CutAway cutAway, UpperCircle upperCircle, int flags) {
        float neckNode = cutAway.getCutDepth();
        float frw = cutAway.getCutLeftRadius();
        float tfw = cutAway.getCutRightRadius();
        float tfx = cutAway.getCutOffset();
        float tfwx = cutAway.getEdgeLeftRadius();
        float rr = cutAway.getEdgeRightRadius();
        float we = cutAway.getEdgeOffset();
        float mirror = 1;
        // Bit 0x10 picks the bass side, drawn as the x mirror image; left-handed flips it once
        // more, so both together cancel.
        if((flags & 0x10) == 0x10) {
            // Bass cutaway shape
            mirror = -1;
        }
        if(design.isLeftHanded()) {
            mirror = -mirror;
        }

        float tfcx = tfx + frw;
        float tfcy = neckNode - frw;
        Point edgeCenter = cutAway.getConstraints().edgeRightPoint();
        float hy = edgeCenter.y;
        float hx = edgeCenter.x;

        float wa = hy - we;
        // acos needs |hy - we| <= rr, or the edge arc's sweep becomes NaN.
        float ef = (float) Math.acos(wa / rr) * 180 / (float) Math.PI;
        ArcShape.addArc(mirror * hx, hy, rr, 270, mirror * ef, outline);
        addCutAwayArc(mirror * tfcx, neckNode - tfw, tfw, mirror * hx, hy - rr + tfwx, tfwx, (int)mirror);
        ArcShape.addArc(mirror * tfcx, tfcy, frw,90 , 90 * mirror, outline);
        // x where the cut's left arc meets its vertical edge; the line drops from there down to
        // the sag of the neck curve so the cutaway closes on the upper outline.
        float bw = (tfcx - frw);
        float fht = ruler.getNeckFlat();
        fht = fht / 2;
        float n = getArcSag(upperCircle, (float) fht, bw);
        bounds.set(mirror * bw, tfcy, mirror * bw, n);
        LineShape.addLine(bounds, outline);
    }

    /**
     * Adds a cut away arc.
     * @param fromX The first circle's center x.
     * @param fromY The first circle's center y.
     * @param fromRadius The first circle's radius.
     * @param toX The second circle's center x.
     * @param toY The second circle's center y.
     * @param toRadius The second circle's radius.
     * @param mirror 1 or minus 1 to mirror the arcs geometry.
     */
    private void addCutAwayArc(float fromX, float fromY, float fromRadius, float toX, float toY,
        float toRadius, int mirror) {
        float sAngle;
        Segment g;
        // findTangent expects the circle on the left first; otherwise the roles are swapped and
        // the segment reversed so g still starts on the from circle.
        if (fromX < toX) {
            g = findTangent(fromX, fromY, fromRadius, toX, toY, toRadius, mirror);
            sAngle = g.angle * (float) 180f / (float) Math.PI;
            sAngle += 90;
        } else {
            Segment htg = findTangent(toX, toY, toRadius, fromX, fromY, fromRadius, mirror);
            g = new Segment(htg.endX, htg.endY, htg.startX, htg.startY, htg.angle);
            sAngle = g.angle * (float) -180f / (float) Math.PI;
            sAngle += 90;
            sAngle = 360 - sAngle;
        }
        // Lines are stored with the smaller y first.
        if(g.startY < g.endY) {
            bounds.set(g.startX, g.startY, g.endX, g.endY);
        } else {
            bounds.set(g.endX, g.endY, g.startX, g.startY);
        }
        LineShape.addLine(bounds, outline);
        // Angle on the to circle where the tangent ends, from its vertical offset over the radius.
        float b = (g.endY - toY) / toRadius;
        float h = (float) Math.asin(b) * 180 / (float) Math.PI;
        if(mirror > 0) {
            h = 180 - h;
            ArcShape.addArc(toX, toY, toRadius, h, 270 - h, outline);
            ArcShape.addArc(fromX, fromY, fromRadius,90 , -sAngle, outline);
        } else {
            ArcShape.addArc(toX, toY, toRadius, 0 + h, -(270 - (180 - h)), outline);
            ArcShape.addArc(fromX, fromY, fromRadius,90, (180 - sAngle) + 270 - 90, outline);
        }
    }

    /**
     * Adds the tangent line and arcs joining two circles, together with
     * their mirror image about x = 0, so both sides of the body match.
     * @param fromX The first circle's center x.
     * @param fromY The first circle's center y.
     * @param fromRadius The first circle's radius.
     * @param toX The second circle's center x.
     * @param toY The second circle's center y.
     * @param toRadius The second circle's radius.
     * @param mirror 1 or minus 1 to mirror the arcs geometry.
     */
    private void addMirroredCutAwayArc(float fromX, float fromY, float fromRadius, float toX, float toY,
                              float toRadius, int mirror) {
        float sAngle;
        Segment g;
        if (fromX < toX) {
            g = findTangent(fromX, fromY, fromRadius, toX, toY, toRadius, mirror);
            sAngle = g.angle * (float) 180f / (float) Math.PI;
            sAngle += 90;
        } else {
            Segment htg = findTangent(toX, toY, toRadius, fromX, fromY, fromRadius, mirror);
            g = new Segment(htg.endX, htg.endY, htg.startX, htg.startY, htg.angle);
            sAngle = g.angle * (float) -180f / (float) Math.PI;
            sAngle += 90;
            sAngle = 360 - sAngle;
        }
        if(g.startY < g.endY) {
            bounds.set(g.startX, g.startY, g.endX, g.endY);
        } else {
            bounds.set(g.endX, g.endY, g.startX, g.startY);
        }
        LineShape.addLine(bounds, outline);
        float sx = g.startX, ex = g.endX;
        // sx - 2 * sx is -sx: the tangent is copied to the other side about x = 0.
        bounds.set(sx - sx * 2, g.startY, ex - 2 * ex, g.endY);
        LineShape.addLine(bounds, outline);
        float b = (g.endY - toY) / toRadius;
        float h = (float) Math.asin(b) * 180 / (float) Math.PI;
        // Each arc is added with its mirror at -x and the opposite sweep so both sides of the body
        // match.
        ArcShape.addArc(toX, toY, toRadius, 180, -h, outline);
        ArcShape.addArc(-toX, toY, toRadius, 0, h, outline);
        float a = -sAngle + 90;
        ArcShape.addArc(fromX, fromY, fromRadius,0 , a, outline);
        ArcShape.addArc(-fromX, fromY, fromRadius, 180, -a, outline);
    }

    /**
     * Create the list of shape data for the instrument body outline.
     * @param flags The options for the additions.
     * @return the outline.
     */
    public ArrayList<Shape2> buildOutline(int flags) {
        // The same list is cleared and returned on every call, so earlier results from this
        // builder change too.
        outline.clear();
        LowerCircle lowerCircle = shape.getLowerCircle();
        WaistCircle waistCircle = shape.getWaistCircle();
        UpperCircle upperCircle = shape.getUpperCircle();
        SoundHole soundHole = shape.getSoundHole();
        float cuo = lowerCircle.getOffset();
        float uco = upperCircle.getOffset();
        float lht = lowerCircle.getTopRadius();
        float lhb = lowerCircle.getBottomRadius();
        float wht = waistCircle.getTopRadius();
        float whb = waistCircle.getBottomRadius();
        float uht = upperCircle.getTopRadius();
        float uhb = upperCircle.getBottomRadius();
        float fhr = soundHole.getRadius();
        float fo = soundHole.getOffset();
        float sl = ruler.getLength();
        // Circle centers are refreshed from the design on every build, so changes made since
        // construction are used.
        this.params.update(design);

        float la = sl;

        float neckHalfWidth = params.neckHalfWidth;
        // Compute shape drawing locations from params
        float lowerTopX = params.lowerTopX;
        float lowerBottomX = params.lowerBottomX;
        float lowerTopY = params.lowerTopY;
        float waistTopX = params.waistTopX;
        float waistBottomX = params.waistBottomX;
        float waistTopY = params.waistTopY;
        float upperTopX = params.upperTopX;
        float upperBottomX = params.upperBottomX;
        float upperTopY = params.upperTopY;
        addBodySide(uco, upperTopX, upperTopY, uht, 0, neckHalfWidth, flags);
        addMirroredCutAwayArc(upperBottomX, upperTopY, uhb, waistTopX, waistTopY, wht, -1);
        addMirroredCutAwayArc(lowerTopX, lowerTopY, lht, waistBottomX,  waistTopY, whb, 1);
        // The lower circle side is drawn as the bottom end at y = ruler length.
        addBodySide(cuo, lowerBottomX, lowerTopY, lhb, la, 0, flags);
        if ((flags & 1) != 0) {
            ArcShape.addArc(0, fo, fhr, 0, 360, outline);
        }
        if(shape.isTrebleCutAway()) {
            addFretLines(flags);
        } else {
            // ~10 clears bits 2 and 8, so without a treble cutaway no guard rectangle or fret
            // lines are drawn.
            addFretLines(flags & ~10);
        }
        if(shape.isTrebleCutAway()) {
            addCutAway(shape.getTrebleCutAway(), shape.getUpperCircle(), flags);
            if (shape.isSymmetricalCutAway()) {
              // Add other cutaway (symmetrical design)
              addCutAway(shape.getTrebleCutAway(), shape.getUpperCircle(), flags ^ 16);
            } else if (shape.isBassCutAway()) {
              addCutAway(shape.getBassCutAway(), shape.getUpperCircle(), flags ^ 16);
            }
        }
        return outline;
    }

    /**
     * Draw the design shape into the passed bitmap.
     * @param bm The bitmap to draw the shape into.
     */
    public void draw(Bitmap bm ) {
        canvas.setBitmap(bm);
        // Shape pools are reset before buildOutline refills the list.
        Shape2.resetPools();
        float scale = OutlineBuilder.computeScaleForCanvas(design, canvas,false);
        // Flag 1 alone: outline and sound hole only, with no frets, guard or saddle line.
        outline = buildOutline(1);
        Shape2.drawAllAt(canvas, outline, scale, paint, null, null, 2);
    }

    /** Gets the {@link #design}.  */
    public Design getDesign() { return design; }

    /**
     * Gets the {@link Shape} of the {@link #design} for this instance.
     */
    public Shape getShape() { return shape; }

    /** Gets the {@link OutlineParams}. */
    public OutlineParams getParams() { return params; }

    /** Defines a segment that defines a location and angle. */
    private static class Segment {
        /** The segment's start x position */
        final float startX;
        /** The segment's end x position */
        final float endX;
        /** The segment's start y position */
        final float startY;
        /** The segment's end y position */
        final float endY;
        /** The angle of the line in radians. */
        final float angle;

        /** Creates a {@link Segment} instance. */
        Segment() {startX = endX = startY = endY = angle = 0;}

        /** Creates a {@link Segment} instance.*/
        Segment(float startX, float startY, float endX, float endY, float angle) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
            this.angle = angle;
        }
    }
}
