/*
 * Checks the geometry behind the shape editor's sliders without the UI, on the demo design read
 * from Realm. For every sub-editor it clamps the slider's minimum and maximum with constrainValue,
 * writes each end into the design, and rebuilds the body outline. Every end of a line or arc must
 * then meet another piece's end. Cutaway outlines are also compared with their left-handed builds:
 * once the left-handed outline's x is negated, it must have the same ends. Every change goes
 * through a Realm transaction and is put back afterwards, so each check starts from the design as
 * the previous one left it.
 */
package com.cyratec.luthierlab.designtools;

import android.graphics.RectF;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.tools.design.shape.editor.EditorType;
import com.cyratec.luthierlab.tools.design.shape.editor.EditorType.SubEditorType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.outline.OutlineBuilder;
import io.realm.Realm;
import shapes.ArcShape;
import shapes.LineShape;
import shapes.Shape2;

import static org.junit.Assert.assertTrue;

/**
 * The rules under the shape editor: the range each slider offers (the constraints) and the body outline with
 * cutaways. A body outline is good when every end of its lines and arcs meets the end of another one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeRulesTest {

    /**
     * Kept so that set can wrap each change in a transaction; Realm objects can only be changed
     * inside one.
     */
    private Realm realm;
    private Design design;
    private Shape shape;

    @Before
    public void openDemoDesign() {
        MainActivity activity = AppRobot.startApp();
        realm = activity.getRealm();
        design = DesignLoader.findDemoProject(realm).getDesign();
        shape = design.getShape();
    }

    /** Each circle's sliders, single and split, offer a range that holds the design's value and keeps the body closed. */
    @Test
    public void circleRangesHoldTheValueAndKeepTheOutlineClosed() {
        checkRanges(EditorType.UPPER_CIRCLE, EditorType.WAIST_CIRCLE, EditorType.LOWER_CIRCLE);
        set(() -> shape.setSplitCircles(true));
        // The split sub-editors are checked only after split circles are turned on, so their
        // values apply to the outline being built.
        checkRanges(EditorType.UPPER_CIRCLE_SPLIT, EditorType.WAIST_CIRCLE_SPLIT, EditorType.LOWER_CIRCLE_SPLIT);
    }

    /** The left and right diameters of both cutaways are held where the outline stays closed, right- and left-handed. */
    @Test
    public void splitCutawayDiameterRangesKeepTheOutlineClosed() {
        set(() -> {
            shape.setSplitCircles(true);
            shape.setIsTrebleCutAway(true);
            shape.setIsBassCutAway(true);
        });
        EditorType[] cutaways = {EditorType.TREBLE_CUT_AWAY_CUT_SPLIT, EditorType.TREBLE_CUT_AWAY_EDGE_SPLIT,
                EditorType.BASS_CUT_AWAY_CUT_SPLIT, EditorType.BASS_CUT_AWAY_EDGE_SPLIT};
        // The same ranges are run right- and left-handed, since the cutaway sides swap with
        // handedness.
        for (boolean leftHanded : new boolean[]{false, true}) {
            set(() -> design.setIsLeftHanded(leftHanded));
            for (EditorType type : cutaways) {
                for (SubEditorType sub : type.getSubEditorTypes()) {
                    // Only the split-circle diameters are run here; the other cutaway sub-editors
                    // are left alone.
                    if (sub.isSplitCircleEditor()) checkEnds(type + " " + sub + " left-handed " + leftHanded, sub);
                }
            }
        }
    }

    /** Treble, bass and symmetrical cutaways close the outline; left-handed is the mirror image; symmetrical is symmetric. */
    @Test
    public void cutawayOutlinesAreClosedAndMirrored() {
        set(() -> shape.setIsTrebleCutAway(true));
        assertClosed("treble");
        // The right-handed ends are kept so that they can be compared with the mirrored
        // left-handed build below.
        List<float[]> treble = ends(false);
        set(() -> design.setIsLeftHanded(true));
        assertClosed("treble left-handed");
        assertSameEnds("treble left-handed", treble, ends(true));
        set(() -> {
            design.setIsLeftHanded(false);
            shape.setIsBassCutAway(true);
        });
        assertClosed("treble and bass");
        List<float[]> both = ends(false);
        set(() -> design.setIsLeftHanded(true));
        assertSameEnds("treble and bass left-handed", both, ends(true));
        set(() -> {
            shape.setIsBassCutAway(false);
            shape.setIsSymmetricalCutAway(true);
        });
        assertClosed("symmetrical");
        // Symmetrical is compared with its own mirror image, which holds only if the outline is
        // symmetric about the ruler.
        assertSameEnds("symmetrical", ends(false), ends(true));
    }

    private void checkRanges(EditorType... types) {
        for (EditorType type : types) {
            for (SubEditorType sub : type.getSubEditorTypes()) {
                String name = type + " " + sub;
                float value = sub.getValue(design);
                // Both ends of the slider are passed through constrainValue, so low and high are
                // what the design actually allows, not the raw limits.
                float low = sub.constrainValue(design, sub.getMinValue());
                float high = sub.constrainValue(design, sub.getMaxValue());
                // A tolerance of 0.005 lets a value rounded to three decimals still count as
                // inside the range.
                assertTrue(name + ": " + value + " in [" + low + ", " + high + "]", low <= value + 0.005f && value <= high + 0.005f);
                checkEnds(name, sub);
            }
        }
    }

    /** The outline stays closed with the value at either end of the slider's range. */
    private void checkEnds(String name, SubEditorType sub) {
        // Saved so that the design can be restored after each end is tried, and the next
        // sub-editor starts from the demo value.
        float value = sub.getValue(design);
        for (float end : new float[]{sub.getMinValue(), sub.getMaxValue()}) {
            // The slider's end is clamped first, so the outline is built with a value the editor
            // could really set.
            float held = sub.constrainValue(design, end);
            set(() -> sub.setValue(design, held));
            assertClosed(name + " at " + held);
            set(() -> sub.setValue(design, value));
        }
    }

    private void set(Runnable change) {
        realm.executeTransaction(r -> change.run());
    }

    private void assertClosed(String name) {
        // Each pair i, i ^ 1 (0 and 1, 2 and 3, and so on) is one piece's start and end. An end
        // must meet an end of another piece within 0.02, not its own partner.
        List<float[]> ends = endPoints(new OutlineBuilder(design).buildOutline(0));
        for (int i = 0; i < ends.size(); i++) {
            boolean met = false;
            for (int j = 0; j < ends.size() && !met; j++) {
                met = j != (i ^ 1) && j != i && Math.hypot(ends.get(i)[0] - ends.get(j)[0], ends.get(i)[1] - ends.get(j)[1]) < 0.02;
            }
            assertTrue(name + ": open end at " + ends.get(i)[0] + ", " + ends.get(i)[1], met);
        }
    }

    /** Ends of the outline's pieces, x negated when mirrored. */
    private List<float[]> ends(boolean mirrored) {
        List<float[]> ends = endPoints(new OutlineBuilder(design).buildOutline(0));
        if (mirrored) {
            // Negating x in place is enough here, since the list is built fresh on each call.
            for (float[] end : ends) end[0] = -end[0];
        }
        return ends;
    }

    /** Every end of one outline lies on an end of the other, both ways round. */
    private static void assertSameEnds(String name, List<float[]> a, List<float[]> b) {
        // Both directions are checked, so neither outline can have an extra end that the other
        // lacks.
        for (List<float[]>[] pair : new List[][]{{a, b}, {b, a}}) {
            for (float[] end : pair[0]) {
                boolean found = false;
                for (float[] other : pair[1]) found |= Math.hypot(end[0] - other[0], end[1] - other[1]) < 0.01;
                assertTrue(name + ": no match for " + end[0] + ", " + end[1], found);
            }
        }
    }

    /** Two ends per line and per arc (full circles have none), in order: start, end. */
    private static List<float[]> endPoints(ArrayList<Shape2> outline) {
        // Each line or arc adds exactly two entries, so the indices i ^ 1 pair up in assertClosed.
        List<float[]> ends = new ArrayList<>();
        for (Shape2 piece : outline) {
            RectF b = piece.getBounds();
            if (piece instanceof LineShape) {
                // A line's start is read from its bounds' left and top, and its end from right and
                // bottom.
                ends.add(new float[]{b.left, b.top});
                ends.add(new float[]{b.right, b.bottom});
            } else if (piece instanceof ArcShape && Math.abs(((ArcShape) piece).getSweepAngle()) < 360) {
                ArcShape arc = (ArcShape) piece;
                for (double degrees : new double[]{arc.getStartAngle(), arc.getStartAngle() + arc.getSweepAngle()}) {
                    double a = Math.toRadians(degrees);
                    // Each arc end is the bounds' centre plus half the bounds' width times the
                    // cosine and sine of the angle in radians. For example, start angle 90 at
                    // radius 2 gives (cx, cy + 2).
                    ends.add(new float[]{(float) (b.centerX() + b.width() / 2 * Math.cos(a)), (float) (b.centerY() + b.width() / 2 * Math.sin(a))});
                }
            }
        }
        return ends;
    }
}
