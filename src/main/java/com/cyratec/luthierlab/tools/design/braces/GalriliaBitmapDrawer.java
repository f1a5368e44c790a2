/*
 * Renders a design's galrilia pattern alone into a bitmap the caller supplies. The constructor
 * builds one OutlineBuilder, Canvas and stroke Paint, and each drawTo call rebinds that Canvas to
 * the given bitmap and redraws from scratch.
 */
package com.cyratec.luthierlab.tools.design.braces;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;

import app.outline.OutlineBuilder;
import app.paint.StrokePaint;
import shapes.Shape2;

import java.util.ArrayList;

/**
 * Draws a galrilia pattern alone into a bitmap, reusing one Canvas across calls.
 */
public class GalriliaBitmapDrawer {
    private final Design design;
    private final GalriliaPattern pattern;
    private ArrayList<Shape2> drawElements;
    private final Canvas canvas;
    private final OutlineBuilder outlineBuilder;
    private final Paint paint;

    public GalriliaBitmapDrawer(Design design, GalriliaPattern pattern) {
        this.design = design;
        this.pattern = pattern;
        outlineBuilder = new OutlineBuilder(design);
        drawElements = new ArrayList<>();
        canvas = new Canvas();
        paint = StrokePaint.create(false, R.color.colorShape);
    }

    public void drawTo(Bitmap bitmap) {
        canvas.setBitmap(bitmap);
        // Shape2 pools are reset before new elements are built, and the scale is recomputed from
        // the canvas for each bitmap, so bitmaps of different sizes each get their own scale.
        Shape2.resetPools();
        float canvasScale = OutlineBuilder.computeScaleForCanvas(design, canvas, false);
        // Side 17 is the value GalriliaView uses for the top pattern. The element list is replaced
        // on every call.
        drawElements = pattern.createGalriliaPatternDrawElements(outlineBuilder, 17);
        Shape2.drawAllAt(canvas, drawElements, canvasScale, paint, null, null, 2.0F);
    }

    public Design getDesign() {
        return design;
    }
}
