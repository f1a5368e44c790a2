/*
 * Checks the database as a first start leaves it: Robolectric creates MyApplication, and the test
 * reads the default realm its setup produced. Every stock design is compared with the code's own
 * copy and with its two named patterns. The stored pattern list is compared with the stock pattern
 * names, and the demo project and its cloned design are inspected. Finally it checks the total
 * design and project counts and the single schema history row, whose private fields are read by
 * reflection.
 */
package com.cyratec.luthierlab.persistence;

import android.content.Context;

import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.RealmSetup;
import com.cyratec.luthierlab.model.SchemaHistory;
import com.cyratec.luthierlab.model.StockDesign;
import com.cyratec.luthierlab.model.StockGalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.project.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The first start (MyApplication.onCreate runs RealmSetup.initRealm on a new file). */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void firstStartStoresStockDesignsPatternsDemoProjectAndOneHistoryRow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Confirms the test runs under the app's own Application class, whose onCreate performed
        // the setup being checked.
        assertTrue(app instanceof MyApplication);
        assertNotNull("the database file is written", RealmSetup.getRealmFile(app));

        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<Design> stock = RealmQueries.findStockDesigns(realm);
            // Exactly one stored stock design per StockDesign constant, with no extras.
            assertEquals(StockDesign.values().length, stock.size());
            for (StockDesign code : StockDesign.values()) {
                String name = code.getDesignName();
                Design stored = RealmQueries.findDesignByName(realm, name);
                assertTrue(name, stored.isStockDesign());
                // Compared with a fresh unmanaged design built by the enum, so the stored data
                // must match what the code currently builds.
                assertTrue(name, stored.equivalentTo(code.getNonManagedDesign()));
                // Each stock design owns a top and a back pattern named after it, in that order.
                assertEquals(Arrays.asList(name + " Top", name + " Back"), Db.patternNames(stored));
            }

            // The stock patterns are the only ones with braces, listed by name.
            List<String> expected = new ArrayList<>();
            for (StockGalriliaPattern code : StockGalriliaPattern.values()) {
                expected.add(code.getName());
            }
            // The stored list must come back in this natural string order. List equality also
            // fails on any pattern that is extra or missing.
            Collections.sort(expected);
            List<String> listed = new ArrayList<>();
            for (GalriliaPattern pattern : RealmQueries.findGalriliaPatterns(realm)) {
                listed.add(pattern.getName());
                // Every listed pattern must carry at least one brace.
                assertFalse(pattern.getName(), pattern.getBraceList().isEmpty());
            }
            assertEquals(expected, listed);

            Project demo = RealmQueries.findDemoProject(realm);
            assertEquals("Demo Project", demo.getName());
            assertFalse(demo.isDeletable());
            Design demoDesign = demo.getDesign();
            Design archTop = RealmQueries.findDesignByName(realm, "Arch Top");
            assertEquals("Demo Design", demoDesign.getName());
            assertFalse(demoDesign.isStockDesign());
            // The demo design is a clone of a stock design rather than a stock design itself, and
            // its content equals Arch Top.
            assertTrue(demoDesign.isClonedStockDesign());
            assertTrue(demoDesign.equivalentTo(archTop));
            // Equal content but a different Shape object, so the clone owns its own shape.
            assertNotSame(archTop.getShape(), demoDesign.getShape());
            assertEquals(Arrays.asList("Demo Design Top", "Demo Design Back"), Db.patternNames(demoDesign));
            assertEquals("Album 1", demo.getChladniAlbum(0).getName());
            assertNotNull(demo.getNotes());
            assertNotNull(demo.getSpectrumAnalyzer());
            assertEquals(440f, demo.getToneGenerator().getFrequency(), 0f);
            // All designs are the stock ones plus the demo design, and the demo project is the
            // only project.
            assertEquals(stock.size() + 1, RealmQueries.findAllDesigns(realm).size());
            assertEquals(1, RealmQueries.findAllProjects(realm).size());

            RealmResults<SchemaHistory> history = realm.where(SchemaHistory.class).findAll();
            assertEquals(1, history.size());
            // The one history row holds the current schema version and the app's long version
            // name.
            assertEquals(RealmSetup.getSchemaVersion(), field(history.get(0), "schemaVersion"));
            assertEquals(app.getString(R.string.versionNameLong), field(history.get(0), "appVersion"));
        } finally {
            realm.close();
        }
    }

    /**
     * Reads a declared field by name through reflection, ignoring its access modifier.
     */
    private static Object field(Object object, String name) throws ReflectiveOperationException {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
