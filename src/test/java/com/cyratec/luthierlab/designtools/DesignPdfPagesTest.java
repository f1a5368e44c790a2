/*
 * Renders the braces and fretboard share PDFs and reads their pixels at design points. Design
 * inches map to page points at 72 per inch, with the centre line at mid-width and the neck end 32
 * points from the top. The braces test draws one brace per side and expects two pages, each
 * showing only its own brace, end labels and the body outline. The fretboard test compares cropped
 * fret tables between single, fanned and left-handed pages. It finds the nut's ends where the
 * scale difference shifts them.
 */
package com.cyratec.luthierlab.designtools;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.support.AppRobot;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.cyratec.luthierlab.designtools.DesignSteps.darkNear;
import static com.cyratec.luthierlab.designtools.DesignSteps.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The shared PDF pages of the braces (top, back) and of the fretboard, on the paper the dialog offers first: ARCH C,
 * 18 x 24 in at 72 points per inch, the design at true scale from 32 points down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignPdfPagesTest {
    /**
     * The page is 18 in wide at 72 points per inch, 1296 points, so the centre line lies at 648.
     */
    private static final int WIDTH = 18 * 72;
    /** Where the fret tables start: the left margin, or against the right one (three columns of 64 points). */
    private static final int LEFT = 36, RIGHT = WIDTH - 36 - 3 * 64;

    @Test
    public void bracesPagesShowEachSideWithNumberedBraceEnds() {
        MainActivity activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_galrilia);
        Design design = activity.getProject().getDesign();
        AppRobot.menu(activity, R.id.menu_show_grid);
        AppRobot.click(activity.findViewById(R.id.braceModeStraight));
        // Straight mode draws a level top brace from x -3 to 3 at 8.25 in down the body.
        drag(activity.findViewById(R.id.galrilia_top_view), design, -3f, 8.25f, 3f, 8.25f);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppRobot.idle();
        // On the back tab the brace runs at a slant from (-2, 14) to (2, 16), so its middle lies
        // at (0, 15).
        drag(activity.findViewById(R.id.galrilia_back_view), design, -2f, 14f, 2f, 16f);

        List<Bitmap> pages = DesignRobot.sharedPages(activity);
        assertEquals(2, pages.size());
        Bitmap top = pages.get(0);
        Bitmap back = pages.get(1);
        // each brace on its own page, its end points labelled beyond its ends
        assertTrue(dark(top, 0.25f, 8.25f) && !dark(back, 0.25f, 8.25f));
        // The left end's label lies left of it and the right end's label right of it.
        assertTrue(label(top, -3f, 8.25f, -1) && label(top, 3f, 8.25f, 1));
        assertFalse(label(back, -3f, 8.25f, -1));
        assertTrue(dark(back, 0f, 15f) && !dark(top, 0f, 15f));
        assertTrue(label(back, -2f, 14f, -1) && label(back, 2f, 16f, 1));
        // the body outline on both, its tail at the body's length
        float length = design.getShape().getRuler().getLength();
        // The outline's tail lies on the centre line at the ruler length, so both pages must be
        // dark there.
        assertTrue(dark(top, 0f, length) && dark(back, 0f, length));
    }

    @Test
    public void fretboardPageShowsThePictureAndTheTablesOnTheirSides() {
        MainActivity activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_fretboard);
        Fretboard fretboard = activity.getProject().getDesign().getFretboard();

        // one page: the board of 25.4 in scale (its 12th fret at half of it), its fret table on the left
        List<Bitmap> pages = DesignRobot.sharedPages(activity);
        assertEquals(1, pages.size());
        Bitmap single = pages.get(0);
        assertTrue(nut(single, fretboard, -1, 0f, 0f) && nut(single, fretboard, 1, 0f, 0f));
        // The 12th fret of a 25.4 in scale is 12.7 in from the nut.
        assertTrue(dark(single, 0f, 12.7f));
        // A box of radius 96 around (132, 184) covers x 36 to 228 and y 88 to 280, the left table
        // area, and the same box on the right must be empty.
        assertTrue(darkNear(single, LEFT + 96, 184, 96));
        assertFalse(darkNear(single, RIGHT + 96, 184, 96));

        // a fanned board (bass 27 in): the treble table (the same as above) on the right, the bass one on the left,
        // the bass nut end the higher by the difference of the scales' distances to the centre fret
        AppRobot.menu(activity, R.id.menu_dual_scale);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        AppRobot.idle();
        AppRobot.menu(activity, R.id.menu_current_scale);
        AlertDialog dialog = (AlertDialog) AppRobot.latestDialog();
        ((EditText) dialog.findViewById(R.id.value)).setText("27");
        AppRobot.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // A fret n lies scale * (1 - 2^(-n/12)) from the nut, so drop is the difference of the two
        // scales' distances to the centre fret. With a centre fret of 12 it would be 1.6 * 0.5 =
        // 0.8 in.
        float drop = (27 - 25.4f) * (1 - (float) Math.pow(2, -fretboard.getCenterFret() / 12.0));

        Bitmap fanned = DesignRobot.sharedPages(activity).get(0);
        // On the fanned page the treble table moves to the right edge and is pixel for pixel the
        // single-scale table.
        assertTrue(table(fanned, RIGHT).sameAs(table(single, LEFT)));
        assertTrue(darkNear(fanned, LEFT + 96, 184, 96) && !table(fanned, LEFT).sameAs(table(single, LEFT)));
        // The nut runs from depth 0 at its left end to depth drop at its right end, so its right
        // end sits lower than on the single-scale board.
        assertTrue(nut(fanned, fretboard, -1, 0f, drop) && nut(fanned, fretboard, 1, 0f, drop));
        assertFalse(nut(fanned, fretboard, 1, 0f, 0f));

        // left-handed: the sides swap (the bass nut end, on the right, lies above the page's top at this scale)
        AppRobot.menu(activity, R.id.menuIsLeftHanded);
        Bitmap lefty = DesignRobot.sharedPages(activity).get(0);
        assertTrue(table(lefty, LEFT).sameAs(table(single, LEFT)));
        assertTrue(table(lefty, RIGHT).sameAs(table(fanned, LEFT)));
        // With the sides swapped the nut now slopes the other way, so only its left end is
        // checked, where it lies at depth 0.
        assertTrue(nut(lefty, fretboard, -1, 0f, -drop));
        assertFalse(nut(lefty, fretboard, 1, 0f, 0f));
    }

    /** A dark pixel at the design point (inches beside the centre line, down from the neck end). */
    private static boolean dark(Bitmap page, float x, float y) {
        // The point maps to page points as (x * 72 + 648, y * 72 + 32), so (0, 12.7) falls near
        // (648, 946).
        return darkNear(page, x * 72 + WIDTH / 2f, y * 72 + 32, 2);
    }

    /** A (blue) label just beside the point, on the side -1 (left) or 1 (right). */
    private static boolean label(Bitmap page, float x, float y, int side) {
        // The label is looked for 12 points past the point on the given side, in a square of
        // radius 9. A pixel counts when its blue exceeds its red by more than 60.
        float px = x * 72 + WIDTH / 2f + side * 12;
        return DesignSteps.countNear(page, c -> Color.blue(c) > Color.red(c) + 60, px, y * 72 + 32, 9) > 0;
    }

    /** The nut drawn near its end on the side, for a nut whose ends lie at these depths. */
    private static boolean nut(Bitmap page, Fretboard fretboard, int side, float leftY, float rightY) {
        // The nut ends lie half the nut width either side of the centre line, and the probe stays
        // 0.2 in inside each end.
        float half = fretboard.getWidthAtNut() / 2;
        float x = side * (half - 0.2f);
        // The depth is interpolated along the nut from leftY at x = -half to rightY at x = half.
        // With a half width of 0.85, the right probe at x = 0.65 lies at 1.5 / 1.7, about 0.88 of
        // the way.
        return dark(page, x, leftY + (x + half) / (2 * half) * (rightY - leftY));
    }

    /** The rows of the fret table starting at x, from its column headings down (below its title and scale). */
    private static Bitmap table(Bitmap page, int x) {
        // The crop is 192 by 264 points from y 90, so cropped tables from different pages can be
        // compared with sameAs.
        return Bitmap.createBitmap(page, x, 90, 3 * 64, 264);
    }
}
