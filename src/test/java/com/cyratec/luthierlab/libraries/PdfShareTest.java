package com.cyratec.luthierlab.libraries;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.support.ShadowPdfDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.cyratec.luthierlab.libraries.LibraryRobot.dialogFragment;
import static com.cyratec.luthierlab.libraries.LibraryRobot.positive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: share a tool page as PDF (PdfDocument is native: its pages are drawn through support/ShadowPdfDocument). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfShareTest {

    @Before
    public void setUp() {
        ShadowPdfDocument.pages.clear();
        AppRobot.clearShareRoots();
    }

    private static boolean hasDrawing(Bitmap page) {
        for (int y = 0; y < page.getHeight(); y += 4) {
            for (int x = 0; x < page.getWidth(); x += 4) {
                if (page.getPixel(x, y) != 0xFFFFFFFF) return true;
            }
        }
        return false;
    }

    @Test
    public void archesShareAsAPdfWithOnePagePerToolPage() throws IOException {
        MainActivity main = AppRobot.startApp();
        AppRobot.drawer(main, R.id.nav_arches);
        shadowOf(main).clickMenuItem(R.id.menu_share);
        AppRobot.idle();
        Dialog share = dialogFragment(main, "share dialog").requireDialog();
        AppRobot.withText(share.getWindow().getDecorView(), "Share arches");
        assertEquals("Arches_Demo Design", ((EditText) share.findViewById(R.id.fileName)).getText().toString());
        Spinner sizes = share.findViewById(R.id.paperSizeSpinner);
        Switch scaled = share.findViewById(R.id.itemScaled);
        assertFalse(scaled.isChecked()); // full size: the large papers
        assertEquals(4, sizes.getAdapter().getCount());
        scaled.setChecked(true); // scale to fit: the small papers
        assertEquals(2, sizes.getAdapter().getCount());
        sizes.setSelection(0);
        assertEquals("Letter", sizes.getSelectedItem());
        AppRobot.click(positive(share));

        // two pages (top and back), Letter at 72 points per inch
        assertEquals(2, ShadowPdfDocument.pages.size());
        for (Bitmap page : ShadowPdfDocument.pages) {
            assertEquals(612, page.getWidth());
            assertEquals(792, page.getHeight());
            assertTrue(hasDrawing(page));
        }
        File pdf = new File(new File(main.getCacheDir(), "share"), "Arches_Demo Design.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals("content://com.cyratec.luthierlab.fileprovider/share/Arches_Demo%20Design.pdf",
                send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
