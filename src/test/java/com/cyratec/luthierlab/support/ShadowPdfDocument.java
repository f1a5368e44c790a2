/*
 * startPage appends a white bitmap and returns a real Page whose canvas draws into it. writeTo
 * then walks the same list in start order, and pagesOf reads the saved PNGs back by index until
 * one is missing. finishPage has nothing to do because each page is already in the list. The
 * bitmaps are never cleared, so writing one document twice writes the same pages again.
 */
package com.cyratec.luthierlab.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's PDF writer: PdfDocument is native and Robolectric has no shadow for it. This one, registered in
 * robolectric.properties for every test and the launcher, draws each page of a document onto a bitmap of the page size
 * (in points), writes a small stand-in file naming the pages and, when it writes to a file, saves each page as a PNG
 * beside it ({@code NAME-page1.png}, ...), so the pages a tool draws can be looked at.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject
    private PdfDocument realDocument;
    private final List<Bitmap> pages = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        // Page sizes in points become bitmap sizes in pixels, one pixel per point.
        Bitmap bitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        // Opaque white, so areas a tool leaves undrawn come out white in the PNG rather than
        // transparent.
        bitmap.eraseColor(0xFFFFFFFF);
        pages.add(bitmap);
        // Page's constructor is hidden, so it is called reflectively with a canvas over this
        // page's bitmap.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(bitmap)), ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        StringBuilder text = new StringBuilder("%PDF-1.4\n");
        // One line per page, for example "% page 595x842" for a 595 by 842 point page.
        for (Bitmap page : pages) text.append("% page ").append(page.getWidth()).append('x').append(page.getHeight()).append('\n');
        out.write(text.toString().getBytes(StandardCharsets.US_ASCII));
        // Other streams get only the text, since no file name is known for the PNGs.
        if (!(out instanceof FileOutputStream)) return;
        // path is FileOutputStream's private field holding the name it was opened with.
        String path = ReflectionHelpers.getField(out, "path");
        for (int i = 0; i < pages.size(); i++) {
            try (FileOutputStream png = new FileOutputStream(pagePng(new File(path), i))) {
                pages.get(i).compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        // Deletes numbered PNGs past the current count until one is missing. For example, after an
        // earlier 3-page write and now 1 page, page2 and page3 go and the loop stops at page4, so
        // pagesOf never reads stale pages.
        for (int i = pages.size(); pagePng(new File(path), i).delete(); i++) {
            // an earlier, longer document's pages
        }
    }

    @Implementation
    protected void close() {
        // Closing the real document's CloseGuard keeps it from being reported as never closed.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(realDocument, "mCloseGuard"), "close");
    }

    private static File pagePng(File pdf, int index) {
        // "plan.pdf" with index 0 gives "plan-page1.png". A name without ".pdf" is kept whole, so
        // "plan" also gives "plan-page1.png".
        return new File(pdf.getParentFile(), pdf.getName().replaceFirst("\\.pdf$", "") + "-page" + (index + 1) + ".png");
    }

    /** The pages of the PDF file written last under that name, read back from the PNGs beside it. */
    public static List<Bitmap> pagesOf(File pdf) {
        List<Bitmap> read = new ArrayList<>();
        for (int i = 0; pagePng(pdf, i).exists(); i++) read.add(BitmapFactory.decodeFile(pagePng(pdf, i).getPath()));
        return read;
    }
}
