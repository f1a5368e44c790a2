/*
 * Replaces the default database file with one written at schema version 1 through a DynamicRealm.
 * The file holds a Parlor stock design, a user design based on it with one brace, and a project
 * using the user design with one Chladni image and one audio sample. RealmSetup.initRealm then
 * opens the file and must migrate it. The test checks that old values reach their new places, that
 * fields version 1 lacked get the expected defaults, that the stock data is rebuilt without
 * leftovers, and that exactly one history row is recorded. The old schema is declared class by
 * class, so each link target is created before the field that points to it.
 */
package com.cyratec.luthierlab.persistence;

import android.content.Context;

import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.RealmSetup;
import com.cyratec.luthierlab.model.SchemaHistory;
import com.cyratec.luthierlab.model.StockDesign;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.AudioSample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A file written at schema version 1 is migrated through every step to the current version. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void startOnAVersion1FileMigratesItToTheModelAndRecordsTheMigration() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The name is read before the file is deleted, so the version-1 file is written under the
        // name the app's configuration opens.
        String fileName = RealmSetup.getRealmFile(app).getName();
        // Every instance on the thread must be closed before deleteRealm can remove the file.
        Db.closeDefaultRealm();
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        writeVersion1File(fileName);

        // This call runs the migration from version 1 to the current schema.
        RealmSetup.initRealm(app);

        Realm realm = Realm.getDefaultInstance();
        try {
            // Ids come straight from the rows written below.
            Design mine = RealmQueries.findDesignById(realm, "design-1");
            assertFalse(mine.isStockDesign());
            assertFalse(mine.isLeftHanded());
            // The old braces list gives way to two patterns named after the design with lowercase
            // top and back. Stock designs get capitalized names instead.
            assertEquals(Arrays.asList("My Guitar top", "My Guitar back"), Db.patternNames(mine));
            // Version 1 Arches held only topHeight and backHeight, so the migration must supply
            // this value.
            assertEquals(0.125f, mine.getArches().getContourInterval(), 0f);
            Shape shape = mine.getShape();
            // The old file set the ruler's link to its shape but not the circles' links. Cutaways
            // did not exist in it, so the migration must set each of these links.
            assertSame(shape, shape.getLowerCircle().getShape());
            assertSame(shape, shape.getRuler().getShape());
            assertSame(shape, shape.getTrebleCutAway().getShape());
            // The old lower circle had width 15, offset 0.2 and one radius 5.5, and the new Circle
            // holds that radius as both of its radii.
            assertEquals(new Circle(15f, 0.2f, 5.5f, 5.5f), shape.getLowerCircle().getCircle());
            // Likewise the waist circle's width 7, offset 10 and radius 2 become a Circle with 2
            // for both radii.
            assertEquals(new Circle(7f, 10f, 2f, 2f), shape.getWaistCircle().getCircle());
            assertEquals(19f, shape.getRuler().getLength(), 0f);
            CutAway treble = shape.getTrebleCutAway();
            // Version 1 had no cutaways, so both circles are values the migration supplies, and
            // the treble cutaway starts switched off.
            assertEquals(new Circle(1.25f, 3.75f, 1.6f, 1.6f), treble.getCutCircle());
            assertEquals(new Circle(0f, 1.8f, 0.6f, 0.6f), treble.getEdgeCircle());
            assertFalse(shape.isTrebleCutAway());

            Project project = RealmQueries.findProjectById(realm, "project-1");
            // The project still points at the same migrated design row.
            assertSame(mine, project.getDesign());
            ChladniImage image = project.getChladniAlbum(0).getChladniImage(0);
            // The old cacheKey becomes the image id, and the name is kept.
            assertEquals("img-1", image.getId());
            assertEquals("100 Hz", image.getName());
            // The classes version 1 lacked come out with defaults: no notes, a 440 Hz SINE tone
            // generator, and the trigger off.
            assertTrue(project.getNotes().getNoteList().isEmpty());
            assertEquals(440f, project.getToneGenerator().getFrequency(), 0f);
            assertEquals("SINE", project.getToneGenerator().getWaveForm());
            assertFalse(project.getSpectrumAnalyzer().isTriggerEnabled());
            AudioSample sample = project.getSpectrumAnalyzer().getAudioSample(0);
            assertEquals("pluck", sample.getName());
            // Version 1 samples had no marked frequencies, so the list starts empty.
            assertTrue(sample.getMarkedFrequencies().isEmpty());
            // A final check on the migrated project as a whole.
            project.verifyFullyFormed();

            // The old stock design is replaced by the code's, the others are added.
            assertEquals(StockDesign.values().length, RealmQueries.findStockDesigns(realm).size());
            assertTrue(RealmQueries.findDesignByName(realm, "Parlor").equivalentTo(StockDesign.PARLOR.getNonManagedDesign()));
            // One shape per stock design plus My Guitar's. With N stock designs that is N + 1, so
            // the old Parlor shape must not remain beside its replacement.
            assertEquals(StockDesign.values().length + 1, Db.count(realm, Shape.class));
            // A migrated file gets no demo project, unlike a first start.
            assertNull("no demo data on an existing file", RealmQueries.findDemoProject(realm));
            assertEquals(1, Db.count(realm, SchemaHistory.class));
        } finally {
            realm.close();
        }
    }

    /** A stock design, a user design made from it and a project using it, as version 1 stored them. */
    private static void writeVersion1File(String fileName) {
        // A DynamicRealm opens the file without the app's model classes, so the old schema can be
        // declared by hand at version 1.
        DynamicRealm dyn = DynamicRealm.getInstance(new RealmConfiguration.Builder().name(fileName).schemaVersion(1).build());
        dyn.beginTransaction();
        RealmSchema s = dyn.getSchema();
        RealmObjectSchema ruler = fields(s.create("Ruler"), float.class, "length", "neckFlat");
        RealmObjectSchema hole = fields(s.create("SoundHole"), float.class, "radius", "offset");
        // Shape is created before the circle classes so each circle can link back to it. Ruler and
        // SoundHole get their back-link once Shape exists.
        RealmObjectSchema shape = s.create("Shape").addRealmObjectField("ruler", ruler).addRealmObjectField("soundHole", hole);
        for (String circle : new String[] {"lowerCircle", "waistCircle", "upperCircle"}) {
            // Class names are the field names capitalized, so lowerCircle gives LowerCircle.
            String className = Character.toUpperCase(circle.charAt(0)) + circle.substring(1);
            shape.addRealmObjectField(circle, fields(s.create(className), float.class, "width", "offset", "radius")
                    .addRealmObjectField("shape", shape));
        }
        ruler.addRealmObjectField("shape", shape);
        hole.addRealmObjectField("shape", shape);
        // Nested calls add the int fields, then the float fields, then the boolean to one
        // Fretboard schema.
        RealmObjectSchema fretboard = fields(fields(s.create("Fretboard"), int.class, "fretAtBodyJoin", "fretCount", "centerFret"),
                float.class, "trebleScale", "bassScale", "widthAtNut", "widthAtBodyJoin").addField("dualScale", boolean.class);
        RealmObjectSchema design = s.create("Design").addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("name", String.class, FieldAttribute.REQUIRED).addField("isMetric", boolean.class)
                .addRealmObjectField("shape", shape).addRealmObjectField("fretboard", fretboard)
                .addRealmObjectField("arches", fields(s.create("Arches"), float.class, "topHeight", "backHeight"))
                .addRealmListField("braces", fields(s.create("Brace"), float.class, "x1", "y1"));
        // The self link is added after the Design schema exists, since it is its own target.
        design.addRealmObjectField("baseDesign", design);
        // Version 1 images kept cacheKey, name, raw bytes, an album index and a checked flag.
        RealmObjectSchema image = fields(s.create("ChladniImage"), String.class, "cacheKey", "name")
                .addField("imageArray", byte[].class).addField("albumIndex", int.class).addField("checked", boolean.class);
        RealmObjectSchema album = s.create("ChladniAlbum").addField("name", String.class).addRealmListField("album", image);
        RealmObjectSchema sample = s.create("AudioSample").addField("sampleArray", byte[].class)
                .addField("name", String.class).addField("albumIndex", int.class);
        RealmObjectSchema analyzer = fields(fields(s.create("SpectrumAnalyzer").addRealmListField("sampleList", sample),
                int.class, "activeSampleIndex", "logScaleStart", "logScaleEnd", "scaleDb"),
                float.class, "triggerThreshold", "gain", "scale", "offset");
        // Project links to design, albums and analyzer, so those schemas must exist before this
        // call.
        fields(s.create("Project").addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("name", String.class, FieldAttribute.REQUIRED).addField("isDemoProject", boolean.class)
                .addRealmObjectField("design", design).addRealmListField("chladniAlbums", album)
                .addField("currentChladniAlbumIndex", int.class).addRealmObjectField("spectrumAnalyzer", analyzer),
                String.class, "trebleDoneCheckBoxes", "bassDoneCheckBoxes");
        // Fields can still be added to SpectrumAnalyzer after Project links to it, within the same
        // transaction.
        fields(analyzer, boolean.class, "logScale", "barGraph");

        // Parlor has a stock design's name, and the user design points to it as its baseDesign.
        DynamicRealmObject parlor = designRow(dyn, "design-0", "Parlor");
        DynamicRealmObject mine = designRow(dyn, "design-1", "My Guitar");
        // One brace row with x1 and y1 left at zero.
        mine.getList("braces").add(dyn.createObject("Brace"));
        mine.setObject("baseDesign", parlor);
        DynamicRealmObject img = dyn.createObject("ChladniImage");
        img.set("cacheKey", "img-1");
        img.set("name", "100 Hz");
        DynamicRealmObject albumRow = dyn.createObject("ChladniAlbum");
        albumRow.getList("album").add(img);
        DynamicRealmObject sampleRow = dyn.createObject("AudioSample");
        sampleRow.set("name", "pluck");
        DynamicRealmObject analyzerRow = dyn.createObject("SpectrumAnalyzer");
        analyzerRow.getList("sampleList").add(sampleRow);
        // Project has a primary key, so createObject takes the id.
        DynamicRealmObject project = dyn.createObject("Project", "project-1");
        project.set("name", "Mine");
        project.setObject("design", mine);
        project.getList("chladniAlbums").add(albumRow);
        project.setObject("spectrumAnalyzer", analyzerRow);
        // Committed and closed, so initRealm can open the file under its own configuration.
        dyn.commitTransaction();
        dyn.close();
    }

    /**
     * Adds each named field with one type and returns the schema, so calls can be chained or
     * nested.
     */
    private static RealmObjectSchema fields(RealmObjectSchema schema, Class<?> type, String... names) {
        for (String name : names) {
            schema.addField(name, type);
        }
        return schema;
    }

    /**
     * Builds a design row around a shape whose ruler length is 19 and whose lower and waist
     * circles come from the table below. The upper circle, sound hole, fretboard and arches are
     * left empty. Both designs get identical values, so they differ only in id, name and links.
     */
    private static DynamicRealmObject designRow(DynamicRealm dyn, String id, String name) {
        DynamicRealmObject shape = dyn.createObject("Shape");
        DynamicRealmObject ruler = dyn.createObject("Ruler");
        ruler.set("length", 19f);
        ruler.setObject("shape", shape);
        shape.setObject("ruler", ruler);
        // Read as triples per circle: width at 3*i, offset at 3*i+1, radius at 3*i+2. For example,
        // i = 1 gives 7, 10 and 2 for the waist circle.
        float[] lowerAndWaist = {15f, 0.2f, 5.5f, 7f, 10f, 2f};
        for (int i = 0; i < 2; i++) {
            // The circle's shape link is left unset here, and the assertions require the migration
            // to fill it.
            DynamicRealmObject circle = dyn.createObject(i == 0 ? "LowerCircle" : "WaistCircle");
            circle.set("width", lowerAndWaist[3 * i]);
            circle.set("offset", lowerAndWaist[3 * i + 1]);
            circle.set("radius", lowerAndWaist[3 * i + 2]);
            shape.setObject(i == 0 ? "lowerCircle" : "waistCircle", circle);
        }
        shape.setObject("upperCircle", dyn.createObject("UpperCircle"));
        shape.setObject("soundHole", dyn.createObject("SoundHole"));
        // Design has a primary key, so the id goes to createObject.
        DynamicRealmObject design = dyn.createObject("Design", id);
        design.set("name", name);
        design.setObject("shape", shape);
        design.setObject("fretboard", dyn.createObject("Fretboard"));
        design.setObject("arches", dyn.createObject("Arches"));
        return design;
    }
}
