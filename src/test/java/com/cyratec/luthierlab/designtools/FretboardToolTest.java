/*
 * Exercises the fretboard calculator, which opens on a 25.4 in treble scale. It checks the saddle
 * compensation figures, the fret tables and the done marks stored on the project. It also covers
 * switching to a dual scale and the fanned picture, read by pixel. A second test walks the
 * edit-values and scale dialogs through out-of-range input until save is enabled, then checks the
 * stored values. Both tests rely on openFretboard to set the activity and fretboard fields first.
 */
package com.cyratec.luthierlab.designtools;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.support.AppRobot;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.fretboard.FretMath;

import static com.cyratec.luthierlab.designtools.DesignRobot.draw;
import static com.cyratec.luthierlab.designtools.DesignSteps.darkNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The fretboard calculator: fret tables, done marks, dual scale, the picture, the value dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FretboardToolTest {
    /**
     * Both fields are set only by openFretboard, so each test must call it before anything else.
     */
    private MainActivity activity;
    private Fretboard fretboard;

    private void openFretboard() {
        activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_fretboard);
        fretboard = activity.getProject().getDesign().getFretboard();
    }

    @Test
    public void fretTablesDoneMarksAndTheFannedPictureFollowTheScales() {
        openFretboard();
        Project project = activity.getProject();
        assertEquals(25.4f, fretboard.getTrebleScale(), 0f);
        // saddle compensation: treble +0.35 %, bass +0.84 % (of the treble scale on a single scale)
        assertEquals("25.489", text(R.id.trebleComp));
        // On a single scale the bass figure also comes from the treble scale: 25.4 * 1.0084 is
        // 25.6134, shown as 25.613.
        assertEquals("25.613", text(R.id.bassComp));
        View picture = activity.findViewById(R.id.fretboard_picture_view);
        // Probing 0.05 in inside each nut end keeps the probe on the drawn nut.
        float half = fretboard.getWidthAtNut() / 2 - 0.05f;
        Bitmap board = draw(picture);
        assertTrue(dark(board, picture, -half, 0f) && dark(board, picture, half, 0f));   // the nut
        // The inlay sits midway between frets 2 and 3.
        float dot = (FretMath.fretDistance(2, 25.4f) + FretMath.fretDistance(3, 25.4f)) / 2;
        // The ring is looked for one fourteenth of the nut width off the centre line, while its
        // centre must stay blank.
        assertTrue(dark(board, picture, fretboard.getWidthAtNut() / 14, dot));   // the inlay ring at fret 3
        assertFalse(dark(board, picture, 0f, dot));

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // A single scale has two tabs, the picture and the treble table; dual scale adds a third.
        assertEquals(2, tabs.getTabCount());
        select(tabs, 1);
        ListView treble = list(R.id.fret_board_values_treble);
        assertEquals(20, treble.getAdapter().getCount());
        // Fret 1 lies 25.4 * (1 - 2^(-1/12)), about 1.426 in, from the nut, and its spacing equals
        // its distance.
        assertEquals("1 | 1.426 | 1.426", row(treble, 0));
        // Fret 11 lies at 11.945 in, so fret 12 at 12.700 has a spacing of 0.755.
        assertEquals("12 | 12.700 | 0.755", row(treble, 11));

        // done marks, kept on the project, per fret
        assertFalse(menuItem(R.id.menu_clearDone).isVisible());
        AppRobot.click(treble.getChildAt(1).findViewById(R.id.doneCheckBox));
        // The marks are stored as one letter per fret, T for done. Clicking child 1 marks fret 2
        // of 20.
        assertEquals("FTFFFFFFFFFFFFFFFFFF", project.getTrebleDoneCheckBoxes());
        assertTrue(menuItem(R.id.menu_clearDone).isVisible());
        AppRobot.drawer(activity, R.id.nav_shape);
        // Going to another tool and back rebuilds the table, so the checked box must come from the
        // project.
        AppRobot.drawer(activity, R.id.nav_fretboard);
        tabs = activity.findViewById(R.id.tabLayout);
        select(tabs, 1);
        treble = list(R.id.fret_board_values_treble);
        assertTrue(((CheckBox) treble.getChildAt(1).findViewById(R.id.doneCheckBox)).isChecked());
        AppRobot.menu(activity, R.id.menu_clearDone);
        // Clearing removes the string altogether; it does not write a string of F letters.
        assertNull(project.getTrebleDoneCheckBoxes());
        assertFalse(((CheckBox) treble.getChildAt(1).findViewById(R.id.doneCheckBox)).isChecked());
        assertFalse(menuItem(R.id.menu_clearDone).isVisible());
        // Fret 2 is marked again so the scale change below can be seen to clear it.
        AppRobot.click(treble.getChildAt(1).findViewById(R.id.doneCheckBox));

        AppRobot.menu(activity, R.id.menu_dual_scale);
        assertEquals(3, tabs.getTabCount());
        // Tab 1 stays the treble table and the new bass table goes to tab 2.
        assertEquals(activity.getString(R.string.treble_values), tabs.getTabAt(1).getText().toString());
        select(tabs, 2);
        AppRobot.menu(activity, R.id.menu_current_scale);
        enter((AlertDialog) AppRobot.latestDialog(), "27");
        assertEquals(27f, fretboard.getBassScale(), 0f);
        assertEquals(25.4f, fretboard.getTrebleScale(), 0f);
        assertNull(project.getTrebleDoneCheckBoxes());   // another scale moves the frets: marks go
        // The bass figure now uses the bass scale: 27 * 1.0084 is 27.2268, shown as 27.227.
        assertEquals("27.227", text(R.id.bassComp));
        ListView bass = list(R.id.fret_board_values_bass);
        // 27 * (1 - 2^(-1/12)) is about 1.515.
        assertEquals("1 | 1.515 | 1.515", row(bass, 0));
        AppRobot.click(bass.getChildAt(0).findViewById(R.id.doneCheckBox));
        // Bass marks are kept in their own string, so the treble string stays null.
        assertEquals("TFFFFFFFFFFFFFFFFFFF", project.getBassDoneCheckBoxes());
        assertNull(project.getTrebleDoneCheckBoxes());

        // fanned frets: the treble end of the nut is lower, both sides meet at the centre fret
        select(tabs, 0);
        // Both scales meet at the centre fret, so the treble end of the nut is lowered by the
        // difference of their distances to it.
        float drop = FretMath.fretDistance(fretboard.getCenterFret(), 27f)
                - FretMath.fretDistance(fretboard.getCenterFret(), 25.4f);
        board = draw(picture = activity.findViewById(R.id.fretboard_picture_view));
        assertTrue(dark(board, picture, -half, 0f));
        // At depth 0 the treble end is blank; it is dark only at depth drop.
        assertFalse(dark(board, picture, half, 0f));
        assertTrue(dark(board, picture, half, drop));

        // pinch to zoom: the board spreads out from the middle of the view
        int before = firstDark(board, picture.getHeight() / 2);
        DesignSteps.pinch(picture, 1.6f);
        int after = firstDark(draw(picture), picture.getHeight() / 2);
        // Spreading by 1.6 must move that edge more than 10 px to the left.
        assertTrue("edge " + before + " -> " + after, after < before - 10);

        AppRobot.menu(activity, R.id.menu_show_compensation);
        assertEquals(View.GONE, activity.findViewById(R.id.saddleCompensation).getVisibility());
    }

    @Test
    public void valueDialogsCheckTheirRangesAndSaveTheValues() {
        openFretboard();
        AppRobot.menu(activity, R.id.menu_dual_scale);
        AppRobot.menu(activity, R.id.menu_edit_values);
        AlertDialog dialog = (AlertDialog) AppRobot.latestDialog();
        View save = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The hints show the current values, and the fields start empty.
        assertEquals("25.400", ((TextView) dialog.findViewById(R.id.trebleScaleValue)).getHint().toString());
        assertEquals("20", ((TextView) dialog.findViewById(R.id.fretCountValue)).getHint().toString());
        assertFalse(save.isEnabled());   // nothing changed yet
        // 45 is out of range, so the error shows and save stays disabled.
        type(dialog, R.id.bassScaleValue, "45");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bassScaleError).getVisibility());
        assertFalse(save.isEnabled());
        // A lone point parses as no number, so save stays disabled.
        type(dialog, R.id.bassScaleValue, ".");
        assertFalse(save.isEnabled());
        type(dialog, R.id.bassScaleValue, "26");
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.bassScaleError).getVisibility());
        assertTrue(save.isEnabled());
        // A 0.5 in nut width is refused.
        type(dialog, R.id.widthAtNutValue, "0.5");
        assertFalse(save.isEnabled());
        type(dialog, R.id.widthAtNutValue, "1.8");
        // 41 frets are refused; 22 are accepted below.
        type(dialog, R.id.fretCountValue, "41");
        assertFalse(save.isEnabled());
        type(dialog, R.id.fretCountValue, "22");
        type(dialog, R.id.fretAtBodyValue, "12");
        // A centre fret of 0 is refused; 7 is accepted.
        type(dialog, R.id.centerFretValue, "0");
        assertFalse(save.isEnabled());
        type(dialog, R.id.centerFretValue, "7");
        AppRobot.click(save);
        assertEquals(26f, fretboard.getBassScale(), 0f);
        assertEquals(25.4f, fretboard.getTrebleScale(), 0f);
        assertEquals(1.8f, fretboard.getWidthAtNut(), 1e-6f);
        assertEquals(22, fretboard.getFretCount());
        assertEquals(12, fretboard.getFretAtBodyJoin());
        assertEquals(7, fretboard.getCenterFret());

        select(activity.findViewById(R.id.tabLayout), 1);
        ListView treble = list(R.id.fret_board_values_treble);
        assertEquals(22, treble.getAdapter().getCount());
        // The menu title shows the scale of the current tab, with three decimals and the unit.
        assertEquals("25.400 in", menuItem(R.id.menu_current_scale).getTitle().toString());
        AppRobot.menu(activity, R.id.menu_current_scale);
        AlertDialog scale = (AlertDialog) AppRobot.latestDialog();
        // 40 is out of range for the scale dialog, so its OK stays disabled.
        type(scale, R.id.value, "40");
        assertFalse(scale.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        enter(scale, "25.5");
        assertEquals(25.5f, fretboard.getTrebleScale(), 0f);
        assertEquals("25.500 in", menuItem(R.id.menu_current_scale).getTitle().toString());
        // At 25.5 in fret 12 lies at 12.750, and fret 11 at 11.992, leaving a spacing of 0.758.
        assertEquals("12 | 12.750 | 0.758", row(treble, 11));
        // 25.5 * 1.0035 is 25.589.
        assertEquals("25.589", text(R.id.trebleComp));
    }

    private static void select(TabLayout tabs, int tab) {
        tabs.getTabAt(tab).select();
        // Idling lets the selected page build its views before the test looks them up.
        AppRobot.idle();
    }

    private static void type(AlertDialog dialog, int field, String value) {
        ((EditText) dialog.findViewById(field)).setText(value);
        AppRobot.idle();
    }

    private static void enter(AlertDialog dialog, String value) {
        type(dialog, R.id.value, value);
        assertTrue("OK enabled for " + value, dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        AppRobot.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private ListView list(int page) {
        return activity.findViewById(page).findViewById(R.id.fretOffsetsList);
    }

    /** A row of a fret table as the list shows it: fret | from nut | spacing. */
    private static String row(ListView list, int position) {
        // A null convertView makes the adapter build a new row, so any position can be read, not
        // only the rows on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.fretNumberTextView)).getText() + " | "
                + ((TextView) row.findViewById(R.id.fretOffsetTextView)).getText() + " | "
                + ((TextView) row.findViewById(R.id.fretDeltaTextView)).getText();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MenuItem menuItem(int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** A dark pixel at a point of the board (inches across from the middle, down from the nut), zoomed to fit. */
    private boolean dark(Bitmap board, View picture, float x, float y) {
        // The board from nut to fretboard end spans the view height less 50 px and starts 32 px
        // down. This leaves 18 px below it.
        float scale = (picture.getHeight() - 50f) / fretboard.getFretboardEnd();
        return darkNear(board, x * scale + picture.getWidth() / 2f, y * scale + 32, 2);
    }

    private static int firstDark(Bitmap bitmap, int y) {
        // Each pixel is tested alone, with radius 0, and -1 means the row has no dark pixel.
        for (int x = 0; x < bitmap.getWidth(); x++) if (darkNear(bitmap, x, y, 0)) return x;
        return -1;
    }
}
