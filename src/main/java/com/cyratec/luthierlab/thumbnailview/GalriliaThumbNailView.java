package com.cyratec.luthierlab.thumbnailview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.tools.design.braces.GalriliaBitmapDrawer;

import help.ThemeAttrs;

import logging.ErrorLogger;

/**
 * Thumbnail of a design's galrilia pattern, drawn into a bitmap of fixed size that is created once
 * in the constructor.
 */
public class GalriliaThumbNailView extends AppCompatImageView {

    private GalriliaBitmapDrawer drawer;
    Bitmap bitmap;
    int width;

    public GalriliaThumbNailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalriliaThumbNailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.cyratec.luthierlab.R.styleable.ThumbNailView, 0, 0);

        // The TypedArray is recycled in finally, so it is released even when the missing-width
        // exception is thrown.
        try {
            width = a.getDimensionPixelSize(0, 0);
            // A width of 0 means the attribute is absent; failing here avoids creating a
            // zero-sized bitmap.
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
        // Example: width 100 gives (int)(123 + 1) = 124 pixels.
        return (int) (width * 1.23F + 1.0F);
    }

    // the design name is used as the view's tag
    public void setDesignAndPattern(Design design, GalriliaPattern pattern) {
        drawer = new GalriliaBitmapDrawer(design, pattern);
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
            // Clears the previous pattern so a redraw does not paint over old strokes.
            bitmap.eraseColor(Color.TRANSPARENT);

            drawer.drawTo(bitmap);
        } else {
            ErrorLogger.logException(new RuntimeException("onDraw: ShapeThumbNailView not initialized."));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored so the view always matches the bitmap size chosen in the
        // constructor.
        setMeasuredDimension(width, computeHeight());
    }


 }
