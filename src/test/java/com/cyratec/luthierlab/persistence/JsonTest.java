/*
 * Adds a text note and a Chladni image to the demo project and writes it to JSON with the export's
 * Gson, using a detached copy. It reads the result back with Project.createFromJson. It checks
 * that the id, design content, shape back-links, the note and the image bytes survive, and that
 * saving the result with copyToRealmOrUpdate replaces the stored row without adding shapes. It
 * then rewrites a stock design's JSON into the older layout, with flat circle fields and no bass
 * cutaway. Design.createFromJson must rebuild the circles from that layout and fill in a default
 * bass cutaway.
 */
package com.cyratec.luthierlab.persistence;

import android.graphics.Bitmap;

import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;
import com.cyratec.luthierlab.model.project.Notes.TextNote;
import com.cyratec.luthierlab.model.project.Project;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.galrilia.filter.GalriliaFilterFactory;
import io.realm.Realm;
import io.realm.RealmObject;

import java.io.BufferedReader;
import java.io.StringReader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Designs and projects written to JSON as export does, and read back as import does. */
@RunWith(RobolectricTestRunner.class)
public class JsonTest {

    @Test
    public void projectAndDesignGoToJsonAndBackIncludingOlderFlatCircleFields() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        Project demo = RealmQueries.findDemoProject(realm);
        realm.executeTransaction(db -> {
            // demo is managed, so adding to it needs a transaction.
            demo.getNotes().addNote(new TextNote("Wood", "<p>spruce</p>"));
            demo.getChladniAlbum(0).addReplaceImage(new ChladniImage("100Hz", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        });

        // The round trip goes through a string, as an export file would.
        Project read = Project.createFromJson(reader(export(realm, demo)));
        assertEquals(demo.getId(), read.getId());
        assertEquals("Demo Project", read.getName());
        assertTrue(read.getDesign().equivalentTo(demo.getDesign()));
        Shape shape = read.getDesign().getShape();
        // Every part of the shape must point back at the very Shape instance that holds it, not at
        // an equal copy.
        assertSame(shape, shape.getLowerCircle().getShape());
        assertSame(shape, shape.getWaistCircle().getShape());
        assertSame(shape, shape.getUpperCircle().getShape());
        assertSame(shape, shape.getRuler().getShape());
        assertSame(shape, shape.getSoundHole().getShape());
        assertSame(shape, shape.getTrebleCutAway().getShape());
        assertSame(shape, shape.getBassCutAway().getShape());
        assertEquals("<p>spruce</p>", read.getNotes().getTextNote("Wood").getSample());
        // Compares the raw stored bytes, so the image must come back byte for byte.
        assertArrayEquals(demo.getChladniAlbum(0).getChladniImage(0).realmGet$imageArray(),
                read.getChladniAlbum(0).getChladniImage(0).realmGet$imageArray());

        // Saved as the importer saves it, the project replaces the stored one in place.
        int shapes = Db.count(realm, Shape.class);
        // copyToRealmOrUpdate matches the existing row by primary key, so the managed demo object
        // is updated in place and is still what the id lookup returns.
        realm.executeTransaction(db -> db.copyToRealmOrUpdate(read));
        assertSame(demo, RealmQueries.findProjectById(realm, read.getId()));
        // The Shape count is unchanged, so the update replaced the design's shape data without
        // adding a row.
        assertEquals(shapes, Db.count(realm, Shape.class));

        // A design file of an older version held the circles as flat fields and had no cutaways.
        Design tele = RealmQueries.findDesignByName(realm, "Tele");
        // Parsed into a tree so fields can be moved and removed before it is read back.
        JsonObject json = JsonParser.parseString(export(realm, tele)).getAsJsonObject();
        JsonObject shapeJson = json.getAsJsonObject("shape");
        // Lower and waist circles turn into flat width, offset and radius fields. The lower circle
        // puts primaryRadius under bottomRadius, while the waist circle puts it under topRadius.
        flatten(shapeJson.getAsJsonObject("lowerCircle"), "circle", "width", "offset", "bottomRadius", "topRadius");
        flatten(shapeJson.getAsJsonObject("waistCircle"), "circle", "width", "offset", "topRadius", "bottomRadius");
        JsonObject cut = shapeJson.getAsJsonObject("trebleCutAway");
        // Both treble cutaway circles are flattened under cut and edge names. The edge circle
        // passes no width name, so its width is dropped.
        flatten(cut, "cutCircle", "cutOffset", "cutDepth", "cutLeftRadius", "cutRightRadius");
        flatten(cut, "edgeCircle", null, "edgeOffset", "edgeRightRadius", "edgeLeftRadius");
        shapeJson.remove("bassCutAway");

        Design design = Design.createFromJson(reader(json.toString()));
        assertEquals(tele.getId(), design.getId());
        // The id and the stock flag survive the older layout.
        assertTrue(design.isStockDesign());
        Shape teleShape = tele.getShape();
        // The flat fields must rebuild circles equal to those of the stored Tele.
        assertEquals(teleShape.getLowerCircle().getCircle(), design.getShape().getLowerCircle().getCircle());
        assertEquals(teleShape.getWaistCircle().getCircle(), design.getShape().getWaistCircle().getCircle());
        assertEquals(teleShape.getTrebleCutAway(), design.getShape().getTrebleCutAway());
        // The missing bass cutaway becomes the default instance, and it is still linked back to
        // the new shape.
        assertEquals(CutAway.createDefaultInstance(), design.getShape().getBassCutAway());
        assertSame(design.getShape(), design.getShape().getBassCutAway().getShape());
        // With parts dropped from the file, the rebuilt design no longer matches Tele as a whole.
        assertFalse(design.equivalentTo(tele));
        realm.close();
    }

    /** As ExportTask writes an item. */
    private static String export(Realm realm, RealmObject item) {
        // copyFromRealm hands Gson an unmanaged copy of the item to serialize.
        return GalriliaFilterFactory.create().create().toJson(realm.copyFromRealm(item));
    }

    private static BufferedReader reader(String json) {
        return new BufferedReader(new StringReader(json));
    }

    /** Replaces a circle object by the flat fields older versions wrote (width may be absent). */
    private static void flatten(JsonObject owner, String circleField, String width, String offset, String primary, String secondary) {
        // Removes the nested circle from its owner and copies its values to the given flat names.
        // The caller picks which name gets the primary radius and which the secondary. A missing
        // circle field fails here with a NullPointerException.
        JsonObject circle = owner.remove(circleField).getAsJsonObject();
        // Only the edge circle passes null, since older files wrote no width for it.
        if (width != null) {
            owner.add(width, circle.get("width"));
        }
        owner.add(offset, circle.get("offset"));
        owner.add(primary, circle.get("primaryRadius"));
        owner.add(secondary, circle.get("secondaryRadius"));
    }
}
