/*
 * Shares the arches tool page as a PDF and checks the result pixel by pixel. The checks cover the
 * share dialog's default file name and paper choices, the rendered pages' size and contour count,
 * and the chooser intent that hands the file out through the file provider. Native graphics mode
 * makes the page bitmaps hold real drawn pixels for rings to scan.
 */
package com.cyratec.luthierlab.libraries;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.support.ShadowPdfDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import static com.cyratec.luthierlab.libraries.LibraryRobot.dialogFragment;
import static com.cyratec.luthierlab.libraries.LibraryRobot.positive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share a tool page as PDF (PdfDocument is native: its pages are drawn through support/ShadowPdfDocument). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfShareTest {

    /** The (green) contour rings crossed along the middle row of the page. */
    private static int rings(Bitmap page) {
        // Scans the middle row from left to right and counts each entry into a green run; a pixel
        // counts as green when its green channel exceeds its red by more than 30. Each closed ring
        // crosses the row twice, so the count is halved: 10 runs give 5 rings, and an odd leftover
        // run is dropped by the integer division.
        int runs = 0;
        boolean in = false;
        for (int x = 0; x < page.getWidth(); x++) {
            int c = page.getPixel(x, page.getHeight() / 2);
            boolean green = Color.green(c) - Color.red(c) > 30;
            if (green && !in) runs++;
            in = green;
        }
        return runs / 2;
    }

    @Test
    public void archesShareAsAPdfWithOnePagePerToolPage() {
        MainActivity main = AppRobot.startApp();
        AppRobot.drawer(main, R.id.nav_arches);
        shadowOf(main).clickMenuItem(R.id.menu_share);
        AppRobot.idle();
        Dialog share = dialogFragment(main, "share dialog").requireDialog();
        AppRobot.withText(share.getWindow().getDecorView(), "Share arches");
        // The default file name joins the tool name and the design name with an underscore.
        assertEquals("Arches_Demo Design", ((EditText) share.findViewById(R.id.fileName)).getText().toString());
        Spinner sizes = share.findViewById(R.id.paperSizeSpinner);
        Switch scaled = share.findViewById(R.id.itemScaled);
        // The spinner's list changes with the switch: full size offers four papers and scale to
        // fit offers two, with Letter at position 0 after the switch.
        assertFalse(scaled.isChecked()); // full size: the large papers
        assertEquals(4, sizes.getAdapter().getCount());
        scaled.setChecked(true); // scale to fit: the small papers
        assertEquals(2, sizes.getAdapter().getCount());
        sizes.setSelection(0);
        AppRobot.idle();
        assertEquals("Letter", sizes.getSelectedItem());
        AppRobot.click(positive(share));

        // two pages, Letter at 72 points per inch: the top with its contour every 0.125 in up to its 0.75 in arch,
        // the back up to its 0.5 in
        List<Bitmap> pages = ShadowPdfDocument.pagesOf(new File(main.getCacheDir(), "share/Arches_Demo Design.pdf"));
        assertEquals(2, pages.size());
        for (Bitmap page : pages) {
            // Letter is 8.5 by 11 inches, which gives 612 by 792 points at 72 points per inch.
            assertEquals(612, page.getWidth());
            assertEquals(792, page.getHeight());
        }
        assertEquals(5, rings(pages.get(0)));
        assertEquals(3, rings(pages.get(1)));

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        // The space in the file name is percent-encoded as %20 in the content URI under the share
        // folder.
        assertEquals("content://com.cyratec.luthierlab.fileprovider/share/Arches_Demo%20Design.pdf",
                send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
