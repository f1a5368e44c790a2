/*
 * Drives the body shape editor through one long session on the demo design, and checks every
 * result against the Realm model. Each step taps a point given in design inches, converting it to
 * screen pixels with the editor's own scale. It then reads the open sheet's type and tab titles,
 * and dismisses the sheet, idling the main looper before the next tap. The widths and length are
 * captured before any edit, so that later undo, redo and undo all can be compared with them. The
 * steps build on one another, so their order matters: the cutaway and metric steps rely on the
 * menus toggled just before them.
 */
package com.cyratec.luthierlab.designtools;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.tools.design.shape.ShapeFragment;
import com.cyratec.luthierlab.tools.design.shape.editor.EditorType;
import com.cyratec.luthierlab.tools.design.shape.editor.ShapeEditorView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.outline.OutlineBuilder;
import app.outline.OutlineParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The body shape editor, from the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeEditorTest {

    /**
     * Colour passed to DesignRobot.count with a drawing of the editor; a count above zero shows
     * the guides are drawn.
     */
    private static final int GUIDE = 0xFF1565C0;
    /**
     * Colour of a selected part; its count is zero while no sheet is open.
     */
    private static final int HIGHLIGHT = 0xFFD32F2F;

    /**
     * Shared with the helpers below, which all read the editor and design set up by the test.
     */
    private MainActivity activity;
    private ShapeEditorView editor;
    private Design design;

    @Test
    public void editShapeWithSheetsMenuAndUndo() {
        activity = AppRobot.startApp();
        design = DesignLoader.findDemoProject(activity.getRealm()).getDesign();
        Shape shape = design.getShape();
        // the demo body has no sound hole: give it one of 4 in, 5 in down the ruler
        activity.getRealm().executeTransaction(r -> {
            shape.getSoundHole().setDiameter(4);
            shape.getSoundHole().setOffset(5);
        });
        AppRobot.drawer(activity, R.id.nav_shape);
        editor = ShapeFragment.getShapeEditor();
        assertTrue(DesignRobot.count(DesignRobot.draw(editor), GUIDE) > 0);
        assertEquals(0, DesignRobot.count(DesignRobot.draw(editor), HIGHLIGHT));
        // Captured before any edit, so the undo, redo and undo all checks further down have the
        // starting values to compare with.
        float waistWidth = shape.getWaistCircle().getWidth();
        float upperWidth = shape.getUpperCircle().getWidth();
        float length = shape.getRuler().getLength();
        float lowerWidth = shape.getLowerCircle().getWidth();

        // a tap on the upper circle opens its sheet: width, diameter, offset
        OutlineParams p = editor.getInstrumentShape().getParams();
        tapDesign(p.upperTopX, p.upperTopY);
        assertEquals(List.of("Width", "Diameter", "Offset"), tabs());
        assertTrue(DesignRobot.count(DesignRobot.draw(editor), HIGHLIGHT) > 0);
        editor.getCurrentShapeEditor().dismiss();
        AppRobot.idle();
        // Dismissing the sheet alone is not enough; after the idle the highlight must be gone from
        // a fresh drawing.
        assertEquals(0, DesignRobot.count(DesignRobot.draw(editor), HIGHLIGHT));

        // the sound hole, and anywhere else the ruler
        tapDesign(0, 5);
        assertEquals(EditorType.SOUND_HOLE, sheetType());
        assertEquals(List.of("Diameter", "Offset"), tabs());
        editor.getCurrentShapeEditor().dismiss();
        AppRobot.idle();
        tapDesign(0, 1);
        assertEquals(List.of("Length", "Neck flat"), tabs());
        editor.getCurrentShapeEditor().dismiss();
        AppRobot.idle();

        // the waist sheet: dragging the slider to its end stops one cent below the narrower bout
        tapDesign(p.waistTopX, p.waistTopY);
        View page = editor.getCurrentShapeEditor().requireView().findViewById(R.id.waist_width);
        SeekBar slider = page.findViewById(R.id.sliderBar);
        // A tap at the last pixel of the slider sets its maximum, which the constraint limits to
        // the narrower bout's width less 0.01.
        DesignRobot.tap(slider, slider.getWidth() - 1, slider.getHeight() / 2f);
        assertEquals(Math.min(upperWidth, lowerWidth) - 0.01f, shape.getWaistCircle().getWidth(), 1e-4);
        TextView button = page.findViewById(R.id.sliderButton);
        assertEquals("12.310 in", button.getText().toString());

        // a typed value outside the constrained range is refused, one inside is taken
        AppRobot.click(button);
        // The dialog's fragment tag joins a fixed prefix with the width string's resource id.
        String dialogTag = "ValueDialog_" + R.string.width;
        // 14 lies outside the constrained range, so OK stays disabled and the error shows; the
        // width is not changed. 11.5 lies inside and is applied.
        AlertDialog dialog = DesignRobot.type(activity, dialogTag, "14");
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        assertTrue(dialog.findViewById(R.id.errorMsg).isShown());
        DesignRobot.enter(activity, dialogTag, "11.5");
        assertEquals(11.5f, shape.getWaistCircle().getWidth(), 1e-4);
        assertEquals("11.500 in", button.getText().toString());
        editor.getCurrentShapeEditor().dismiss();
        AppRobot.idle();

        // scale the shape to a new body length: every measure follows
        AppRobot.menu(activity, R.id.menu_scale_shape);
        // Scaling multiplies every measure by new length / old length. For example, a 15.5 in
        // lower bout on a 20 in body becomes 15.5 × 18 / 20 = 13.95 in.
        DesignRobot.enter(activity, "ValueDialog", "18");
        assertEquals(18f, shape.getRuler().getLength(), 1e-3);
        assertEquals(lowerWidth * 18f / length, shape.getLowerCircle().getWidth(), 1e-3);

        // undo steps back one edit at a time (the slider drag and the typed value are one step), redo repeats
        AppRobot.menu(activity, R.id.menu_shape_undo);
        assertEquals(length, shape.getRuler().getLength(), 1e-3);
        AppRobot.menu(activity, R.id.menu_shape_undo);
        assertEquals(waistWidth, shape.getWaistCircle().getWidth(), 1e-4);
        AppRobot.menu(activity, R.id.menu_shape_redo);
        assertEquals(11.5f, shape.getWaistCircle().getWidth(), 1e-4);

        // split circles: the upper sheet now edits top and bottom diameters
        AppRobot.menu(activity, R.id.menu_split_circles);
        assertTrue(shape.isSplitCircles());
        tapDesign(p.upperTopX, p.upperTopY);
        assertEquals(List.of("Width", "Top diameter", "Bottom diameter", "Offset"), tabs());
        editor.getCurrentShapeEditor().dismiss();
        AppRobot.idle();

        // treble cutaway: a tap on its cut circle opens the cut sheet; bass and symmetrical follow
        AppRobot.menu(activity, R.id.menu_cut_away);
        assertTrue(shape.isTrebleCutAway());
        CutAway treble = shape.getTrebleCutAway();
        // The tap lands on the cut circle's centre: the cut offset plus its left radius across,
        // and the cut depth less that radius down.
        tapDesign(treble.getCutOffset() + treble.getCutLeftRadius(), treble.getCutDepth() - treble.getCutLeftRadius());
        assertEquals(EditorType.TREBLE_CUT_AWAY_CUT_SPLIT, sheetType());
        assertEquals(List.of("Depth", "Left", "Right", "Offset"), tabs());
        editor.getCurrentShapeEditor().dismiss();
        AppRobot.idle();
        AppRobot.menu(activity, R.id.menu_bass_cut_away);
        assertTrue(shape.isBassCutAway());
        CutAway bass = shape.getBassCutAway();
        // The bass cutaway is on the other side of the ruler, so the same point is tapped with x
        // negated.
        tapDesign(-(bass.getCutOffset() + bass.getCutLeftRadius()), bass.getCutDepth() - bass.getCutLeftRadius());
        assertEquals(EditorType.BASS_CUT_AWAY_CUT_SPLIT, sheetType());
        editor.getCurrentShapeEditor().dismiss();
        AppRobot.idle();
        AppRobot.menu(activity, R.id.menu_symmetrical_cut_away);
        assertTrue(shape.isSymmetricalCutAway());

        // metric and left-handed
        AppRobot.menu(activity, R.id.menu_is_metric);
        AppRobot.menu(activity, R.id.menuIsLeftHanded);
        assertTrue(design.isMetric());
        assertTrue(design.isLeftHanded());
        tapDesign(p.waistTopX, p.waistTopY);
        TextView metricButton = editor.getCurrentShapeEditor().requireView().findViewById(R.id.waist_width).findViewById(R.id.sliderButton);
        // 11.5 in × 25.4 = 292.10 mm, so the metric toggle changes only the display; the stored
        // width is still 11.5.
        assertEquals("292.10 mm", metricButton.getText().toString());
        editor.getCurrentShapeEditor().dismiss();
        AppRobot.idle();

        // undo all returns to the design as it was
        AppRobot.menu(activity, R.id.menu_undo_all);
        assertFalse(design.isMetric());
        assertFalse(design.isLeftHanded());
        assertFalse(shape.isTrebleCutAway() || shape.isBassCutAway() || shape.isSymmetricalCutAway() || shape.isSplitCircles());
        assertEquals(waistWidth, shape.getWaistCircle().getWidth(), 1e-4);
        assertEquals(length, shape.getRuler().getLength(), 1e-3);
    }

    /** Taps the editor at a point given in design units (inches from the top of the ruler line). */
    private void tapDesign(float x, float y) {
        boolean zoom = activity.getPreferences().zoomToScreen.get();
        // The scale depends on the zoom-to-screen preference and on the canvas size, so it is
        // worked out from a fresh drawing of the editor each time.
        float scale = OutlineBuilder.computeScaleForCanvas(design, new Canvas(DesignRobot.draw(editor)), zoom);
        DesignRobot.tap(editor, x * scale + editor.getWidth() / 2f, y * scale + 32);
    }

    private EditorType sheetType() {
        // The sheet stores its type as an ordinal, so this lookup depends on the order of the
        // EditorType constants.
        return EditorType.values()[editor.getCurrentShapeEditor().requireArguments().getInt("editorType")];
    }

    /** Tab titles of the sheet that is open. */
    private List<String> tabs() {
        // The tab text may be a CharSequence, so String.valueOf turns each title into a plain
        // string for comparison with List.of.
        TabLayout tabLayout = editor.getCurrentShapeEditor().requireView().findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        return titles;
    }
}
