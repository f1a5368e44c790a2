/*
 * Lays a Chladni album out as a grid of fixed-size thumbnails with right-aligned captions on a PDF
 * page. draw lets the base painter run first and then adds the grid to the page canvas, while
 * drawContent adds nothing of its own.
 */
package com.cyratec.luthierlab.tools.project.chladni;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.page.CanvasPainter;
import app.paint.TextStylePaint;

import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;

class ChladniAlbumPdfPage extends CanvasPainter {
    private static final int IMAGE_WIDTH  = 90;
    private static final int IMAGE_HEIGHT = 120;
    private static final int GAP_WIDTH    = 10;
    private static final int GAP_HEIGHT   = 20;
    private static final int MARGIN_LEFT  = 50;
    private static final int MARGIN_TOP   = 100;

    private final ChladniAlbum album;

    ChladniAlbumPdfPage(ChladniAlbum album) {
        super();
        this.album = album;
    }

    @Override
    public void drawContent(Canvas canvas) {
    }

    private void drawAlbumImages(Canvas canvas) {
        // Columns are what fits into the width after the left margin, e.g. a 595-wide canvas gives
        // (595-50)/100 = 5 per row.
        int imagesPerRow = (canvas.getWidth() - MARGIN_LEFT) / (IMAGE_WIDTH + GAP_WIDTH);
        int x = 0;
        int y = 0;
        TextStylePaint textPaint = TextStylePaint.createBlack(
            true, TextStylePaint.TextSizes.large, Paint.Align.RIGHT);

        Rect src = new Rect();
        Rect dst = new Rect();
        for (ChladniImage image: album.getChladniImages()) {
            Bitmap bitmap = image.getBitmap();
            // Each image is drawn from a mutable ARGB_8888 copy, scaled from its full size into
            // the 90 by 120 cell.
            Bitmap drawBM = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            src.set(0, 0, drawBM.getWidth(), drawBM.getHeight());
            int left = x*(IMAGE_WIDTH+GAP_WIDTH) + MARGIN_LEFT;
            // Example: the seventh image with 5 per row has x=1, y=1, so left=150, top=240 and
            // bottom=360.
            int top = y*(IMAGE_HEIGHT+GAP_HEIGHT) + MARGIN_TOP;
            int bottom = top + IMAGE_HEIGHT;
            dst.set(left, top, left + IMAGE_WIDTH, bottom);
            canvas.save();
            canvas.drawBitmap(drawBM, src, dst, null);
            canvas.restore();

            // The caption ends 72 right of the cell's left edge and sits 15 below the cell.
            canvas.drawText(image.getName(), left+72.0f, bottom+15, textPaint);

            ++x;
            // Wraps to the next row; a column count of zero never matches here, which leaves every
            // image on the first row.
            if (x == imagesPerRow) {
                x = 0;
                ++y;
            }
        }
    }

    @Override
    public void draw(Canvas bitmapCanvas, Canvas pageCanvas) {
        super.draw(bitmapCanvas, pageCanvas);
        // Images go onto the PDF page canvas, the second one passed in.
        drawAlbumImages(pageCanvas);
    }
}
