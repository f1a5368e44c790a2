/*
 * Simulates restarts by closing every instance on the thread and running RealmSetup.initRealm
 * again on the same file. A plain restart must add nothing. The stored stock data is then made to
 * drift from the code: a design and a pattern deleted, a stock design changed, an extra design
 * added, and a user copy made. After the next restart the test checks that the code's stock data
 * is restored, Retired is gone and the user design is untouched. It also checks that the row
 * counts grow only by what the user design brings.
 */
package com.cyratec.luthierlab.persistence;

import android.content.Context;

import com.cyratec.luthierlab.model.RealmDeleter;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.RealmSetup;
import com.cyratec.luthierlab.model.SchemaHistory;
import com.cyratec.luthierlab.model.StockDesign;
import com.cyratec.luthierlab.model.StockGalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Galrilia.StraightBrace;
import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.Shape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Later starts keep the stored stock designs and patterns in step with the code. */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {

    @Test
    public void laterStartsAddMissingReplaceChangedRemoveObsoleteAndDuplicateNothing() {
        Context app = RuntimeEnvironment.getApplication();
        Realm realm = Realm.getDefaultInstance();
        // Counts taken on the state the first start left, before the instance is closed for the
        // restart.
        int designs = RealmQueries.findAllDesigns(realm).size();
        int patterns = Db.count(realm, GalriliaPattern.class);
        int braces = Db.count(realm, StraightBrace.class);
        int shapes = Db.count(realm, Shape.class);
        int circles = Db.count(realm, Circle.class);
        realm.close();

        // A plain restart reads the file and adds nothing.
        Db.closeDefaultRealm();
        RealmSetup.initRealm(app);
        realm = Realm.getDefaultInstance();
        assertEquals(designs, RealmQueries.findAllDesigns(realm).size());
        assertEquals(patterns, Db.count(realm, GalriliaPattern.class));
        assertEquals(shapes, Db.count(realm, Shape.class));
        // Still one history row, so a restart on the same schema records none.
        assertEquals(1, Db.count(realm, SchemaHistory.class));

        // The stored stock data drifts from the code: a design and a pattern gone, a design
        // changed, a stock design the code no longer has; a user design beside them.
        realm.executeTransaction(db -> {
            // Parlor is deleted with its parts, and the Torres Top pattern is deleted through
            // RealmDeleter.
            RealmQueries.findDesignByName(db, "Parlor").cascadeDeleteFromRealm();
            RealmDeleter.cascadeDelete(db.where(GalriliaPattern.class).equalTo("name", "Torres Top").findFirst());
            Design om = RealmQueries.findDesignByName(db, "OM");
            // OM is changed in place before My OM is copied from it, so the user design carries
            // the fret change of 12.
            om.getFretboard().setFretAtBodyJoin(12);
            db.copyToRealm(new Design("My OM", om));
            // Retired gets a copy of OM's shape and a new fretboard.
            db.copyToRealm(new Design("Retired", new Shape(om.getShape()), new Fretboard(14, 25f, 25f)));
        });
        realm.close();

        Db.closeDefaultRealm();
        RealmSetup.initRealm(app);
        realm = Realm.getDefaultInstance();
        Design parlor = RealmQueries.findDesignByName(realm, "Parlor");
        // The missing stock design comes back as the code builds it, with its two patterns.
        assertTrue(parlor.equivalentTo(StockDesign.PARLOR.getNonManagedDesign()));
        assertEquals(Arrays.asList("Parlor Top", "Parlor Back"), Db.patternNames(parlor));
        // OM's fret change is undone, so it matches the code again.
        assertTrue(RealmQueries.findDesignByName(realm, "OM").equivalentTo(StockDesign.OM.getNonManagedDesign()));
        assertNull(RealmQueries.findDesignByName(realm, "Retired"));
        Design mine = RealmQueries.findDesignByName(realm, "My OM");
        assertNotNull("a user design stays as it was", mine);
        assertEquals(12, mine.getFretboard().getFretAtBodyJoin());
        GalriliaPattern torres = realm.where(GalriliaPattern.class).equalTo("name", "Torres Top").findFirst();
        // The code's Torres pattern is found in getAllPatterns at the TORRES constant's ordinal,
        // so that list must follow the enum's order.
        assertTrue(torres.equals(StockGalriliaPattern.getAllPatterns().get(StockGalriliaPattern.TORRES.ordinal())));

        // Only the user design is new: nothing duplicated, nothing left behind.
        assertEquals(designs + 1, RealmQueries.findAllDesigns(realm).size());
        // One extra shape and two extra patterns, the share of the single new design, with nothing
        // doubled by the restore.
        assertEquals(patterns + 2, Db.count(realm, GalriliaPattern.class));
        // The StraightBrace count is back where it started.
        assertEquals(braces, Db.count(realm, StraightBrace.class));
        assertEquals(shapes + 1, Db.count(realm, Shape.class));
        // three body circles and two per cutaway
        assertEquals(circles + 7, Db.count(realm, Circle.class));
        assertEquals(1, Db.count(realm, SchemaHistory.class));
        realm.close();
    }
}
