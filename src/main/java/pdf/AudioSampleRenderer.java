/*
 * PDF page drawn sideways: content is laid out on landscape bitmaps, then turned a quarter turn
 * onto the portrait page. The title block and marks go to a full-page bitmap, and the painter
 * draws into a narrower side bitmap. Each bitmap is rotated and centred horizontally, and the page
 * number picks the title.
 */
package pdf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.pdf.PdfDocument.Page;

import app.export.BitmapPool;
import app.page.CanvasPainter;
import com.cyratec.luthierlab.R;
import io.realm.RealmObject;

public class AudioSampleRenderer extends PdfPageRenderer {
    private final String subtitle;
    private final int pageNumber;

    private final Bitmap fullBitmap;
    private final Bitmap sideBitmap;
    private final Canvas fullCanvas;
    private final Canvas sideCanvas;
    private final Matrix rotation;

    private AudioSampleRenderer(Context context, Page page, RealmObject model, CanvasPainter pageData, String subtitle) {
        super(context, page, model, pageData);
        this.pageNumber = page.getInfo().getPageNumber();
        this.subtitle = subtitle;
        rotation = new Matrix();
        rotation.postRotate(90);
        int fullHeight = canvas.getHeight();
        int fullWidth = canvas.getWidth();
        int density = canvas.getDensity();
        // Bitmaps are sized height by width so they come out upright after rotation. For a 612×792
        // page the side bitmap is 752×244, which is 95% of the height by 40% of the width.
        sideBitmap = BitmapPool.obtain((int)(fullHeight * .95f), (int)(fullWidth * .40f), Bitmap.Config.ARGB_8888, density, pageNumber);
        sideCanvas = new Canvas(sideBitmap);
        fullBitmap = BitmapPool.obtain(fullHeight, fullWidth, Bitmap.Config.ARGB_8888, density, pageNumber);
        fullCanvas = new Canvas(fullBitmap);
    }

    // turns the bitmap a quarter turn and draws it centred on the page
    private void drawRotated(Bitmap full) {
        // Rotating swaps the dimensions, so the returned width equals the source height. The
        // 752×244 side bitmap becomes 244 wide and is drawn at (612 − 244)/2 = 184.
        Bitmap rotated = Bitmap.createBitmap(full, 0, 0, full.getWidth(), full.getHeight(), rotation, true);
        int width = rotated.getWidth();
        drawCentered(rotated, width);
    }

    public static void show(Context context, final Page page, RealmObject model, CanvasPainter pageData, String subtitle) {
        new AudioSampleRenderer(context, page, model, pageData, subtitle).render();
    }

    @Override
    String getSubtitle() {
        return subtitle;
    }

    @Override
    String getTitle() {
        Resources r = context.getResources();
        // Page 0 gets the audio sample title, and any other page number gets the FFT title.
        return r.getString(pageNumber == 0 ? R.string.audio_sample : R.string.FFT);
    }

    @Override
    void render() {
        drawContent(fullCanvas);
        drawRotated(fullBitmap);
        pageData.draw(sideCanvas, canvas);
        drawRotated(sideBitmap);
    }
}
