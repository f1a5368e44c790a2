/*
 * Checks the braces tool. Each test calls openBraces first, which sets the activity, design and
 * view fields that every helper uses. The tests pick a brace mode button, drag or tap at points
 * given in design inches through DesignSteps, then check the end points stored in the design's
 * pattern lists to within 0.01 in and test pixels of the redrawn view at design points. Other
 * tests cover the grid and snapping settings, copying a stock pattern onto the shown side
 * (mirrored for a left-handed design) and deleting all braces on the back of a design shared by
 * two projects.
 */
package com.cyratec.luthierlab.designtools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Galrilia.Brace;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Galrilia.SplineBrace;
import com.cyratec.luthierlab.model.design.Galrilia.StraightBrace;
import com.cyratec.luthierlab.model.design.Galrilia.XBrace;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.tools.design.braces.GalriliaView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.design.ui.ArchMath;
import app.outline.OutlineBuilder;

import static com.cyratec.luthierlab.designtools.DesignRobot.draw;
import static com.cyratec.luthierlab.designtools.DesignSteps.drag;
import static com.cyratec.luthierlab.designtools.DesignSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The braces tool: the brace patterns of the top and the back, drawn over the body outline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BracesToolTest {
    private MainActivity activity;
    private Design design;
    private GalriliaView view;

    private void openBraces() {
        activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_galrilia);
        design = activity.getProject().getDesign();
        view = activity.findViewById(R.id.galrilia_top_view);
    }

    @Test
    public void bracesAreDrawnSelectedMovedAndDeleted() {
        openBraces();
        // Pattern 0 belongs to the first tab and pattern 1 to the back.
        GalriliaPattern top = design.getGalriliaPattern(0);
        AppRobot.click(activity.findViewById(R.id.braceModeStraight));
        drag(view, design, -3f, 8.25f, 3f, 8.25f);
        StraightBrace straight = top.getStraightBraceRealmList().get(0);
        assertEnds(straight, -3f, 8.25f, 3f, 8.25f);

        AppRobot.click(activity.findViewById(R.id.braceModeX));
        drag(view, design, -2f, 10f, 2f, 13f);
        XBrace x = top.getXBraceRealmList().get(0);   // one line kept; its mirror is drawn with it
        assertEnds(x, x.getX1(), 10f, -x.getX1(), 13f);
        // The drag began at x = −2, but only the size is checked, so either side may be kept as
        // the stored line.
        assertEquals(2f, Math.abs(x.getX1()), 0.01f);

        AppRobot.click(activity.findViewById(R.id.braceModeSpline));
        drag(view, design, -2f, 15f, 2f, 16f);
        SplineBrace spline = top.getSplineBraceRealmList().get(0);
        assertEnds(spline, -2f, 15f, 2f, 16f);
        assertTrue(view.isSelected(spline.getId()));   // the new curve is selected, in move mode
        assertTrue(checked(R.id.braceModeMove));

        Bitmap shown = draw(view);
        // (0.25, 8.25) lies on the straight brace.
        assertTrue(dark(shown, 0.25f, 8.25f));
        // The X line runs from (−2, 10) to (2, 13); at y = 10.75 it is a quarter of the way along,
        // at x = −2 + 4 × 0.25 = −1, and its mirror is at +1.
        assertTrue(dark(shown, -1f, 10.75f) && dark(shown, 1f, 10.75f));

        AppRobot.click(activity.findViewById(R.id.braceModeSelect));
        // Nothing lies at (0, 20), so the tap leaves no selection and the delete item is hidden.
        tap(view, design, 0f, 20f);
        assertFalse(view.hasSelection());
        assertFalse(menuItemVisible(R.id.menu_delete_selected_braces));
        // The tap is 0.05 in from the straight brace, so only it is selected and the tool switches
        // to move mode.
        tap(view, design, 0.5f, 8.3f);
        assertTrue(view.isSelected(straight.getId()) && !view.isSelected(spline.getId()));
        assertTrue(checked(R.id.braceModeMove));
        assertTrue(menuItemVisible(R.id.menu_delete_selected_braces));
        drag(view, design, 0.2f, 8.3f, 0.2f, 9.05f);   // taken near its middle it moves as a whole
        // The drag moved 0.75 in down, so both ends go from 8.25 to 9.
        assertEnds(straight, -3f, 9f, 3f, 9f);

        AppRobot.menu(activity, R.id.menu_delete_selected_braces);
        assertEquals(0, top.getStraightBraceRealmList().size());
        // The X brace and the spline remain.
        assertEquals(2, top.getBraceList().size());
        AppRobot.menu(activity, R.id.menu_delete_all_braces);
        assertEquals(0, top.getBraceList().size());
        // The X brace pixel checked before is no longer drawn.
        assertFalse(dark(draw(view), -1f, 10.75f));
        assertTrue(checked(R.id.braceModeSelect));
    }

    @Test
    public void gridAndSnappingFollowTheirSettings() {
        openBraces();
        GalriliaPattern top = design.getGalriliaPattern(0);
        // a grid line 7.5 in beside the ruler line, outside the upper bout
        float[] line = DesignSteps.onScreen(view, design, -7.5f, 1.25f);
        // Grid lines are drawn in this exact colour; countNear counts matches within 2 px of the
        // point.
        int grey = activity.getColor(R.color.colorShapeBackground);
        assertTrue(DesignSteps.countNear(draw(view), c -> c == grey, line[0], line[1], 2) > 0);
        // The grid starts shown, so this toggle hides it.
        AppRobot.menu(activity, R.id.menu_show_grid);
        assertEquals(0, DesignSteps.countNear(draw(view), c -> c == grey, line[0], line[1], 2));

        // ends dropped within half an inch of the body edge go onto the edge
        AppRobot.click(activity.findViewById(R.id.braceModeStraight));
        // Half the body width at y = 18 in, taken from an outline built from the design.
        float half = ArchMath.widthAtY(18f, design.getShape().getLowerCircle().getWidth(),
                new OutlineBuilder(design).buildOutline(17)) / 2;
        // Keeps the drag ends well inside the body, so only the edge snap can move them.
        assertTrue(half > 5f);
        // Each end is 0.3 in inside the edge, within the half-inch snap, so both end up exactly on
        // the edge.
        drag(view, design, -half + 0.3f, 18f, half - 0.3f, 18f);
        assertEnds(top.getStraightBraceRealmList().get(0), -half, 18f, half, 18f);

        // an end dropped near another brace goes onto it while snapping is on
        drag(view, design, 0.5f, 12f, 0.5f, 17.85f);
        assertEnds(top.getStraightBraceRealmList().get(1), 0.5f, 12f, 0.5f, 18f);
        // Snapping to braces starts on, so this toggle turns it off and the same drop stays at
        // 17.85.
        AppRobot.menu(activity, R.id.menu_snap_to_brace);
        drag(view, design, -0.5f, 12f, -0.5f, 17.85f);
        assertEnds(top.getStraightBraceRealmList().get(2), -0.5f, 12f, -0.5f, 17.85f);
    }

    @Test
    public void stockPatternIsCopiedOntoTheShownSideMirroredForALeftHandedDesign() {
        openBraces();
        // The first stored stock pattern, which must also be the first card in the picker.
        GalriliaPattern stock = RealmQueries.findGalriliaPatterns(activity.getRealm()).get(0);
        int count = stock.getBraceList().size();
        pickFirstCard(stock.getName());
        assertSameBraces(stock.getBraceList(), design.getGalriliaPattern(0).getBraceList(), 1);
        assertEquals(0, design.getGalriliaPattern(1).getBraceList().size());

        showBack();
        // The back is shown, so the stock pattern copied next goes onto pattern 1.
        AppRobot.menu(activity, R.id.menuIsLeftHanded);
        assertTrue(design.isLeftHanded());
        pickFirstCard(stock.getName());
        // A sign of −1 means every x is mirrored.
        assertSameBraces(stock.getBraceList(), design.getGalriliaPattern(1).getBraceList(), -1);

        AppRobot.menu(activity, R.id.menu_delete_all_braces);
        assertEquals(0, design.getGalriliaPattern(1).getBraceList().size());
        // Delete all clears only the shown side.
        assertEquals(count, design.getGalriliaPattern(0).getBraceList().size());
    }

    @Test
    public void deleteAllOnTheBackOfASharedDesignEmptiesTheBackOfTheCopy() {
        openBraces();
        String stock = RealmQueries.findGalriliaPatterns(activity.getRealm()).get(0).getName();
        pickFirstCard(stock);
        showBack();
        pickFirstCard(stock);
        int count = design.getGalriliaPattern(1).getBraceList().size();
        // a second project on the design: an edit asks for a copy, and is then done on the copy
        Design shared = design;
        // A second project that uses the same design makes the next edit ask for a copy first.
        activity.getRealm().executeTransaction(r -> r.copyToRealm(new Project("Second Project", shared)));

        AppRobot.menu(activity, R.id.menu_delete_all_braces);
        // The first dialog asks for the copy; the second one asks for its name.
        AppRobot.click(((AlertDialog) AppRobot.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AlertDialog name = (AlertDialog) AppRobot.latestDialog();
        ((EditText) AppRobot.find(name.getWindow().getDecorView(), v -> v instanceof EditText)).setText("Copy");
        AppRobot.click(name.getButton(AlertDialog.BUTTON_POSITIVE));

        // The activity's project now points at the copy.
        Design copy = activity.getProject().getDesign();
        assertEquals("Copy", copy.getName());
        // The back tab stays selected, so the delete was done on the copy's back.
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertEquals(0, copy.getGalriliaPattern(1).getBraceList().size());
        assertEquals(count, copy.getGalriliaPattern(0).getBraceList().size());
        // The original shared design keeps its back braces.
        assertEquals(count, shared.getGalriliaPattern(1).getBraceList().size());
    }

    private void showBack() {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Lets the tab switch finish, so later menu actions and picks apply to the back.
        AppRobot.idle();
    }

    private void pickFirstCard(String name) {
        AppRobot.menu(activity, R.id.menu_choose_stock_pattern);
        Dialog picker = AppRobot.latestDialog();
        View card = DesignSteps.cards(picker).getChildAt(0);
        assertEquals(name, ((TextView) card.findViewById(R.id.cardTitle)).getText().toString());
        AppRobot.click(card);
        // Picking a card closes the picker.
        assertFalse(picker.isShowing());
    }

    /** The copy has the braces of the original, in order, with x times the sign. */
    private static void assertSameBraces(List<Brace> original, List<Brace> copy, int sign) {
        assertEquals(original.size(), copy.size());
        for (int i = 0; i < original.size(); i++) {
            Brace a = original.get(i);
            assertEquals(a.getClass(), copy.get(i).getClass());
            assertEnds(copy.get(i), sign * a.getX_endPoint1(), a.getY_endPoint1(), sign * a.getX_endPoint2(),
                    a.getY_endPoint2());
        }
    }

    private static void assertEnds(Brace brace, float x1, float y1, float x2, float y2) {
        // Built only as the failure message, so a failure shows the actual ends.
        String ends = brace.getX_endPoint1() + "," + brace.getY_endPoint1() + " " + brace.getX_endPoint2() + ","
                + brace.getY_endPoint2();
        assertTrue(ends, Math.abs(x1 - brace.getX_endPoint1()) < 0.01f && Math.abs(y1 - brace.getY_endPoint1()) < 0.01f
                && Math.abs(x2 - brace.getX_endPoint2()) < 0.01f && Math.abs(y2 - brace.getY_endPoint2()) < 0.01f);
    }

    private boolean dark(Bitmap shown, float x, float y) {
        // Converts design inches to screen pixels; darkNear checks within 2 px of that point.
        float[] p = DesignSteps.onScreen(view, design, x, y);
        return DesignSteps.darkNear(shown, p[0], p[1], 2);
    }

    private boolean checked(int button) {
        // The mode buttons are Checkable, and the checked one is the active mode.
        return ((Checkable) activity.findViewById(button)).isChecked();
    }

    private boolean menuItemVisible(int item) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(item).isVisible();
    }
}
