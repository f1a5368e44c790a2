/*
 * Draws numbered labels at both end points of every brace onto a canvas. Placement and rendering
 * are handed to a LabelDrawer that calls back into this painter. The text color and body text size
 * are fixed in the constructor, and the unit size is worked out once from the canvas width.
 */
package com.cyratec.luthierlab.tools.design.braces;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Galrilia.Brace;

import java.util.ArrayList;

import labels.LabelDrawer;
import app.paint.TextStylePaint;
import painting.TextPainter;
import shapes.TextShape;

/**
 * A brace label painter
 */
public class BraceLabelPainter extends TextPainter
{
    private final ArrayList<Brace> braces;
    /**
     * Fixed at construction from the canvas width; a 900-pixel-wide canvas gives 900/18 = 50.
     */
    private final float unitSize;

    // construction:
    BraceLabelPainter(@NonNull Canvas canvas, @NonNull ArrayList<Brace> braces)
    {
        super(canvas, R.color.pdf_brace_endpoint_label, TextStylePaint.TextSizes.body);
        this.braces = braces;
        // the unit size is 1/18 of the canvas width:
        unitSize = canvas.getWidth()/18.0f;
    }

    @Override
    public float getUnitSize() {
        return unitSize;
    }

    // Draws labels for all braces
    @Override
    public void drawLabels()
    {
        // brace end points are numbered consecutively, starting at 1:
        int nLabel = 1;
        LabelDrawer labelDrawer = new LabelDrawer(this);
        for (Brace brace : braces)
        {
            float x1 = brace.getX_endPoint1();
            float y1 = brace.getY_endPoint1();
            float x2 = brace.getX_endPoint2();
            float y2 = brace.getY_endPoint2();
            // put each label on the far side from the other end point:
            TextShape.Anchor anchor1 = isLeftOf(x1, x2) ? TextShape.Anchor.TO_LEFT_OF : TextShape.Anchor.TO_RIGHT_OF;
            // The comparison is strict, so when x1 equals x2 neither test is true and both labels
            // go to the right.
            TextShape.Anchor anchor2 = isLeftOf(x2, x1) ? TextShape.Anchor.TO_LEFT_OF : TextShape.Anchor.TO_RIGHT_OF;
            // nLabel is incremented after each call, so labels run on across braces: the first
            // brace gets 1 and 2, the second 3 and 4, brace k gets 2k-1 and 2k.
            labelDrawer.drawLabel(x1, y1, nLabel++, anchor1);
            labelDrawer.drawLabel(x2, y2, nLabel++, anchor2);
        }
    }

    // *********
    // Utilities
    // *********
    private static boolean isLeftOf(float xA, float xB) {
        // Equal x values count as not left of each other.
        return xA < xB;
    }
}
