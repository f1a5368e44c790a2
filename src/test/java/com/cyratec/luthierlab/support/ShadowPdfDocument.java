package com.cyratec.luthierlab.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * PdfDocument is native and Robolectric has no shadow for it. This one, registered in robolectric.properties for every
 * test and the launcher, draws each page onto a bitmap of the page size (in points) and writes a stub file naming the
 * pages, so the pages a tool draws can be looked at.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    public static final List<Bitmap> pages = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        Bitmap bitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        pages.add(bitmap);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(bitmap)), ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        StringBuilder text = new StringBuilder("%PDF-1.4\n");
        for (Bitmap page : pages) text.append("% page ").append(page.getWidth()).append('x').append(page.getHeight()).append('\n');
        out.write(text.toString().getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void close() {
    }
}
