package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Base for pooled drawing outlines; bounds are in unscaled units and draw() maps them to canvas
 * pixels centred horizontally.
 */
public abstract class Shape2 {
    private static final float CAP_SIZE = 0.18F;
    private static  final float CAP_ANGLE = 45f;  // arrowhead sweep angle
    RectF bounds;
    // Temporary object re-used to save allocations.
    static final RectF scratch = new RectF();

    public Shape2(RectF bounds) {
        this.bounds = new RectF(bounds);
    }

    public Shape2() {
    }

    public RectF getBounds() {
        return bounds;
    }
    private static void addCap(float x, float y, float angle, ArrayList<Shape2> outlines) {
        scratch.set(
                x - CAP_SIZE,
                y - CAP_SIZE,
                x + CAP_SIZE,
                y + CAP_SIZE
        );
        // Centred on the cap angle: a 45 degree sweep starts 22.5 degrees before it, drawn with
        // useCenter so it fills as a wedge.
        ArcShape.obtainCentered(scratch, angle - CAP_ANGLE / 2, CAP_ANGLE, outlines);
    }
    public static void addArrow(RectF bounds, ArrayList<Shape2> outlines) {
        // Converts radians to degrees for Canvas arcs; a line from (0,0) to (1,1) gives 45.
        float angle =
                (float) (Math.atan2(
                        bounds.bottom - bounds.top,
                        bounds.right - bounds.left
                ) * 57.29577951308232);
        LineShape.addLine(bounds, outlines);
        addCap(bounds.left, bounds.top, angle, outlines);
        // The end cap faces the opposite way, so it is turned 180 degrees from the start cap.
        addCap(bounds.right, bounds.bottom, angle + 180, outlines);
    }

    /** Draw a list of graphic outlines to a canvas. */
    public static void drawAll(Canvas c, ArrayList<Shape2> outlines, float scale, Paint p) {
        drawAllAt(c, outlines, scale, p, null, null, 32);
    }
    /**
     * Draw a list of graphic outlines to a canvas, highlighting those
     * whose bounds are one of the given boxes.
     */
    public static void drawExcept(
            Canvas c,
            ArrayList<Shape2> outlines, float scale, Paint p, Paint hp, float offset, ArrayList<RectF> boxes) {
        for (Shape2 o : outlines) {
            RectF alias = null;
            // Matching is by reference, not by value, so an equal but separate RectF does not
            // highlight.
            for (RectF box : boxes) if (box == o.bounds) alias = box;
            o.draw(c, scale, offset, p, alias, hp);
        }
    }

    /**
     * Draw a list of graphic outlines to a canvas, highlighting the one
     * whose bounds are the given RectF.
     */
    public static void drawAllHighlighted(Canvas c, ArrayList<Shape2> outlines, float scale, Paint p, RectF r, Paint hp) {
        drawAllAt(c, outlines, scale, p, r, hp, 32);
    }
    public static void drawAllAt(Canvas c, ArrayList<Shape2> outlines, float scale, Paint p, RectF r, Paint hp, float y0) {
        for (Shape2 o : outlines) {
            o.draw(c, scale, y0, p, r, hp);
        }
    }
    /**
     * Resets outline pools. Should only be called once previous data is no longer needed.
     */
    public static void resetPools() {
        ArcShape.resetPools();
        BitmapShape.resetPools();
        CubicShape.resetPools();
        LineShape.resetPools();
        QuadShape.resetPools();
        RectShape.resetPools();
        TextShape.resetPools();
    }

    /** Draw a single graphic outline to a canvas */
    public void draw(Canvas c, float scale, float y0, Paint p, RectF r, Paint hp) {
        // Scale to the middle of the canvas.
        float x0 = c.getWidth() / 2.0F;
        // Writes into the shared scratch rect; subclasses must read scratch right after this call,
        // before anything else reuses it.
        scratch.set(getBounds());
        // Canvas x = unit x times scale plus half the canvas width; e.g. x 1 at scale 100 on a 400
        // wide canvas gives 300.
        float left = scratch.left * scale + x0, right = scratch.right * scale + x0;
        float top = scratch.top * scale + y0, bottom = scratch.bottom * scale + y0;
        scratch.set(left, top, right, bottom);
    }
}
