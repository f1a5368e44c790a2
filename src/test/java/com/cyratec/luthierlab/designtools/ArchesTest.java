/*
 * Checks the arches tool on the demo design. The test opens the tool from the drawer, draws the
 * top view to a bitmap and counts pixels and same-colour runs to check the outline, the transverse
 * arcs and the contour lines. It then uses the menu and the value dialog to change the
 * show-contour setting, the contour interval and each arch height, and checks the model, the
 * redrawn lines and the menu title. The helpers read the activity and design fields, so they only
 * work after the test has set them.
 */
package com.cyratec.luthierlab.designtools;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Arches;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.support.AppRobot;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.outline.OutlineBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The arches of the top and the back, contour lines and transverse arcs, and their value dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArchesTest {

    /**
     * Pixels are matched to these ARGB values exactly, so antialiased edge pixels of another shade
     * are not counted.
     */
    private static final int OUTLINE = 0xFF000000;
    private static final int CONTOUR = 0xFF43A047;
    private static final int ARCH = 0xFF8E24AA;

    /**
     * Set inside the test, not in a setup method, and read by contourLines and archHeightTitle.
     */
    private MainActivity activity;
    private Design design;

    @Test
    public void topAndBackArchesContoursAndDialogs() {
        activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_arches);
        TabLayout tabs = AppRobot.currentTool(activity).requireView().findViewById(R.id.tabLayout);
        assertEquals("Top", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Back", String.valueOf(tabs.getTabAt(1).getText()));
        View top = activity.findViewById(R.id.arches_top_view);
        design = com.cyratec.luthierlab.model.DesignLoader.findDemoProject(activity.getRealm()).getDesign();
        Arches arches = design.getArches();
        assertEquals(0.125f, arches.getContourInterval(), 0);

        // outline, the arch profile along the ruler and a transverse arc every 2 in
        Bitmap drawn = DesignRobot.draw(top);
        assertTrue(DesignRobot.count(drawn, OUTLINE) > 0);
        // One arc per 2 in of ruler, except at the end: a 25 in ruler gives ceil(12.5) − 1 = 12
        // arcs.
        int arcs = (int) Math.ceil(design.getShape().getRuler().getLength() / 2) - 1;
        assertEquals(arcs, DesignRobot.runs(drawn, ARCH, top.getWidth() / 2 + 100, false));
        // one contour line for every interval below the arch height of 0.75 in
        assertEquals(5, contourLines(top, drawn));

        // the contour lines follow the show-contour setting
        AppRobot.menu(activity, R.id.menu_show_contour);
        assertFalse(activity.getPreferences().showContour.get());
        assertEquals(0, DesignRobot.count(DesignRobot.draw(top), CONTOUR));
        // Toggling again turns contours back on, which the contour counts that follow need.
        AppRobot.menu(activity, R.id.menu_show_contour);
        assertTrue(activity.getPreferences().showContour.get());

        // contour interval: 0 is refused, 0.25 in leaves two lines
        AppRobot.menu(activity, R.id.menu_contour_interval);
        // Only types the text, so the still-open dialog's OK button can be checked.
        AlertDialog dialog = DesignRobot.type(activity, "ValueDialog", "0");
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        DesignRobot.enter(activity, "ValueDialog", "0.25");
        assertEquals(0.25f, arches.getContourInterval(), 1e-6);
        // Levels 0.25 and 0.5 lie below the 0.75 in top height; 0.75 itself is excluded.
        assertEquals(2, contourLines(top, DesignRobot.draw(top)));

        // arch height of the top, shown as the menu title
        assertEquals("0.750 in", archHeightTitle());
        AppRobot.menu(activity, R.id.menu_arch_height);
        DesignRobot.enter(activity, "ValueDialog", "0.6");
        assertEquals(0.6f, arches.getTopHeight(), 1e-6);
        assertEquals("0.600 in", archHeightTitle());

        // the back tab edits the back arch only
        tabs.getTabAt(1).select();
        // Lets the tab switch settle before the back view is looked up and drawn.
        AppRobot.idle();
        View back = activity.findViewById(R.id.arches_back_view);
        // The back height of 0.5 in with a 0.25 in interval leaves only the 0.25 level.
        assertEquals(1, contourLines(back, DesignRobot.draw(back)));
        assertEquals("0.500 in", archHeightTitle());
        AppRobot.menu(activity, R.id.menu_arch_height);
        DesignRobot.enter(activity, "ValueDialog", "0.4");
        assertEquals(0.4f, arches.getBackHeight(), 1e-6);
        // The top height set earlier is unchanged.
        assertEquals(0.6f, arches.getTopHeight(), 1e-6);
    }

    /** Contour lines are closed rings around the peak of the arch: count them across the row of the saddle. */
    private int contourLines(View page, Bitmap drawn) {
        // Converts design inches to view pixels, following the zoom-to-screen setting, so the
        // saddle row can be found in the bitmap.
        float scale = OutlineBuilder.computeScaleForView(design, page, activity.getPreferences().zoomToScreen.get());
        int saddle = (int) (design.getFretboard().getTrebleSaddleY() * scale + 32);
        int most = 0;
        // Scans 9 rows, 3 px apart, around the saddle row and keeps the largest count, so one row
        // that misses a thin line does not lower the result.
        for (int y = saddle - 12; y <= saddle + 12; y += 3) {
            most = Math.max(most, DesignRobot.runs(drawn, CONTOUR, y, true));
        }
        // Each closed ring crosses a row twice: 10 runs mean 5 lines.
        return most / 2;
    }

    private String archHeightTitle() {
        // Takes the first Toolbar in the window's view tree.
        Toolbar toolbar = (Toolbar) AppRobot.find(activity.getWindow().getDecorView(), v -> v instanceof Toolbar);
        return String.valueOf(toolbar.getMenu().findItem(R.id.menu_arch_height).getTitle());
    }
}
