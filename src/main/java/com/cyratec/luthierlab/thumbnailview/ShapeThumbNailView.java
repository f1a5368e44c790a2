/*
 * Shows a design's outline as a thumbnail of fixed size. The constructor reads the required width,
 * derives the height and creates the one bitmap the view displays. setDesign supplies the
 * OutlineBuilder that paints into that bitmap. Each onDraw erases the bitmap and has the builder
 * redraw it, and onMeasure reports the same fixed size so the layout matches the bitmap.
 */
package com.cyratec.luthierlab.thumbnailview;

import app.outline.OutlineBuilder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyratec.luthierlab.model.design.Design;

import help.ThemeAttrs;

import logging.ErrorLogger;

public class ShapeThumbNailView extends AppCompatImageView {

    /**
     * Null until setDesign is called; while it is null, onDraw logs an error instead of drawing.
     */
    private OutlineBuilder drawer;
    Bitmap bitmap;
    int width;

    public ShapeThumbNailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeThumbNailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.cyratec.luthierlab.R.styleable.ThumbNailView, 0, 0);

        try {
            // Index 0 is the first attribute of the ThumbNailView styleable. A missing or zero
            // width fails construction here, because Bitmap.createBitmap below rejects a zero
            // width.
            width = a.getDimensionPixelSize(0, 0);
            if (width == 0) {
                throw new RuntimeException("ShapeThumbNailView must include thumbNailWidth attribute");
            }
        } finally {
            a.recycle();
        }

        bitmap = Bitmap.createBitmap(width, computeHeight(), Bitmap.Config.ARGB_8888);
        setImageBitmap(bitmap);
    }

    // the thumbnail is 1.23 times as high as it is wide
    private int computeHeight() {
        // Adding 1 before truncating keeps the height about one pixel above the exact ratio, so a
        // width of 100 gives 123 + 1 = 124.
        return (int)(width * 1.23F + 1.0F);
    }

    // the design name is used as the view's tag
    public void setDesign(Design design) {
        drawer = new OutlineBuilder(design);
        setTag(design.getName());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // skip drawing if the Realm object is no longer valid
        if (drawer != null && !drawer.getDesign().isValid()) {
            ErrorLogger.logMessage("onDraw: avoid Realm exception: Object is no longer valid");
            return;
        }

        if (drawer != null) {
            // Clearing first stops the pixels of the previous drawing from showing wherever the
            // new outline leaves the bitmap empty.
            bitmap.eraseColor(Color.TRANSPARENT);

            drawer.draw(bitmap);
        } else {
            ErrorLogger.logException(new RuntimeException("onDraw: ShapeThumbNailView not initialized."));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent always gets the size of the bitmap.
        setMeasuredDimension(width, computeHeight());
    }
}
