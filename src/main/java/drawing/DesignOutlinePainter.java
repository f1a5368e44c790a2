/*
 * Picks the area the outline must fit, asks OutlineBuilder for a scale that fits the design into
 * it, builds the top or back outline and draws its shapes in the shape colour. Nothing is kept
 * between calls, so draw can be repeated.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;

import app.outline.OutlineBuilder;
import app.paint.StrokePaint;
import shapes.Shape2;

/**
 * Draws the body outline of a design straight onto a printed page, as lines rather than pixels,
 * at the place and scale where the page renderer puts its picture: the picture is 1296 x 1728
 * points (18 x 24 inches) centred at the top of the page, or the page's own size on narrower
 * pages.
 */
public class DesignOutlinePainter {
    private static final int PICTURE_WIDTH = 1296;
    private static final int PICTURE_HEIGHT = 1728;

    private final Canvas canvas;
    private final Design design;
    private final boolean isTop;

    public DesignOutlinePainter(Canvas pageCanvas, Design design, boolean isTop) {
        this.canvas = pageCanvas;
        this.design = design;
        this.isTop = isTop;
    }

    public void draw() {
        // On a page narrower than 1296 points, say 612 wide, the page's own width and height are
        // the fit area; the height changes only in this case, so a page at least 1296 wide always
        // fits to 1728 tall.
        boolean narrow = canvas.getWidth() < PICTURE_WIDTH;
        float width = narrow ? canvas.getWidth() : PICTURE_WIDTH;
        float height = narrow ? canvas.getHeight() : PICTURE_HEIGHT;
        float scale = OutlineBuilder.computeScale(design, width, height, false);

        // As the braces pages draw them: the top with its sound hole (1), seen from inside, so
        // its cutaway is on the other side (16); the back as a plain outline.
        int flags = isTop ? 17 : 0;
        Paint paint = StrokePaint.create(true, R.color.colorShape);
        // Shapes are centred on the canvas, as the picture is.
        Shape2.drawAll(canvas, new OutlineBuilder(design).buildOutline(flags), scale, paint);
    }
}
