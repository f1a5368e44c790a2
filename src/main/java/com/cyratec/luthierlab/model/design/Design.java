/*
 * Models a complete guitar design as a Realm object that owns a Shape, a Fretboard, Arches and a
 * list of galrilia patterns, plus metric, handedness and stock flags. The full constructor marks a
 * design as stock and adds a Top and a Back pattern. The copy constructor deep-copies an existing
 * design as a non-stock one. createFromJson parses a design with Gson, using Shape's own
 * deserializer for the nested shape, and then checks it with verifyFullyFormed. Editability,
 * sharing and deletion depend on how many projects use the design, and equivalentTo lets
 * isClonedStockDesign match a user design against the stored stock designs.
 */
package com.cyratec.luthierlab.model.design;

import com.cyratec.luthierlab.import_export.DataImporter.IncompleteDataException;
import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.HasName;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.shape.Shape;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.BufferedReader;
import java.lang.reflect.Type;

/**
 * A guitar design made of a shape, fretboard, arches and a list of galrilia patterns, usually a top
 * and a back pair.
 */
public class Design extends RealmObject implements HasName, HasId {
    public static final String IS_LEFT_HANDED_FIELD = "isLeftHanded";
    public static final String IS_METRIC_FIELD = "isMetric";
    public static final String IS_STOCK_DESIGN_FIELD = "isStockDesign";
    public static final String ID_FIELD = "id";
    public static final String NAME_FIELD = "name";

    @PrimaryKey
    private String id;
    @Required
    private String name;
    private boolean isStockDesign;
    private boolean isMetric;
    private boolean isLeftHanded;
    private Shape shape;
    private Fretboard fretboard;
    private Arches arches;
    private RealmList<GalriliaPattern> galriliaPatternRealmList;

    // No-arg constructor for Realm
    public Design() {
        this.id = ItemIds.generateId();
        this.galriliaPatternRealmList = new RealmList<>();
    }

    public Design(String name, Shape shape, Fretboard fretboard) {
        // All three short constructors delegate to the full constructor, so they also produce
        // stock designs with new Top and Back patterns; these two start from zero arch heights.
        this(name, shape, fretboard, new Arches(0.f, 0.f), new RealmList<GalriliaPattern>(), false, false);
    }

    public Design(String name, Shape shape, Fretboard fretboard, boolean isMetric) {
        this(name, shape, fretboard, new Arches(0.f, 0.f), new RealmList<GalriliaPattern>(), isMetric, false);
    }

    public Design(String name, Shape shape, Fretboard fretboard, Arches arches, boolean isMetric) {
        this(name, shape, fretboard, arches, new RealmList<>(), isMetric, false);
    }

    /**
     * Builds a user-owned copy: the stock flag is forced to false, and shape, fretboard and arches
     * are copied rather than shared, so editing the copy leaves the source untouched.
     */
    public Design(String name, Design copyDesign) {
        this.id = ItemIds.generateId();
        this.galriliaPatternRealmList = new RealmList<>();
        this.name = name;
        this.isStockDesign = false;
        this.isMetric = copyDesign.isMetric();
        this.isLeftHanded = copyDesign.isLeftHanded();
        this.shape = new Shape(copyDesign.getShape());
        this.fretboard = new Fretboard(copyDesign.getFretboard());
        this.arches = new Arches(copyDesign.getArches());
        this.galriliaPatternRealmList = new RealmList<>();

        // ii indexes the suffix table in step with the source's pattern order, so the first copied
        // pattern is named "<name> Top" and the second "<name> Back".
        int ii = 0;
        String[] nameSuffixes = {" Top", " Back"};
        // The suffix table has two entries, so a source with more than two galrilia patterns throws
        // ArrayIndexOutOfBoundsException.
        for (GalriliaPattern bpat : copyDesign.getGalriliaPatternRealmList()) {
            GalriliaPattern clonedBPat = new GalriliaPattern(bpat);
            clonedBPat.setName(name + nameSuffixes[ii]);
            this.getGalriliaPatternRealmList().add(clonedBPat);
            ++ii;
        }
    }

    /**
     * The passed list is kept, not copied, and two patterns are appended to it. With an empty list
     * and the name "Classic" the result is [Classic Top, Classic Back]; any entries already in the
     * list stay ahead of them.
     */
    public Design(String name, Shape shape, Fretboard fretboard, Arches arches,
                  RealmList<GalriliaPattern> galriliaPatternPair, boolean isMetric,
                  boolean isLeftHanded) {
        this.id = ItemIds.generateId();
        this.galriliaPatternRealmList = new RealmList<>();
        this.name = name;
        this.isStockDesign = true;
        this.isMetric = isMetric;
        this.isLeftHanded = isLeftHanded;
        this.shape = shape;
        this.fretboard = fretboard;
        this.arches = arches;

        this.galriliaPatternRealmList = galriliaPatternPair;
        this.galriliaPatternRealmList.add(new GalriliaPattern(name + " Top"));
        this.galriliaPatternRealmList.add(new GalriliaPattern(name + " Back"));
    }

    /**
     * The outer Gson hands the whole object to DeserializerFromJson. Verification runs before
     * returning, so a caller never receives a design that failed verifyFullyFormed.
     */
    public static Design createFromJson(BufferedReader json) throws JsonSyntaxException, IncompleteDataException {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Design.class, new DeserializerFromJson());
        final Design design = builder.create().fromJson(json, Design.class);
        design.verifyFullyFormed();
        return design;
    }

    public void cascadeDeleteFromRealm() {
        RealmDeleter.cascadeDelete(this);
    }

    public static class DeserializerFromJson implements JsonDeserializer<Design> {
        @Override public Design deserialize(JsonElement json, Type typeOfT,
                                            JsonDeserializationContext context)
                throws JsonParseException {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Shape.class, new Shape.DeserializerFromJson());
            // This inner builder has no adapter for Design, so Gson reflects over the fields here
            // instead of calling back into this deserializer; only the nested Shape goes through
            // Shape.DeserializerFromJson.
            return builder.create().fromJson(json, typeOfT);
        }
    }

    @Override public String getId() {
        return id;
    }

    @Override public String getName() {
        return name;
    }

    @Override public void setName(String name) {
        this.name = name;
    }

    public boolean isLeftHanded() { return isLeftHanded; }

    public boolean isMetric() { return isMetric; }

    public boolean isStockDesign() {
        return isStockDesign;
    }

    public Shape getShape() {
        return shape;
    }

    public Fretboard getFretboard() {
        return fretboard;
    }

    public Arches getArches() {
        return arches;
    }

    public RealmList<GalriliaPattern> getGalriliaPatternRealmList() {
        return galriliaPatternRealmList;
    }

    public GalriliaPattern getGalriliaPattern(int index) {
        return galriliaPatternRealmList.get(index);
    }

    public void setIsMetric(boolean isMetric) {
        this.isMetric = isMetric;
    }

    // Changing the handedness mirrors each galrilia pattern.
    public void setIsLeftHanded(boolean isLeftHanded) {
        // The guard makes a call with the current value do nothing; without it, setting true twice
        // would swap the patterns back.
        if (this.isLeftHanded != isLeftHanded) {
            this.isLeftHanded = isLeftHanded;
            // Swap left and right in each galrilia pattern.
            for (GalriliaPattern bp : this.getGalriliaPatternRealmList()) {
                bp.swapLeftRight();
            }
        }
    }

    // Determine if two designs are equivalent.  Compare all fields except for the name, id and
    // stock flag, which are allowed to be different.
    public boolean equivalentTo(Design other) {
        if ((other == null)) {
            return false;
        }
        if (other == this) {
            return true;
        }

        // Galrilia patterns are matched by position, so the same patterns in a different order are
        // not equivalent.
        if (this.getGalriliaPatternRealmList().size() != other.getGalriliaPatternRealmList().size()) {
            return false;
        }

        // Stays true only when each pattern equals the one at the same index in other; the loop
        // stops at the first mismatch.
        boolean allBpatsAreUsed = true;
        int ii = 0;
        for (GalriliaPattern mine : this.getGalriliaPatternRealmList()) {
            GalriliaPattern theirs = other.getGalriliaPattern(ii);
            if (!mine.equals(theirs)) {
                allBpatsAreUsed = false;
                break;
            } else {
                ii += 1;
            }
        }

        // Arches.equals ignores the contour interval, so two designs that differ only there are
        // still equivalent.
        return (this.isMetric() == other.isMetric()) &&
               (this.isLeftHanded() == other.isLeftHanded()) &&
               this.getShape().equals(other.getShape()) &&
               this.getFretboard().equals(other.getFretboard()) &&
               this.getArches().equals(other.getArches()) && allBpatsAreUsed;
    }

    // Test whether this design is a clone of one of the built-in stock designs.  Returns true if it
    // is a clone.  False otherwise.
    public boolean isClonedStockDesign() {
        // A stock design itself is never reported as a clone of one.
        if (isStockDesign()) {
            return false;
        }

        boolean isMatch = false;
        // The default Realm is opened here and closed after the loop. break leaves the loop
        // instead of returning, so close still runs after a match.
        Realm realm = Realm.getDefaultInstance();
        for (Design stockDesign : RealmQueries.findStockDesigns(realm)) {
            if (stockDesign.equivalentTo(this)) {
                isMatch = true;
                break;
            }
        }
        realm.close();

        return (isMatch);
    }

    // A design can be edited as long as there are zero or one projects it is used by.
    public boolean isEditable(Realm realm) {
        // Example: a design used by one project returns true, and one used by two returns false.
        int count = RealmQueries.findProjectsForDesign(realm, this).size();
        return (count <= 1);
    }

    public boolean isShared() {
        // Opens its own default Realm instance and closes it before returning. For the same data
        // this is true exactly when isEditable is false, since count > 1 is the opposite of count
        // <= 1.
        Realm realm = Realm.getDefaultInstance();
        int count = RealmQueries.findProjectsForDesign(realm, this).size();
        realm.close();

        return (count > 1);
    }


    // A design can be deleted if there are no projects using it.
    public boolean isDeletable(Realm realm) {
        // A design used by one or more projects returns false, while isEditable still allows a
        // design used by exactly one.
        int count = RealmQueries.findProjectsForDesign(realm, this).size();
        return (count == 0);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public void verifyFullyFormed() throws IncompleteDataException {
        // Each failed check overwrites message, so only the last failure is reported: a design
        // with an empty name and no fretboard throws with "fretboard is null".
        String message = null;

        // A null name or id is reported the same way as an empty one.
        if (getName() == null || getName().isEmpty()) {
            message = "name is empty";
        }

        if (getId() == null || getId().isEmpty()) {
            message = "id is empty";
        }

        Shape shape = getShape();
        if (shape == null) {
            message = "shape is null";
        } else {
            // If Shape's own check throws, the checks below are skipped.
            shape.verifyFullyFormed();
        }

        if (getFretboard() == null) {
            message = "fretboard is null";
        }

        if (getArches() == null) {
            message = "arches is null";
        }

        // The list must hold at least one pattern; the count is not checked against the two that
        // the constructors create.
        if (getGalriliaPatternRealmList().isEmpty()) {
            message = "galriliaPatternList is empty";
        }

        if (message != null) {
            throw new IncompleteDataException(getClass(), message);
        }
    }
}
