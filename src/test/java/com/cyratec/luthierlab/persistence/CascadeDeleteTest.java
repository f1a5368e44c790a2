/*
 * Builds two projects that share one clone of the stock Arch Top design, gives each one item of
 * every kind of project content, and deletes them one at a time through ItemHelper.cascadeDelete.
 * After each step it checks the design's shared, editable and deletable flags. Row counts of every
 * model class are taken before anything is added and compared after each full cleanup, so any part
 * left behind makes the maps differ. A third project with an edited design then checks that such a
 * design outlives its project and can be deleted on its own.
 */
package com.cyratec.luthierlab.persistence;

import android.graphics.Bitmap;

import com.cyratec.luthierlab.model.ItemHelper;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.SchemaHistory;
import com.cyratec.luthierlab.model.design.Arches;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Galrilia.SplineBrace;
import com.cyratec.luthierlab.model.design.Galrilia.StraightBrace;
import com.cyratec.luthierlab.model.design.Galrilia.XBrace;
import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;
import com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;
import com.cyratec.luthierlab.model.project.Notes.ContactNote;
import com.cyratec.luthierlab.model.project.Notes.Notes;
import com.cyratec.luthierlab.model.project.Notes.TextNote;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.AudioSample;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.FrequencyMark;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;
import com.cyratec.luthierlab.model.project.ToneGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Deleting a project or design from the library takes all its parts, within the sharing rules. */
@RunWith(RobolectricTestRunner.class)
public class CascadeDeleteTest {
    /**
     * Every model class whose rows are counted. A class missing here could keep leftover rows
     * without the before and after comparison noticing.
     */
    private static final List<Class<? extends RealmModel>> MODEL = Arrays.asList(Design.class, Shape.class,
            Ruler.class, LowerCircle.class, WaistCircle.class, UpperCircle.class, SoundHole.class, CutAway.class,
            Circle.class, Fretboard.class, Arches.class, GalriliaPattern.class, StraightBrace.class, XBrace.class,
            SplineBrace.class, Project.class, ChladniAlbum.class, ChladniImage.class, Notes.class, TextNote.class,
            ContactNote.class, SpectrumAnalyzer.class, AudioSample.class, FrequencyMark.class, ToneGenerator.class,
            SchemaHistory.class);

    @Test
    public void deletingProjectsAndDesignsTakesAllTheirPartsButNoSharedDesign() {
        // One instance stays open for the whole test, so the managed archTop and shared objects
        // stay live across transactions and steps.
        Realm realm = Realm.getDefaultInstance();
        // Baseline taken before any test data exists. Both cleanup steps must bring every count
        // back to exactly these values.
        Map<String, Integer> before = counts(realm);
        Design archTop = RealmQueries.findDesignByName(realm, "Arch Top");

        // Two projects share one clone of a stock design; each project has content of every kind.
        realm.executeTransaction(db -> {
            // copyToRealm returns the managed clone, and both projects are given that one object,
            // so both project rows refer to the same design, as isShared confirms below.
            Design clone = db.copyToRealm(new Design("Shared Body", archTop));
            db.copyToRealm(filled(new Project("First", clone)));
            db.copyToRealm(filled(new Project("Second", clone)));
        });
        Map<String, Integer> filled = counts(realm);
        // Each filled project adds one Chladni image and one frequency mark, so two projects add
        // two rows of each.
        assertEquals(before.get("ChladniImage") + 2, (int) filled.get("ChladniImage"));
        assertEquals(before.get("FrequencyMark") + 2, (int) filled.get("FrequencyMark"));
        // Two projects add only one Shape row, because their design, and with it its shape, is
        // stored once.
        assertEquals(before.get("Shape") + 1, (int) filled.get("Shape"));
        Design shared = RealmQueries.findDesignByName(realm, "Shared Body");
        assertTrue(shared.isShared());
        // While two projects use it, the clone can be neither edited nor deleted. The stock design
        // it came from stays editable and deletable.
        assertFalse(shared.isEditable(realm));
        assertFalse(shared.isDeletable(realm));
        assertTrue(archTop.isEditable(realm));
        assertTrue(archTop.isDeletable(realm));

        // A project that shares its design leaves the design.
        ItemHelper.cascadeDelete(realm, RealmQueries.findProjectByName(realm, "Second"));
        // With one of its two projects gone, the design row survives and is no longer shared. It
        // becomes editable but is still not deletable while First holds it.
        assertTrue(shared.isValid());
        assertFalse(shared.isShared());
        assertTrue(shared.isEditable(realm));
        assertFalse(shared.isDeletable(realm));

        // The last project using an unchanged clone takes the design with it.
        ItemHelper.cascadeDelete(realm, RealmQueries.findProjectByName(realm, "First"));
        // The clone was never changed, so deleting its last project removes it too and invalidates
        // the managed reference. Counts equal to the baseline show that every part of both
        // projects and the design was removed.
        assertFalse(shared.isValid());
        assertEquals(before, counts(realm));

        // A design changed by its user outlives its project, and is deleted from the design library.
        realm.executeTransaction(db -> {
            // The design is built and changed before it is stored. The fret at body join and the
            // two added braces are part of its first saved state.
            Design edited = new Design("Edited Body", archTop);
            edited.getFretboard().setFretAtBodyJoin(12);
            edited.getGalriliaPattern(0).add(new XBrace(1f, 2f, 3f, 4f));
            edited.getGalriliaPattern(1).add(new SplineBrace(1f, 2f, 3f, 4f, 5f, 6f, 7f, 8f));
            // The edited design reaches the database only through the project's reference to it.
            db.copyToRealm(filled(new Project("Third", edited)));
        });
        Design edited = RealmQueries.findDesignByName(realm, "Edited Body");
        // Unlike the unchanged clone, this design stays valid and becomes deletable once its
        // project is gone.
        ItemHelper.cascadeDelete(realm, RealmQueries.findProjectByName(realm, "Third"));
        assertTrue(edited.isValid());
        assertTrue(edited.isDeletable(realm));
        // Deleting the design itself must also take its shape, patterns and the two added braces,
        // or the final counts would exceed the baseline.
        ItemHelper.cascadeDelete(realm, edited);
        assertNull(RealmQueries.findDesignByName(realm, "Edited Body"));
        assertEquals(before, counts(realm));
        realm.close();
    }

    /**
     * Adds one item of each kind of content to an unmanaged project and returns it for
     * copyToRealm. It expects the new project to have a first album already, because
     * getChladniAlbum(0) is used without adding one. It also adds a second album, a text note, a
     * contact note, and an audio sample with one marked frequency.
     */
    private static Project filled(Project project) {
        // A 2x2 bitmap is enough to give the image stored bytes.
        project.getChladniAlbum(0).addReplaceImage(new ChladniImage("100Hz", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        project.addChladniAlbum(new ChladniAlbum("Back"));
        project.getNotes().addNote(new TextNote("Wood", "<p>spruce</p>"));
        project.getNotes().addNote(new ContactNote());
        AudioSample sample = new AudioSample("tap", new byte[] {1, 2, 3, 4});
        // This mark is the FrequencyMark row that each project adds.
        sample.addMarkedFrequency(98f);
        project.getSpectrumAnalyzer().addReplaceSample(sample);
        return project;
    }

    /**
     * Maps each class's simple name to its row count, so two snapshots compare in one assertEquals
     * and a mismatch names the class.
     */
    private static Map<String, Integer> counts(Realm realm) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Class<? extends RealmModel> type : MODEL) {
            counts.put(type.getSimpleName(), Db.count(realm, type));
        }
        return counts;
    }
}
