/*
 * Base for one-page PDF renderers. Construction takes a pooled offscreen bitmap sized to the page
 * and resets Shape2's pools. render draws the title block and page marks straight onto the page
 * canvas, lets the CanvasPainter draw into the bitmap, then copies the bitmap centred onto the
 * page. Subclasses supply the title and may add a subtitle or replace render.
 */
package pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument.Page;

import decor.PageMarks;
import decor.TitleBlock;
import app.export.BitmapPool;
import io.realm.RealmObject;
import app.page.CanvasPainter;
import shapes.Shape2;

public abstract class PdfPageRenderer {
    private final Bitmap bitmap;
    private final Canvas bitmapCanvas;
    protected final Context context;

    final Canvas canvas;
    private final RealmObject model;
    final CanvasPainter pageData;

    PdfPageRenderer(
        Context context,
        final Page page,
        RealmObject model,
        CanvasPainter pageData
    ) {
        this.context = context;
        this.canvas = page.getCanvas();
        this.model = model;
        this.pageData = pageData;
        int density = canvas.getDensity();
        int pageIndex = page.getInfo().getPageNumber();
        // canvas must be set before this line, because pageWidth and pageHeight read it.
        bitmap = BitmapPool.obtain(pageWidth(), pageHeight(), Bitmap.Config.ARGB_8888, density, pageIndex);
        bitmapCanvas = new Canvas(bitmap);
        Shape2.resetPools();
    }

    private int pageHeight() {
        // For example, a 612-wide page keeps its own canvas size. A 1300-wide page gets a
        // 1296×1728 bitmap, which drawCentered offsets by (1300 − 1296)/2 = 2.
        return isNarrowPage() ? canvas.getHeight() : 1728;
    }
    private int pageWidth() {
        return isNarrowPage() ? canvas.getWidth() : 1296;
    }

    // pages narrower than the default width are drawn at their own size
    private boolean isNarrowPage() {
        return canvas.getWidth() < 1296.0F;
    }

    void drawCentered(Bitmap b, int width) {
        int leftOffset = (canvas.getWidth() - width) / 2;
        canvas.save();
        canvas.drawBitmap(b, leftOffset, 0, null);
        canvas.restore();
    }

    void render() {
        drawContent(canvas);
        pageData.draw(bitmapCanvas, canvas);
        drawCentered(bitmap, pageWidth());
    }

    abstract String getTitle();

    String getSubtitle() {
        return null;
    }

    void drawContent(Canvas canvas) {
        new TitleBlock(canvas, model, getTitle(), getSubtitle()).draw();
        new PageMarks(context, canvas).draw();
    }
}
