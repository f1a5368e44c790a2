/*
 * Exercises the guided tours: the drawer tour started from the drawer's help button, and each
 * tool's tour started from the toolbar's help menu. The tests step through a tour with its Prev,
 * Next and Done buttons, which are found by scanning every window root. While a tour runs,
 * whatever launched it is disabled. Ending the tour with Done, the escape key or a tool switch
 * must clear MainActivity's tour and re-enable the launcher.
 */
package com.cyratec.luthierlab.shell;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.support.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Guided tours: the drawer's from its help button, each tool's from its help menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone screen tall enough for the whole drawer
public class GuidedTourTest {

    @Test
    public void drawerTourStepsThroughTheDrawerWithBackNextAndDone() {
        MainActivity main = AppRobot.startApp();
        // The drawer is opened through the toolbar's navigation button, found by its content
        // description, just as a user would open it.
        AppRobot.click(AppRobot.find(main.findViewById(R.id.toolbar), v -> main.getString(
                R.string.navigation_drawer_open).contentEquals(String.valueOf(v.getContentDescription()))));
        // Frames are run so the drawer finishes opening before its help button is clicked.
        AppRobot.frames(main, 1000);
        View helpButton = main.findViewById(R.id.helpButton);
        AppRobot.click(helpButton);
        AppRobot.clickOnScreen(main.getString(R.string.guided_tour));

        // The help button stays disabled while the tour runs, and Done re-enables it below.
        assertFalse(helpButton.isEnabled());
        assertShowing(main, R.string.nav_drawer_overview);
        // The first step has no previous step, so Prev is hidden.
        assertEquals(View.INVISIBLE, button(R.id.guidedTourPrev).getVisibility());
        AppRobot.click(button(R.id.guidedTourNext));
        assertShowing(main, R.string.select_project);
        // Each step replaces the one before it, so the overview text is no longer anywhere on
        // screen.
        assertNull(AppRobot.onScreen(main.getString(R.string.nav_drawer_overview)));
        AppRobot.click(button(R.id.guidedTourPrev));
        assertShowing(main, R.string.nav_drawer_overview);

        // one step for the picker, the help button, each tool, each library, settings and help
        int[] steps = {R.string.select_project, R.string.get_help, R.string.view_shape, R.string.arch_height,
                R.string.galrilia_patterns, R.string.edit_fretboard, R.string.see_notes, R.string.see_chladni,
                R.string.run_spectrum, R.string.run_tone, R.string.manage_designs, R.string.manage_projects,
                R.string.change_settings, R.string.more_help};
        // Starting from the overview, each Next must show the next text in order. steps lists 14
        // texts after the overview, so the tour has 15 steps in all.
        for (int step : steps) {
            AppRobot.click(button(R.id.guidedTourNext));
            assertShowing(main, step);
        }
        // On the last step Next is hidden, which leaves Done as the way out.
        assertEquals(View.INVISIBLE, button(R.id.guidedTourNext).getVisibility());

        AppRobot.click(button(R.id.guidedTourDone));
        assertNull(AppRobot.onScreen(main.getString(R.string.more_help)));
        // Done closes the tour's window, so no window root holds the Done button any more.
        assertNull(button(R.id.guidedTourDone));
        assertNull(main.getGuidedTour());
        assertTrue(helpButton.isEnabled());
    }

    @Test
    public void eachToolHasATourFromItsHelpMenuThatEndsWithDoneOrEscape() {
        MainActivity main = AppRobot.startApp();
        int[] tools = {R.id.nav_shape, R.id.nav_arches, R.id.nav_galrilia, R.id.nav_fretboard, R.id.nav_notes,
                R.id.nav_chladni, R.id.nav_spectrumAnalyzer, R.id.nav_toneGenerator};
        // Each tool's tour is ended with Done before the next tool is opened, so every iteration
        // starts with no tour active.
        for (int tool : tools) {
            AppRobot.drawer(main, tool);
            // name joins the title and the resource entry name, so a failure message says which
            // tool's tour broke.
            String name = main.getTitle() + " " + main.getResources().getResourceEntryName(tool);
            startToolTour(main);
            GuidedTour tour = main.getGuidedTour();
            assertNotNull(name, tour);
            assertTrue(name, tour.isActive());
            assertFalse(name, helpItem(main).isEnabled());
            assertNotNull(name, button(R.id.guidedTourDone));
            AppRobot.click(button(R.id.guidedTourDone));
            assertFalse(name, tour.isActive());
            assertNull(name, main.getGuidedTour());
            assertTrue(name, helpItem(main).isEnabled());
        }

        // the escape key ends a tour, and so does leaving the tool
        startToolTour(main);
        // A full key press, down then up, is dispatched to the activity itself rather than to the
        // tour's window.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ESCAPE));
        AppRobot.idle();
        assertNull(main.getGuidedTour());
        assertNull(button(R.id.guidedTourDone));

        startToolTour(main);
        // Switching tools while a tour runs must end the tour and re-enable the help item, just as
        // Done does.
        AppRobot.drawer(main, R.id.nav_shape);
        assertNull(main.getGuidedTour());
        assertNull(button(R.id.guidedTourDone));
        assertTrue(helpItem(main).isEnabled());
    }

    private static void startToolTour(MainActivity main) {
        // The menu action is performed directly, without opening the overflow popup, and idling
        // then lets the tour appear.
        HelpTest.toolbar(main).getMenu().performIdentifierAction(R.id.help_menu_guided_tour, 0);
        AppRobot.idle();
    }

    private static MenuItem helpItem(MainActivity main) {
        return HelpTest.toolbar(main).getMenu().findItem(R.id.menu_help);
    }

    private static void assertShowing(MainActivity main, int text) {
        assertNotNull(main.getString(text), AppRobot.onScreen(main.getString(text)));
    }

    /** A button of the tour (R.id.guidedTourPrev, ...) in the window that shows it, or null when none shows. */
    private static View button(int id) {
        // The tour's buttons are not in the activity's view tree, so every window root is searched
        // and the first match wins.
        for (View root : AppRobot.windowRoots()) {
            View button = root.findViewById(id);
            if (button != null) return button;
        }
        return null;
    }
}
