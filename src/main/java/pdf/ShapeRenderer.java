/*
 * PDF page with the shape title. show creates a renderer for one page and renders it immediately,
 * using the base layout and no subtitle.
 */
package pdf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.pdf.PdfDocument.Page;

import app.page.CanvasPainter;
import com.cyratec.luthierlab.R;
import io.realm.RealmObject;

public class ShapeRenderer extends PdfPageRenderer {
    private ShapeRenderer(Context context, Page page, RealmObject model, CanvasPainter pageData) {
        super(context, page, model, pageData);
    }

    public static void show(Context context, final Page page, RealmObject model, CanvasPainter pageData) {
        new ShapeRenderer(context, page, model, pageData).render();
    }

    @Override
    String getTitle() {
        Resources r = context.getResources();
        return r.getString(R.string.shape);
    }
}
