package com.cyratec.luthierlab.designtools2;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Galrilia.Brace;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Galrilia.SplineBrace;
import com.cyratec.luthierlab.model.design.Galrilia.StraightBrace;
import com.cyratec.luthierlab.model.design.Galrilia.XBrace;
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

import static com.cyratec.luthierlab.designtools2.DesignSteps.darkNear;
import static com.cyratec.luthierlab.designtools2.DesignSteps.drag;
import static com.cyratec.luthierlab.designtools2.DesignSteps.frame;
import static com.cyratec.luthierlab.designtools2.DesignSteps.onScreen;
import static com.cyratec.luthierlab.designtools2.DesignSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The braces tool: brace patterns of the top and the back drawn over the body outline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BracesToolTest {
    private static final float E = 0.01f;

    @Test
    public void bracesAreDrawnSelectedMovedAndDeleted() {
        MainActivity activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_galrilia);
        Design design = activity.getProject().getDesign();
        GalriliaPattern top = design.getGalriliaPattern(0);
        GalriliaView view = activity.findViewById(R.id.galrilia_top_view);
        assertEquals(0, top.getBraceList().size());

        AppRobot.click(activity.findViewById(R.id.braceModeStraight));
        drag(view, design, -3f, 8.25f, 3f, 8.25f);
        StraightBrace straight = top.getStraightBraceRealmList().get(0);
        assertEnds(straight, -3f, 8.25f, 3f, 8.25f);

        AppRobot.click(activity.findViewById(R.id.braceModeX));
        drag(view, design, -2f, 10f, 2f, 13f);
        XBrace x = top.getXBraceRealmList().get(0);
        // one line is kept, its mirror is drawn with it
        assertEquals(2f, Math.abs(x.getX1()), E);
        assertEquals(-x.getX1(), x.getX2(), E);
        assertEquals(10f, x.getY1(), E);
        assertEquals(13f, x.getY2(), E);

        AppRobot.click(activity.findViewById(R.id.braceModeSpline));
        drag(view, design, -2f, 15f, 2f, 16f);
        SplineBrace spline = top.getSplineBraceRealmList().get(0);
        assertEnds(spline, -2f, 15f, 2f, 16f);
        // the new curve is selected, ready to be shaped in move mode
        assertTrue(view.isSelected(spline.getId()));
        assertTrue(checked(activity, R.id.braceModeMove));
        assertFalse(checked(activity, R.id.braceModeSelect));

        Bitmap shown = frame(view);
        assertTrue(darkOn(shown, view, design, 0.25f, 8.25f));   // the straight brace
        assertTrue(darkOn(shown, view, design, -1f, 10.75f));    // the X brace ...
        assertTrue(darkOn(shown, view, design, 1f, 10.75f));     // ... and its mirror

        AppRobot.click(activity.findViewById(R.id.braceModeSelect));
        tap(view, design, 0f, 20f);
        assertFalse(view.hasSelection());
        assertFalse(menuItemVisible(activity, R.id.menu_delete_selected_braces));
        tap(view, design, 0.5f, 8.3f);
        assertTrue(view.isSelected(straight.getId()));
        assertFalse(view.isSelected(spline.getId()));
        assertTrue(checked(activity, R.id.braceModeMove));
        assertTrue(menuItemVisible(activity, R.id.menu_delete_selected_braces));

        // taken near its middle, the brace moves as a whole
        drag(view, design, 0.2f, 8.3f, 0.2f, 9.05f);
        assertEnds(straight, -3f, 9f, 3f, 9f);

        AppRobot.menu(activity, R.id.menu_delete_selected_braces);
        assertEquals(0, top.getStraightBraceRealmList().size());
        assertEquals(2, top.getBraceList().size());
        assertFalse(view.hasSelection());

        AppRobot.menu(activity, R.id.menu_delete_all_braces);
        assertEquals(0, top.getBraceList().size());
        assertFalse(darkOn(frame(view), view, design, -1f, 10.75f));
        assertTrue(checked(activity, R.id.braceModeSelect));
    }

    @Test
    public void gridAndSnappingFollowTheirSettings() {
        MainActivity activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_galrilia);
        Design design = activity.getProject().getDesign();
        GalriliaPattern top = design.getGalriliaPattern(0);
        GalriliaView view = activity.findViewById(R.id.galrilia_top_view);

        // a grid line at 7.5 in beside the ruler line, outside the upper bout
        int grid = activity.getColor(R.color.colorShapeBackground);
        float[] line = onScreen(view, design, -7.5f, 1.25f);
        assertTrue(DesignSteps.countNear(frame(view), grid, line[0], line[1], 2) > 0);
        AppRobot.menu(activity, R.id.menu_show_grid);
        assertFalse(activity.getPreferences().showGrid.get());
        assertEquals(0, DesignSteps.countNear(frame(view), grid, line[0], line[1], 2));

        // ends dropped within half an inch of the body edge go onto the edge
        AppRobot.click(activity.findViewById(R.id.braceModeStraight));
        float half = ArchMath.widthAtY(18f, design.getShape().getLowerCircle().getWidth(),
                new OutlineBuilder(design).buildOutline(17)) / 2;
        assertTrue(half > 5f);
        drag(view, design, -half + 0.3f, 18f, half - 0.3f, 18f);
        assertEnds(top.getStraightBraceRealmList().get(0), -half, 18f, half, 18f);

        // an end dropped near another brace goes onto it while snapping is on
        assertTrue(activity.getPreferences().snapToBrace.get());
        drag(view, design, 0.5f, 12f, 0.5f, 17.85f);
        assertEnds(top.getStraightBraceRealmList().get(1), 0.5f, 12f, 0.5f, 18f);
        AppRobot.menu(activity, R.id.menu_snap_to_brace);
        assertFalse(activity.getPreferences().snapToBrace.get());
        drag(view, design, -0.5f, 12f, -0.5f, 17.85f);
        assertEnds(top.getStraightBraceRealmList().get(2), -0.5f, 12f, -0.5f, 17.85f);
    }

    @Test
    public void stockPatternIsCopiedOntoTheShownSideMirroredForALeftHandedDesign() {
        MainActivity activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_galrilia);
        Design design = activity.getProject().getDesign();
        GalriliaPattern top = design.getGalriliaPattern(0);
        GalriliaPattern back = design.getGalriliaPattern(1);
        GalriliaPattern stock = RealmQueries.findGalriliaPatterns(activity.getRealm()).get(0);
        int stockBraces = stock.getBraceList().size();
        assertTrue(stockBraces > 0);

        pickFirstCard(activity, stock.getName());
        assertSameBraces(stock.getBraceList(), top.getBraceList(), 1);
        assertEquals(0, back.getBraceList().size());

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        AppRobot.idle();
        AppRobot.menu(activity, R.id.menuIsLeftHanded);
        assertTrue(design.isLeftHanded());
        pickFirstCard(activity, stock.getName());
        assertSameBraces(stock.getBraceList(), back.getBraceList(), -1);
        assertEquals(stockBraces, top.getBraceList().size());

        AppRobot.menu(activity, R.id.menu_delete_all_braces);
        assertEquals(0, back.getBraceList().size());
        assertEquals(stockBraces, top.getBraceList().size());
    }

    private static void pickFirstCard(MainActivity activity, String name) {
        AppRobot.menu(activity, R.id.menu_choose_stock_pattern);
        Dialog picker = AppRobot.latestDialog();
        RecyclerView cards = DesignSteps.cards(picker);
        View card = cards.getChildAt(0);
        assertEquals(name, ((TextView) card.findViewById(R.id.cardTitle)).getText().toString());
        AppRobot.click(card);
        assertFalse(picker.isShowing());
    }

    /** The copy has the braces of the original, in order, x multiplied by the sign. */
    private static void assertSameBraces(List<Brace> original, List<Brace> copy, int sign) {
        assertEquals(original.size(), copy.size());
        for (int i = 0; i < original.size(); i++) {
            Brace a = original.get(i);
            Brace b = copy.get(i);
            assertEquals(a.getClass(), b.getClass());
            assertEquals(sign * a.getX1(), b.getX1(), E);
            assertEquals(a.getY1(), b.getY1(), E);
            assertEquals(sign * a.getX_endPoint2(), b.getX_endPoint2(), E);
            assertEquals(a.getY_endPoint2(), b.getY_endPoint2(), E);
        }
    }

    private static void assertEnds(Brace brace, float x1, float y1, float x2, float y2) {
        assertEquals(x1, brace.getX_endPoint1(), E);
        assertEquals(y1, brace.getY_endPoint1(), E);
        assertEquals(x2, brace.getX_endPoint2(), E);
        assertEquals(y2, brace.getY_endPoint2(), E);
    }

    private static boolean darkOn(Bitmap shown, View view, Design design, float x, float y) {
        float[] p = onScreen(view, design, x, y);
        return darkNear(shown, p[0], p[1], 2);
    }

    private static boolean checked(MainActivity activity, int button) {
        return ((Checkable) activity.findViewById(button)).isChecked();
    }

    private static boolean menuItemVisible(MainActivity activity, int item) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(item).isVisible();
    }
}
