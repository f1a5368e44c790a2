/*
 * PDF page for the arches of the top or the back. It is drawn by the shared page renderer, and
 * only the title differs.
 */
package pdf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.pdf.PdfDocument.Page;

import app.page.CanvasPainter;
import com.cyratec.luthierlab.R;
import io.realm.RealmObject;

public class ArchesRenderer extends PdfPageRenderer {
    private final boolean top;

    private ArchesRenderer(Context context, Page page, RealmObject model, CanvasPainter pageData, boolean top) {
        super(context, page, model, pageData);
        this.top = top;
    }

    public static void show(Context context, final Page page, RealmObject model, CanvasPainter pageData, boolean top) {
        new ArchesRenderer(context, page, model, pageData, top).render();
    }

    @Override
    String getTitle() {
        Resources r = context.getResources();
        // The title reads "<arches> - <top>" or "<arches> - <back>" from string resources, chosen
        // by the flag.
        return r.getString(R.string.arches) + " - " + r.getString(top ? R.string.top : R.string.back);
    }
}
