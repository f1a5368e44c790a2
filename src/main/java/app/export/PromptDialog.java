/*
 * Turns a paper-size label into page dimensions, draws every page the listener supplies into a PDF
 * of that size, and hands the file to the share helper. findMediaSize finds the label's position
 * in the scaled string array, then in the unscaled one, and uses that position to index the
 * matching enum. Each array's order must therefore match its enum's constant order. export builds
 * 300 dpi colour attributes with no margins, draws the pages in order, writes and closes the
 * document, and then shares the file.
 */
package app.export;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;

import com.cyratec.luthierlab.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.ErrorLogger;

/**
 * Renders the pages of a page source into a PDF file of the selected paper size and shares it.
 */
public class PromptDialog {
    private final Context context;
    private final PromptListener pageSource;

    public PromptDialog(Context context, PromptListener pageSource) {
        this.context = context;
        this.pageSource = pageSource;
    }

    /**
     * Returns a MediaSize named by the label, with width and height in thousandths of an inch
     * taken from the enum constant at the label's position. For example, the second scaled entry
     * maps to ANSI_C, 17000 by 22000.
     */
    private PrintAttributes.MediaSize findMediaSize(String selectedSize) {
        final Resources res = context.getResources();
        int index = 0;
        for (String sSize :
                res.getStringArray(R.array.scaled_paper_size_array)) {
            if (sSize.equals(selectedSize))
                return new PrintAttributes.MediaSize(
                        selectedSize,
                        selectedSize,
                        ScaledPaperSize.values()[index].getWidth(),
                        ScaledPaperSize.values()[index].getHeight()
                );
            else index++;
        }
        // Reset because positions in the unscaled array are counted from that array's own start.
        index = 0;

        for (String sSize :
                res.getStringArray(R.array.unscaled_paper_size_array)) {
            if (sSize.equals(selectedSize))
                return new PrintAttributes.MediaSize(
                        selectedSize,
                        selectedSize,
                        UnscaledPaperSize.values()[index].getWidth(),
                        UnscaledPaperSize.values()[index].getHeight()
                );
            else index++;
        }
        // A label found in neither array, null included, gets the platform's ISO B2 size.
        return PrintAttributes.MediaSize.ISO_B2;
    }

    public void export(String selectedSize, String fileName) {

        share.ShareHelper fh = new share.ShareHelper(context);
        final File dest = fh.getDirectory();
        PrintAttributes.MediaSize mediaSize = findMediaSize(selectedSize);
        final share.FileType pdf = share.FileType.PDF;
        final File pdfOut = new File(dest, fileName + pdf.getExtension());
        final PrintAttributes newAttr = new PrintAttributes.Builder()
                .setMediaSize(mediaSize)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setResolution(new PrintAttributes.Resolution("printerRes", "label", 300, 300))
                .build();

        // PrintedPdfDocument sizes each page from these attributes, so every page has the chosen
        // paper size.
        PrintedPdfDocument doc = new PrintedPdfDocument(context, newAttr);
        final int pageCount = pageSource.getPageCount();

        for (int i = 0; i < pageCount; i++) {
            // Pages are numbered from zero in draw order.
            PdfDocument.Page page = doc.startPage(i);
            // Set before the listener draws, so bitmaps drawn with a different density are scaled
            // relative to 160.
            page.getCanvas().setDensity(160);
            pageSource.drawPage(page);
            doc.finishPage(page);
        }
        // try-with-resources closes the stream, and the finally block closes the document even
        // when writeTo throws.
        try (FileOutputStream out = new FileOutputStream(pdfOut)) {
            doc.writeTo(out);
        } catch (IOException e) {
            ErrorLogger.logException(e);
        } finally {
            doc.close();
        }
        // This is only logged; shareFile is called below either way.
        if (!pdfOut.exists()) {
            ErrorLogger.logException(new RuntimeException("doShareSTL: PDF file does not exist" + pdfOut.toString()));
        }
        fh.shareFile(pdfOut, pdf);

    }

    /**
     * getPageCount is read once before drawing, then drawPage is called that many times with pages
     * numbered upward from zero.
     */
    public interface PromptListener {
        int getPageCount();
        void drawPage(PdfDocument.Page page);

    }

    /**
     * Sizes are in thousandths of an inch, so Letter is 8.5 by 11 inches. They are looked up by
     * position in the scaled string array, so the constant order must match that array.
     */
    private enum ScaledPaperSize {
        Letter(8500, 11000),
        ANSI_C(17000, 22000);
        private final int width;
        private final int height;

        ScaledPaperSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        int getHeight() {
            return height;
        }

        int getWidth() {
            return width;
        }

    }

    /**
     * Looked up by position in the unscaled string array. This ISO_B2, 19.68 by 27.83 inches, is
     * distinct from the platform ISO_B2 used as the fallback.
     */
    private enum UnscaledPaperSize{
        ARCH_C(18000, 24000),
        ANSI_D(22000, 34000),
        ARCH_D(24000, 36000),
        ISO_B2(19680, 27830);
        private final int width;
        private final int height;

        UnscaledPaperSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        int getHeight() {
            return height;
        }

        int getWidth() {
            return width;
        }
    }
}
