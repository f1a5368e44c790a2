package com.cyratec.luthierlab.designtools2;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.EditText;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.tools.design.braces.BracesFragment;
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

/** The PDF pages of the braces (top, back) and of the fretboard, on a letter page of 612 x 792 points. */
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
        drag(activity.findViewById(R.id.galrilia_back_view), design, -2f, 14f, 2f, 16f);

        BracesFragment tool = (BracesFragment) AppRobot.currentTool(activity);
        assertEquals(2, tool.getPageCount());
        DesignSteps.Page top = DesignSteps.page(tool, 0, WIDTH, HEIGHT);
        DesignSteps.Page back = DesignSteps.page(tool, 1, WIDTH, HEIGHT);
        String title = activity.getString(R.string.galrilia) + " - ";
        top.x(design.getName());
        top.x(title + activity.getString(R.string.top));
        back.x(title + activity.getString(R.string.back));

        float scale = OutlineBuilder.computeScale(design, WIDTH, HEIGHT, false);
        // each brace on its own page, its end points labelled beyond its ends
        assertTrue(dark(top, scale, 0.25f, 8.25f) && !dark(back, scale, 0.25f, 8.25f));
        assertTrue(label(top, scale, -3f, 8.25f, -1) && label(top, scale, 3f, 8.25f, 1));
        assertFalse(label(back, scale, -3f, 8.25f, -1));
        assertTrue(dark(back, scale, 0f, 15f) && !dark(top, scale, 0f, 15f));
        assertTrue(label(back, scale, -2f, 14f, -1) && label(back, scale, 2f, 16f, 1));
        // the body outline on both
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
        page.x(activity.getString(R.string.fretboard));
        page.x("25.400 in");
        assertEquals(36f, page.x(activity.getString(R.string.fret_board_values)), 0f);
        assertEquals(36f + 64, page.x(activity.getString(R.string.header_offset)), 0f);
        assertEquals(36f + 128, page.x(activity.getString(R.string.header_delta)), 0f);
        assertEquals(36f + 64, page.x("12.700"), 0f);
        assertEquals(36f + 128, page.x("0.755"), 0f);
        assertTrue(nut(page, fretboard, -1, 0f, 0f) && nut(page, fretboard, 1, 0f, 0f));

        // a fanned board: each table on its side of the picture, the bass side having the higher nut end
        AppRobot.menu(activity, R.id.menu_dual_scale);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        AppRobot.idle();
        AppRobot.menu(activity, R.id.menu_current_scale);
        AlertDialog dialog = (AlertDialog) AppRobot.latestDialog();
        ((EditText) dialog.findViewById(R.id.value)).setText("27");
        AppRobot.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        float drop = FretMath.fretDistance(fretboard.getCenterFret(), 27f)
                - FretMath.fretDistance(fretboard.getCenterFret(), 25.4f);
        float right = WIDTH - 36 - 3 * 64;

        page = DesignSteps.page(tool, 0, WIDTH, HEIGHT);
        assertEquals(36f, page.x(activity.getString(R.string.bass_values)), 0f);
        assertEquals(right, page.x(activity.getString(R.string.treble_values)), 0f);
        assertEquals(36f + 64, page.x("1.515"), 0f);      // fret 1 of the bass scale
        assertEquals(right + 64, page.x("1.426"), 0f);    // fret 1 of the treble scale
        assertTrue(nut(page, fretboard, -1, 0f, drop) && nut(page, fretboard, 1, 0f, drop));
        assertFalse(nut(page, fretboard, 1, 0f, 0f));

        AppRobot.menu(activity, R.id.menuIsLeftHanded);
        page = DesignSteps.page(tool, 0, WIDTH, HEIGHT);
        assertEquals(right, page.x(activity.getString(R.string.bass_values)), 0f);
        assertEquals(36f, page.x(activity.getString(R.string.treble_values)), 0f);
        assertTrue(nut(page, fretboard, -1, 0f, -drop) && nut(page, fretboard, 1, 0f, -drop));
        assertFalse(nut(page, fretboard, 1, 0f, 0f));
    }

    private static boolean dark(DesignSteps.Page page, float scale, float x, float y) {
        return darkNear(page.bitmap, x * scale + WIDTH / 2f, y * scale + 32, 2);
    }

    /** A (blue) label just beside the point, on the side -1 (left) or 1 (right). */
    private static boolean label(DesignSteps.Page page, float scale, float x, float y, int side) {
        float px = x * scale + WIDTH / 2f + side * 8;
        return DesignSteps.countNear(page.bitmap, c -> Color.blue(c) > Color.red(c) + 60, px, y * scale + 32, 7) > 0;
    }

    /** The nut drawn near its end on the side, for a nut whose ends lie at these depths (33 points per inch). */
    private static boolean nut(DesignSteps.Page page, Fretboard fretboard, int side, float leftY, float rightY) {
        float scale = HEIGHT / 24f;
        float half = fretboard.getWidthAtNut() / 2;
        float x = side * (half - 0.2f);
        float y = leftY + (x + half) / (2 * half) * (rightY - leftY);
        return darkNear(page.bitmap, x * scale + WIDTH / 2f, y * scale + 32, 1);
    }
}
