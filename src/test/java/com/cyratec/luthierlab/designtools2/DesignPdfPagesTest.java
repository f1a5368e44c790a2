package com.cyratec.luthierlab.designtools2;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.tools.design.braces.BracesFragment;
import com.cyratec.luthierlab.tools.design.braces.GalriliaView;
import com.cyratec.luthierlab.tools.design.fretboard.FretboardFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.design.ui.ArchMath;
import app.fretboard.FretMath;
import app.outline.OutlineBuilder;

import static com.cyratec.luthierlab.designtools2.DesignSteps.darkNear;
import static com.cyratec.luthierlab.designtools2.DesignSteps.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The PDF pages of the braces tool (top and back) and the fretboard (picture and fret tables), drawn through the
 * tools' page hook onto a letter-size page (612 x 792 points).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignPdfPagesTest {
    private static final int WIDTH = 612;
    private static final int HEIGHT = 792;

    @Test
    public void bracesPagesShowEachSideWithNumberedBraceEnds() throws Exception {
        MainActivity activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_galrilia);
        Design design = activity.getProject().getDesign();
        AppRobot.menu(activity, R.id.menu_show_grid);
        AppRobot.click(activity.findViewById(R.id.braceModeStraight));
        drag(activity.findViewById(R.id.galrilia_top_view), design, -3f, 8.25f, 3f, 8.25f);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppRobot.idle();
        GalriliaView backView = activity.findViewById(R.id.galrilia_back_view);
        drag(backView, design, -2f, 14f, 2f, 16f);
        assertEquals(1, design.getGalriliaPattern(1).getBraceList().size());

        BracesFragment tool = (BracesFragment) AppRobot.currentTool(activity);
        assertEquals(2, tool.getPageCount());
        DesignSteps.Page top = DesignSteps.page(tool, 0, WIDTH, HEIGHT);
        DesignSteps.Page back = DesignSteps.page(tool, 1, WIDTH, HEIGHT);
        String braces = activity.getString(R.string.galrilia) + " - ";
        top.find(design.getName());
        top.find(braces + activity.getString(R.string.top));
        back.find(braces + activity.getString(R.string.back));

        float scale = OutlineBuilder.computeScale(design, WIDTH, HEIGHT, false);
        // the top brace with its end points 1 and 2 labelled outside its ends, on the top page only
        assertTrue(dark(top, scale, 0.25f, 8.25f));
        assertTrue(labelNear(top, scale, -3f, 8.25f, -1));
        assertTrue(labelNear(top, scale, 3f, 8.25f, 1));
        assertFalse(dark(back, scale, 0.25f, 8.25f));
        assertFalse(labelNear(back, scale, -3f, 8.25f, -1));
        // and the back brace on the back page
        assertTrue(dark(back, scale, 0f, 15f));
        assertTrue(labelNear(back, scale, -2f, 14f, -1));
        assertTrue(labelNear(back, scale, 2f, 16f, 1));
        assertFalse(dark(top, scale, 0f, 15f));
        // the body outline on both pages
        float half = ArchMath.widthAtY(15f, design.getShape().getLowerCircle().getWidth(),
                new OutlineBuilder(design).buildOutline(0)) / 2;
        assertTrue(half > 5f);
        assertTrue(dark(top, scale, -half, 15f) && dark(top, scale, half, 15f));
        assertTrue(dark(back, scale, -half, 15f) && dark(back, scale, half, 15f));
    }

    @Test
    public void fretboardPageShowsThePictureAndTheTablesOnTheirSides() throws Exception {
        MainActivity activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_fretboard);
        Design design = activity.getProject().getDesign();
        Fretboard fretboard = design.getFretboard();
        FretboardFragment tool = (FretboardFragment) AppRobot.currentTool(activity);
        assertEquals(1, tool.getPageCount());

        DesignSteps.Page page = DesignSteps.page(tool, 0, WIDTH, HEIGHT);
        page.find(activity.getString(R.string.fretboard));
        DesignSteps.Text table = page.find(activity.getString(R.string.fret_board_values));
        assertEquals(36f, table.x, 0f);
        page.find("25.400 in");
        assertEquals(table.x + 64, page.find(activity.getString(R.string.header_offset)).x, 0f);
        page.find(activity.getString(R.string.header_delta));
        assertEquals(table.x + 64, page.find("12.700").x, 0f);
        assertEquals(table.x + 128, page.find("0.755").x, 0f);
        assertTrue(nut(page, fretboard, -1, 0f, 0f));
        assertTrue(nut(page, fretboard, 1, 0f, 0f));

        // a fanned board: the bass table on the bass side of the picture, the side whose nut end is highest
        AppRobot.menu(activity, R.id.menu_dual_scale);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        AppRobot.idle();
        AppRobot.menu(activity, R.id.menu_current_scale);
        AlertDialog dialog = (AlertDialog) AppRobot.latestDialog();
        ((EditText) dialog.findViewById(R.id.value)).setText("27");
        AppRobot.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(27f, fretboard.getBassScale(), 0f);

        float right = WIDTH - 36 - 3 * 64;
        page = DesignSteps.page(tool, 0, WIDTH, HEIGHT);
        assertEquals(36f, page.find(activity.getString(R.string.bass_values)).x, 0f);
        assertEquals(right, page.find(activity.getString(R.string.treble_values)).x, 0f);
        assertEquals(36f + 64, page.find("1.515").x, 0f);         // fret 1 of the bass scale
        assertEquals(right + 64, page.find("1.426").x, 0f);      // fret 1 of the treble scale
        float drop = FretMath.fretDistance(fretboard.getCenterFret(), 27f)
                - FretMath.fretDistance(fretboard.getCenterFret(), 25.4f);
        assertTrue(nut(page, fretboard, -1, 0f, drop));
        assertTrue(nut(page, fretboard, 1, 0f, drop));
        assertFalse(nut(page, fretboard, 1, 0f, 0f));

        AppRobot.menu(activity, R.id.menuIsLeftHanded);
        assertTrue(design.isLeftHanded());
        page = DesignSteps.page(tool, 0, WIDTH, HEIGHT);
        assertEquals(right, page.find(activity.getString(R.string.bass_values)).x, 0f);
        assertEquals(36f, page.find(activity.getString(R.string.treble_values)).x, 0f);
        assertTrue(nut(page, fretboard, -1, 0f, -drop));
        assertTrue(nut(page, fretboard, 1, 0f, -drop));
        assertFalse(nut(page, fretboard, 1, 0f, 0f));
    }

    private static boolean dark(DesignSteps.Page page, float scale, float x, float y) {
        return darkNear(page.bitmap, x * scale + WIDTH / 2f, y * scale + 32, 2);
    }

    /** A label (blue figures) just beside the point, on the given side (-1 left, 1 right). */
    private static boolean labelNear(DesignSteps.Page page, float scale, float x, float y, int side) {
        Bitmap bitmap = page.bitmap;
        int px = Math.round(x * scale + WIDTH / 2f);
        int py = Math.round(y * scale + 32);
        for (int dy = -8; dy <= 8; dy++) {
            for (int d = 1; d <= 14; d++) {
                int c = bitmap.getPixel(px + side * d, py + dy);
                if (Color.blue(c) > Color.red(c) + 60) return true;
            }
        }
        return false;
    }

    /**
     * The nut drawn near its end on the side (-1 left, 1 right), for a nut whose ends lie at the given depths in
     * inches (33 points per inch on the page).
     */
    private static boolean nut(DesignSteps.Page page, Fretboard fretboard, int side, float leftY, float rightY) {
        float scale = HEIGHT / 24f;
        float half = fretboard.getWidthAtNut() / 2;
        float x = side * (half - 0.2f);
        float y = leftY + (x + half) / (2 * half) * (rightY - leftY);
        return darkNear(page.bitmap, x * scale + WIDTH / 2f, y * scale + 32, 1);
    }
}
