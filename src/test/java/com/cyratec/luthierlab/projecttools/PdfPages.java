package com.cyratec.luthierlab.projecttools;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.lang.reflect.Constructor;

/** PDF pages for the tools' drawPage hook: PdfDocument makes its pages over a native canvas, which the host lacks. */
public final class PdfPages {
    private PdfPages() {
    }

    /** Page {@code number} over the given canvas, as PdfDocument.startPage would give it. */
    public static PdfDocument.Page page(Canvas canvas, int number) throws Exception {
        PdfDocument.PageInfo info = new PdfDocument.PageInfo.Builder(canvas.getWidth(), canvas.getHeight(), number).create();
        Constructor<PdfDocument.Page> make = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        make.setAccessible(true);
        return make.newInstance(canvas, info);
    }
}
