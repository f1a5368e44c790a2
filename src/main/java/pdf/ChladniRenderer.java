/*
 * PDF page titled from the chladni string resource, with a caller-supplied subtitle. Layout and
 * drawing come from PdfPageRenderer.
 */
package pdf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.pdf.PdfDocument.Page;

import app.page.CanvasPainter;
import com.cyratec.luthierlab.R;
import io.realm.RealmObject;

public class ChladniRenderer extends PdfPageRenderer {
    private final String subtitle;

    private ChladniRenderer(Context context, Page page, RealmObject model, CanvasPainter pageData, String subtitle) {
        super(context, page, model, pageData);
        this.subtitle = subtitle;
    }

    public static void show(Context context, final Page page, RealmObject model, CanvasPainter pageData, String subtitle) {
        new ChladniRenderer(context, page, model, pageData, subtitle).render();
    }

    @Override
    String getSubtitle() {
        return subtitle;
    }

    @Override
    String getTitle() {
        Resources r = context.getResources();
        return r.getString(R.string.chladni);
    }
}
