package com.cyratec.luthierlab.designtools1;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.support.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Constructor;

import app.export.PromptDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: share as PDF from the tool's share menu. PdfDocument is native and has no shadow here, so the pages are
 * drawn the way the export draws them (drawPage for each page) onto a page of 18 x 24 in at 72 points per inch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfPagesTest {

    private static final int WIDTH = 18 * 72;
    private static final int HEIGHT = 24 * 72;
    private static final int CONTOUR = 0xFF43A047;

    @Test
    public void shapeAndArchesPagesAtTrueScale() throws Exception {
        MainActivity activity = AppRobot.startApp();
        Design design = DesignLoader.findDemoProject(activity.getRealm()).getDesign();
        float length = design.getShape().getRuler().getLength();

        AppRobot.drawer(activity, R.id.nav_shape);
        AppRobot.menu(activity, R.id.menu_share);
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share dialog");
        AlertDialog dialog = (AlertDialog) share.requireDialog();
        assertEquals("Shape_Demo Design", ((EditText) dialog.findViewById(R.id.fileName)).getText().toString());
        assertTrue(((Spinner) dialog.findViewById(R.id.paperSizeSpinner)).getCount() > 0);
        AppRobot.click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

        // the shape page: the body from 32 pt down, one inch to 72 points, and the title block
        PromptDialog.PromptListener shapeTool = (PromptDialog.PromptListener) AppRobot.currentTool(activity);
        assertEquals(1, shapeTool.getPageCount());
        Bitmap shapePage = drawPage(shapeTool, 0);
        Rect centre = DesignRobot.bounds(Bitmap.createBitmap(shapePage, WIDTH / 2 - 2, 0, 5, HEIGHT), 0);
        assertEquals(32 + length * 72, centre.bottom, 3);
        assertTrue(DesignRobot.count(Bitmap.createBitmap(shapePage, WIDTH - 300, HEIGHT - 120, 264, 84), 0) > 0);

        // arches: a page for the top and one for the back, each with its contour lines
        AppRobot.drawer(activity, R.id.nav_arches);
        PromptDialog.PromptListener archesTool = (PromptDialog.PromptListener) AppRobot.currentTool(activity);
        assertEquals(2, archesTool.getPageCount());
        int saddle = (int) (32 + design.getFretboard().getTrebleSaddleY() * 72);
        Bitmap topPage = drawPage(archesTool, 0);
        Bitmap backPage = drawPage(archesTool, 1);
        assertEquals(32 + length * 72, DesignRobot.bounds(Bitmap.createBitmap(topPage, WIDTH / 2 - 2, 0, 5, HEIGHT), 0).bottom, 3);
        assertEquals(5, rings(topPage, saddle));
        assertEquals(3, rings(backPage, saddle));
        assertFalse(topPage.sameAs(backPage));
    }

    /** Draws page i of the tool on a page of its own, as the PDF export does for each page. */
    private static Bitmap drawPage(PromptDialog.PromptListener tool, int i) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDensity(160);
        PdfDocument.PageInfo info = new PdfDocument.PageInfo.Builder(WIDTH, HEIGHT, i).create();
        Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        page.setAccessible(true);
        tool.drawPage(page.newInstance(canvas, info));
        return bitmap;
    }

    /** Contour rings crossed by the rows about the saddle line. */
    private static int rings(Bitmap page, int saddle) {
        int most = 0;
        for (int y = saddle - 12; y <= saddle + 12; y += 3) {
            most = Math.max(most, DesignRobot.runs(page, CONTOUR, y, true));
        }
        return most / 2;
    }
}
