/*
 * Exports the demo design's top arch from the arches tool as an STL file, then parses it from the
 * app's share cache. The export helper opens the CAD export menu and picks a resolution in the
 * share dialog. It can also recreate the activity mid-dialog, then confirms and reads the file's
 * lines. One test checks the shared intent, the ASCII layout, the size in millimetres and that the
 * surface is a shell open only underneath. The other collects the y of every vertex, one per ring,
 * to check the ring spacing for each resolution.
 */
package com.cyratec.luthierlab.designtools;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.support.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The arch of a plate exported as an ASCII STL model in millimetres and shared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StlExportTest {

    /**
     * Millimetres per inch; the design is in inches and the file is in millimetres.
     */
    private static final float MM = 25.4f;

    private MainActivity activity;

    @Test
    public void coarseTopArchIsSharedAsClosedAsciiStlInMillimetres() throws IOException {
        activity = AppRobot.startApp();
        Design design = DesignLoader.findDemoProject(activity.getRealm()).getDesign();
        AppRobot.drawer(activity, R.id.nav_arches);
        List<String> lines = export("Coarse", false);

        // The share is sent through a chooser wrapping an ACTION_SEND, whose stream is named after
        // the design and the plate.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("model/stl", send.getType());
        assertEquals("Demo Design_Top.stl", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // ASCII STL: complete facets of three vertices between solid and endsolid
        assertEquals("solid mySTL", lines.get(0));
        assertEquals("endsolid mySTL", lines.get(lines.size() - 1));
        List<float[]> vertices = new ArrayList<>();
        int facets = 0;
        for (int i = 1; i < lines.size() - 1; i += 7) {
            assertTrue(lines.get(i).startsWith("facet normal "));
            assertEquals(" outer loop", lines.get(i + 1));
            for (int v = 2; v <= 4; v++) vertices.add(vertex(lines.get(i + v)));
            assertEquals(" endloop", lines.get(i + 5));
            assertEquals("endfacet", lines.get(i + 6));
            facets++;
        }
        // No lines are left over between the header and the footer: with 100 facets, for example,
        // the file has 702 lines.
        assertEquals(lines.size() - 2, facets * 7);

        // millimetres: body length along y, plate thickness 1/8 in under the arch of 0.75 in
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE, minZ = Float.MAX_VALUE, maxZ = -Float.MAX_VALUE, maxX = 0;
        for (float[] v : vertices) {
            minY = Math.min(minY, v[1]);
            maxY = Math.max(maxY, v[1]);
            minZ = Math.min(minZ, v[2]);
            maxZ = Math.max(maxZ, v[2]);
            maxX = Math.max(maxX, Math.abs(v[0]));
        }
        assertEquals(0, minY, 0.001);
        assertEquals(design.getShape().getRuler().getLength() * MM, maxY, 0.01);
        assertEquals(0.125f * MM, minZ, 0.001);
        // The height tolerance of 0.5 mm is wider than the others, since the top of the arch only
        // comes near 0.875 in at the sampled rings.
        assertEquals((0.75f + 0.125f) * MM, maxZ, 0.5);
        // each ring spans the body less 3/4 in, plus 3/8 in of flange each side
        assertEquals(((design.getShape().getLowerCircle().getWidth() - 0.75f) / 2 + 0.375f) * MM, maxX, 0.01);

        // a closed shell over the arch: no edge in more than two facets, and only the flat underside open
        Map<Float, Float> ringHalfWidth = new HashMap<>();
        // Widest |x| at each ring's y. Vertices parsed from the same text give equal floats, so
        // exact keys group a ring.
        for (float[] v : vertices) ringHalfWidth.merge(v[1], Math.abs(v[0]), Math::max);
        Map<String, float[][]> edges = new HashMap<>();
        Map<String, Integer> uses = new HashMap<>();
        for (int i = 0; i < vertices.size(); i++) {
            float[] a = vertices.get(i);
            // The vertices come in threes, so the third vertex of each triangle is joined back to
            // the first, giving edges a to b, b to c and c to a.
            float[] b = vertices.get(i % 3 == 2 ? i - 2 : i + 1);
            // The two vertex strings are sorted, so one edge gets the same key whichever way a
            // facet walks it.
            String key = Arrays.toString(a).compareTo(Arrays.toString(b)) < 0 ? Arrays.toString(a) + Arrays.toString(b) : Arrays.toString(b) + Arrays.toString(a);
            edges.put(key, new float[][]{a, b});
            uses.merge(key, 1, Integer::sum);
        }
        int open = 0;
        for (String key : edges.keySet()) {
            assertTrue(uses.get(key) <= 2);
            // An edge used by just one facet is on the open rim. It must lie at its ring's outer
            // edge, or at a cap centre on the ruler at either end.
            if (uses.get(key) == 1) {
                open++;
                for (float[] v : edges.get(key)) {
                    boolean capCentre = v[0] == 0 && (v[1] == 0 || v[1] == maxY);
                    assertTrue(capCentre || Math.abs(v[0]) >= ringHalfWidth.get(v[1]) - 0.001f);
                }
            }
        }
        // The shell must have some open edge, which is the flat underside left uncovered.
        assertTrue(open > 0);
    }

    /**
     * The resolution sets the spacing of the rings: small steps at both ends, larger ones along the body. Fine is
     * picked before the phone turns: the dialog comes back with it and the export still happens.
     */
    @Test
    public void resolutionSetsRingSpacingAndSurvivesATurn() throws IOException {
        activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_arches);
        String[] names = {"Fine", "Medium", "Coarse"};
        // End step and body step in inches for each resolution. Fine, for example, is 0.025 in =
        // 0.635 mm at the ends and 0.125 in = 3.175 mm along the body.
        float[][] steps = {{0.025f, 0.125f}, {0.05f, 0.25f}, {0.25f, 1f}};
        for (int r = 0; r < names.length; r++) {
            TreeSet<Float> rings = new TreeSet<>();
            // Only Fine, the first resolution, is exported with the activity recreated mid-dialog.
            for (String line : export(names[r], r == 0)) {
                if (line.startsWith("  vertex")) rings.add(vertex(line)[1]);
            }
            float length = rings.last();
            // The end caps at 0 and at the full length are dropped, so ys.get(0) is the first
            // inner ring and should lie one end step from the start.
            rings.remove(0f);
            rings.remove(length);
            List<Float> ys = new ArrayList<>(rings);
            float endStep = steps[r][0] * MM;
            float bodyStep = steps[r][1] * MM;
            assertEquals(names[r], endStep, ys.get(0), 0.01);
            assertEquals(names[r], endStep, ys.get(1) - ys.get(0), 0.01);
            int middle = ys.size() / 2;
            // The middle of the list falls in the body, where rings are spaced by the larger step.
            assertEquals(names[r], bodyStep, ys.get(middle + 1) - ys.get(middle), 0.01);
            assertEquals(names[r], endStep, ys.get(ys.size() - 1) - ys.get(ys.size() - 2), 0.01);
        }
    }

    /** Exports the top arch at the resolution through the tool's menu and share dialog; returns the file's lines. */
    private List<String> export(String resolution, boolean turn) throws IOException {
        AppRobot.menu(activity, R.id.menu_export_cad_model);
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share dialog");
        AlertDialog dialog = (AlertDialog) share.requireDialog();
        assertEquals("Demo Design_Top", ((EditText) dialog.findViewById(R.id.fileName)).getText().toString());
        Spinner spinner = dialog.findViewById(R.id.resolutionSpinner);
        // Medium is preselected before any choice is made, on every export.
        assertEquals("Medium", spinner.getSelectedItem());
        for (int i = 0; i < spinner.getCount(); i++) {
            // The item is chosen by its text, so the test does not depend on the spinner's order.
            if (resolution.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        AppRobot.idle();
        if (turn) {
            // The old activity's fragment and dialog are gone after the recreate, so both are
            // found again. The spinner must still show the chosen resolution.
            activity = AppRobot.recreate(activity);
            share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share dialog");
            dialog = (AlertDialog) share.requireDialog();
            assertEquals(resolution, ((Spinner) dialog.findViewById(R.id.resolutionSpinner)).getSelectedItem());
        }
        AppRobot.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The file is read back from the share folder in the cache directory, under the same name
        // the dialog showed.
        File file = new File(new File(activity.getCacheDir(), "share"), "Demo Design_Top.stl");
        return Files.readAllLines(file.toPath());
    }

    private static float[] vertex(String line) {
        // Vertex lines are indented; trimming first makes the split's first part the word vertex,
        // followed by x, y and z.
        String[] parts = line.trim().split(" ");
        assertEquals("vertex", parts[0]);
        return new float[]{Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), Float.parseFloat(parts[3])};
    }
}
