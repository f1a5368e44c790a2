/*
 * Starts the app through AppRobot, opens the shape tool from the drawer, and checks the
 * RealmQueries lookups against the first-start data. The lookups cover ids (including the id in
 * the tool's arguments), exact and case-insensitive names, and a name-or-contains search. They
 * also cover custom designs, the projects of a design, shapes by id, the name order of all
 * designs, and note name lists.
 */
package com.cyratec.luthierlab.persistence;

import androidx.fragment.app.Fragment;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Notes.TextNote;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.support.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The lookups the tools use. */
@RunWith(RobolectricTestRunner.class)
public class LookupsTest {

    @Test
    public void toolsFindTheirItemsByIdNameAndLink() {
        // The tool exists only once the app is running, and its arguments carry the id of the item
        // it was opened on.
        MainActivity activity = AppRobot.startApp();
        AppRobot.drawer(activity, R.id.nav_shape);
        Fragment tool = AppRobot.currentTool(activity);

        Realm realm = Realm.getDefaultInstance();
        try {
            Project demo = RealmQueries.findDemoProject(realm);
            Design demoDesign = demo.getDesign();
            // The shape tool was opened on the demo design by the id in its arguments.
            assertSame(demoDesign, RealmQueries.findDesignById(realm, ItemIds.getItemId(tool.getArguments())));
            assertSame(demo, RealmQueries.findProjectById(realm, demo.getId()));
            // An unknown id gives null rather than an exception.
            assertNull(RealmQueries.findDesignById(realm, "no such id"));

            Design archTop = RealmQueries.findDesignByName(realm, "Arch Top");
            assertSame(archTop, RealmQueries.findDesignByNameIgnoreCase(realm, "ARCH top"));
            // The plain name lookup is case sensitive, while the IgnoreCase variant accepts "ARCH
            // top".
            assertNull(RealmQueries.findDesignByName(realm, "arch top"));
            assertSame(demo, RealmQueries.findProjectByName(realm, "Demo Project"));
            assertSame(demo, RealmQueries.findProjectByNameIgnoreCase(realm, "demo project"));
            // Only the end of the returned name is checked, so an exact match or a design whose
            // name contains Jumbo both pass.
            assertTrue(RealmQueries.findDesignByNameOrContains(realm, "Jumbo", true).getName().endsWith("Jumbo"));
            // On first-start data the demo design is the only custom design.
            assertEquals(Collections.singletonList(demoDesign), RealmQueries.findCustomDesigns(realm));
            assertEquals(Collections.singletonList(demo), RealmQueries.findProjectsForDesign(realm, demoDesign));
            assertTrue(RealmQueries.findProjectsForDesign(realm, archTop).isEmpty());
            // A shape id picks out exactly one row.
            assertEquals(1, RealmQueries.findShapesById(realm, archTop.getShape().getId()).size());

            List<String> names = new ArrayList<>();
            for (Design design : RealmQueries.findAllDesigns(realm)) {
                names.add(design.getName());
            }
            List<String> sorted = new ArrayList<>(names);
            // findAllDesigns must already return names in case-insensitive order, so sorting a
            // copy must leave it unchanged.
            sorted.sort(String.CASE_INSENSITIVE_ORDER);
            assertEquals(sorted, names);

            realm.executeTransaction(db -> {
                demo.getNotes().addNote(new TextNote("Bracing", "<p>x</p>"));
                demo.getNotes().addNote(new TextNote("Finish", ""));
            });
            // The order here fits both the order of adding and alphabetical order, since Bracing
            // came first in both.
            assertEquals(Arrays.asList("Bracing", "Finish"), RealmQueries.listNoteNames(demo));
            // The excluding variant drops only the named note.
            assertEquals(Collections.singletonList("Finish"), RealmQueries.listNoteNamesExcluding(demo, "Bracing"));
        } finally {
            realm.close();
        }
    }
}
