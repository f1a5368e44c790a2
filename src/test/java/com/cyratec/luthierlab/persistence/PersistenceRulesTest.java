/*
 * Checks the persistence rules against the default Realm that Robolectric sets up for the app. The
 * rules covered are how a project may swap its design, how import refuses partial or malformed
 * JSON, what startup does with a missing or too-old database file, and how the last schema step
 * turns flat circle fields into Circle objects. The first two tests depend on the demo project and
 * the stock designs that RealmQueries finds in that realm. The migration test builds its own
 * version-15 file by hand, so it does not depend on the app's data.
 */
package com.cyratec.luthierlab.persistence;

import android.content.Context;

import com.cyratec.luthierlab.import_export.DataImporter.IncompleteDataException;
import com.cyratec.luthierlab.model.ItemHelper;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.RealmSetup;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.project.Project;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.galrilia.filter.GalriliaFilterFactory;
import app.realm.migration.AppRealmMigration;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.io.BufferedReader;
import java.io.StringReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The rules and error paths the persistence jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PersistenceRulesTest {

    /** A project never takes a stock design; the design it gives up goes only when it was an unchanged, unshared clone. */
    @Test
    public void changingAProjectsDesignKeepsStockAndSharedDesigns() {
        Realm realm = Realm.getDefaultInstance();
        Project demo = RealmQueries.findDemoProject(realm);
        Design demoDesign = demo.getDesign();
        Design archTop = RealmQueries.findDesignByName(realm, "Arch Top");
        // Baseline Shape count: each design owns one Shape, so cloning adds one and deleting the
        // clone takes it away again.
        int shapes = Db.count(realm, Shape.class);

        // Assigning a stock design must fail inside the transaction. The next assertion shows that
        // the failed transaction leaves the project's design as it was.
        assertThrows(RuntimeException.class, () -> realm.executeTransaction(db -> demo.setDesign(archTop)));
        assertSame(demoDesign, demo.getDesign());

        // A second project shares the demo design; the demo project is then given its own clone
        // (as CloneDesignDialog does), and the shared design stays for the other project.
        realm.executeTransaction(db -> db.copyToRealm(new Project("Other", demoDesign)));
        // The clone is built from demoDesign and copied into the realm before it is assigned, so
        // it brings a Shape of its own.
        realm.executeTransaction(db -> demo.setDesign(db.copyToRealm(new Design("Own Copy", demoDesign))));
        // The old design outlives the swap only because the "Other" project still points at it.
        assertTrue(demoDesign.isValid());
        assertEquals(shapes + 1, Db.count(realm, Shape.class));

        // The clone is unchanged and used only here, so giving it up deletes it with its parts.
        Design ownCopy = demo.getDesign();
        // Swapping back to the shared design drops the clone, which was unchanged and used only by
        // the demo project. Its Shape goes with it, so the count returns to the baseline.
        realm.executeTransaction(db -> demo.setDesign(demoDesign));
        assertFalse(ownCopy.isValid());
        assertEquals(shapes, Db.count(realm, Shape.class));
        assertTrue(demoDesign.isShared());

        // Only designs and projects are deleted through the library helper.
        ItemHelper.cascadeDelete(realm, demoDesign.getShape());
        // Handing a bare Shape to cascadeDelete leaves it in place.
        assertTrue(demoDesign.getShape().isValid());
        realm.close();
    }

    /** Import refuses files that lack a part, and names the part. */
    @Test
    public void incompleteOrBrokenFilesAreRefusedOnImport() {
        Realm realm = Realm.getDefaultInstance();
        Project demo = RealmQueries.findDemoProject(realm);
        // copyFromRealm gives detached copies, so they can still be serialized after the realm is
        // closed below.
        JsonObject project = toJson(realm.copyFromRealm(demo));
        JsonObject design = toJson(realm.copyFromRealm(demo.getDesign()));
        realm.close();

        // Removals build on one another: the second check runs on a design that lacks both
        // fretboard and the pattern list.
        design.remove("fretboard");
        assertEquals("Design is not fully formed: fretboard is null",
                assertThrows(IncompleteDataException.class, () -> Design.createFromJson(reader(design))).getMessage());
        design.remove("galriliaPatternRealmList");
        // With both fields gone, the message names the pattern list and not fretboard. The list is
        // therefore checked first, and a missing key reads as "empty". The message says
        // galriliaPatternList, while the JSON key is galriliaPatternRealmList.
        assertEquals("Design is not fully formed: galriliaPatternList is empty",
                assertThrows(IncompleteDataException.class, () -> Design.createFromJson(reader(design))).getMessage());
        // deepCopy keeps the original project whole, so the later notes check still finds its
        // design.
        JsonObject noDesign = project.deepCopy();
        noDesign.remove("design");
        assertEquals("Project is not fully formed: design is null",
                assertThrows(IncompleteDataException.class, () -> Project.createFromJson(reader(noDesign))).getMessage());
        project.remove("notes");
        assertEquals("Project is not fully formed: notes is null",
                assertThrows(IncompleteDataException.class, () -> Project.createFromJson(reader(project))).getMessage());
        // Truncated JSON surfaces as Gson's syntax exception, not as IncompleteDataException.
        assertThrows(JsonSyntaxException.class, () -> Project.createFromJson(new BufferedReader(new StringReader("{\"name\": [1,"))));
    }

    /** Without a file there is nothing to attach; a file older than any migration step stops the start. */
    @Test
    public void missingFileAndUnmigratableFile() {
        Context app = RuntimeEnvironment.getApplication();
        // The file name is read while the file still exists, because getRealmFile returns null
        // once it is deleted.
        String fileName = RealmSetup.getRealmFile(app).getName();
        // The default instance is closed first, since Realm refuses to delete a file that still
        // has open instances.
        Db.closeDefaultRealm();
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        assertNull(RealmSetup.getRealmFile(app));

        // Recreates the same file at schema version 0 with just an empty Design class: a file is
        // present, but too old for any migration step.
        DynamicRealm v0 = DynamicRealm.getInstance(new RealmConfiguration.Builder().name(fileName).schemaVersion(0).build());
        v0.beginTransaction();
        v0.getSchema().create("Design");
        v0.commitTransaction();
        v0.close();
        RuntimeException failure = assertThrows(RuntimeException.class, () -> RealmSetup.initRealm(app));
        // The message spans from the file's version 0 to the schema version initRealm expects,
        // here 16.
        assertEquals("Migration missing from v0 to v16", failure.getMessage());
        // The failed start leaves the old file on disk.
        assertNotNull(RealmSetup.getRealmFile(app));
    }

    /**
     * The last step moves each circle's flat fields into a Circle: the lower circle's bottom radius
     * and the waist and upper circles' top radius become the primary radius (as their getters
     * read them), the cut circle keeps left as primary, the edge circle right as primary.
     */
    @Test
    public void theCircleStepKeepsEachRadiusOnItsSide() {
        // A separate file at version 15 holds only the classes and fields the test builds below,
        // not a full v15 schema.
        DynamicRealm dyn = DynamicRealm.getInstance(new RealmConfiguration.Builder().name("v15.realm").schemaVersion(15).build());
        dyn.beginTransaction();
        RealmSchema s = dyn.getSchema();
        RealmObjectSchema shapeSchema = s.create("Shape");
        DynamicRealmObject shape = dyn.createObject("Shape");
        DynamicRealmObject[] circles = new DynamicRealmObject[3];
        String[] names = {"LowerCircle", "WaistCircle", "UpperCircle"};
        // For circle i: width 10+i, offset 1+i, topRadius 3+i, bottomRadius 6+i. Shape holds each
        // circle in a field named after its class with a lowercase first letter, such as
        // lowerCircle.
        for (int i = 0; i < 3; i++) {
            RealmObjectSchema schema = s.create(names[i]).addField("width", float.class).addField("offset", float.class)
                    .addField("topRadius", float.class).addField("bottomRadius", float.class);
            shapeSchema.addRealmObjectField(Character.toLowerCase(names[i].charAt(0)) + names[i].substring(1), schema);
            circles[i] = dyn.createObject(names[i]);
            circles[i].set("width", 10f + i);
            circles[i].set("offset", 1f + i);
            circles[i].set("topRadius", 3f + i);
            circles[i].set("bottomRadius", 6f + i);
            shape.setObject(Character.toLowerCase(names[i].charAt(0)) + names[i].substring(1), circles[i]);
        }
        RealmObjectSchema cutSchema = s.create("CutAway");
        for (String field : new String[] {"cutOffset", "cutDepth", "cutLeftRadius", "cutRightRadius", "edgeOffset", "edgeLeftRadius", "edgeRightRadius"}) {
            cutSchema.addField(field, float.class);
        }
        // Both cutaway fields share the CutAway class; only trebleCutAway gets an object, and
        // SoundHole and Ruler stay empty classes.
        shapeSchema.addRealmObjectField("trebleCutAway", cutSchema).addRealmObjectField("bassCutAway", cutSchema)
                .addRealmObjectField("soundHole", s.create("SoundHole")).addRealmObjectField("ruler", s.create("Ruler"));
        DynamicRealmObject cut = dyn.createObject("CutAway");
        // Fields take 1 to 7 in list order: cutOffset 1, cutDepth 2, cutLeftRadius 3,
        // cutRightRadius 4, edgeOffset 5, edgeLeftRadius 6, edgeRightRadius 7.
        float value = 1f;
        for (String field : new String[] {"cutOffset", "cutDepth", "cutLeftRadius", "cutRightRadius", "edgeOffset", "edgeLeftRadius", "edgeRightRadius"}) {
            cut.set(field, value++);
        }
        shape.setObject("trebleCutAway", cut);

        AppRealmMigration migration = new AppRealmMigration();
        migration.migrate(dyn, 15, 16);

        assertTrue(migration.isMigrated());
        // Lower (i=0): primary is bottom 6, secondary top 3. Waist (i=1): primary top 4, secondary
        // bottom 7. Upper (i=2): primary top 5, secondary bottom 8.
        assertCircle(circles[0].getObject("circle"), 10f, 1f, 6f, 3f);
        assertCircle(circles[1].getObject("circle"), 11f, 2f, 4f, 7f);
        assertCircle(circles[2].getObject("circle"), 12f, 3f, 5f, 8f);
        // Cut circle: width from cutOffset 1, offset from cutDepth 2, primary left 3, secondary
        // right 4. Edge circle: width 0, offset from edgeOffset 5, primary right 7, secondary left
        // 6.
        assertCircle(cut.getObject("cutCircle"), 1f, 2f, 3f, 4f);
        assertCircle(cut.getObject("edgeCircle"), 0f, 5f, 7f, 6f);
        // The migrated objects gain a link back to the Shape that held them.
        assertSame(shape, circles[0].getObject("shape"));
        assertSame(shape, cut.getObject("shape"));
        assertFalse(s.get("LowerCircle").hasField("topRadius"));
        dyn.close();
    }

    /**
     * A delta of 0 demands exact float equality, which holds here because the values are copied,
     * not computed.
     */
    private static void assertCircle(DynamicRealmObject circle, float width, float offset, float primary, float secondary) {
        assertEquals(width, circle.getFloat("width"), 0f);
        assertEquals(offset, circle.getFloat("offset"), 0f);
        assertEquals(primary, circle.getFloat("primaryRadius"), 0f);
        assertEquals(secondary, circle.getFloat("secondaryRadius"), 0f);
    }

    /**
     * The item is serialized through GalriliaFilterFactory and parsed back into a JsonObject, so
     * tests can strip keys before re-import.
     */
    private static JsonObject toJson(Object item) {
        return JsonParser.parseString(GalriliaFilterFactory.create().create().toJson(item)).getAsJsonObject();
    }

    private static BufferedReader reader(JsonObject json) {
        return new BufferedReader(new StringReader(json.toString()));
    }
}
