/*
 * Stores one design outline in Realm under a generated id: a ruler, three circles, a sound hole,
 * two cut-aways and four flags. Every constructor path and the JSON deserializer end by giving
 * each component a back-reference to this shape through `setShape`. `scaleDesign` resizes all
 * components so the ruler reaches a target length. `verifyFullyFormed` checks the cut-aways itself
 * and then asks each component to check itself.
 */
package com.cyratec.luthierlab.model.design.shape;

import com.cyratec.luthierlab.import_export.DataImporter;
import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAwayConstraints;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAwayDeserializerFromJson;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;
import com.cyratec.luthierlab.model.design.shape.ruler.RulerConstraints;
import com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole;
import com.cyratec.luthierlab.model.design.shape.soundHole.SoundHoleConstraints;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircleConstraints;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircleConstraints;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircleConstraints;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.XxxCircle_CommonCode;
import com.cyratec.luthierlab.model.ItemIds;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;

public class Shape extends RealmObject implements HasId {
    /**
     * Equals the name of the id field below, so the two must change together.
     */
    static public final String ID_FIELD = "id";

    /**
     * Every constructor assigns this from ItemIds.generateId; a deserialized shape keeps the id
     * from the JSON if the JSON has one.
     */
    @PrimaryKey
    private String id;

    private Ruler ruler;
    private LowerCircle lowerCircle;
    private WaistCircle waistCircle;
    private UpperCircle upperCircle;
    private SoundHole soundHole;
    private CutAway trebleCutAway;
    private CutAway bassCutAway;
    /**
     * Only the bass and symmetrical setters clear each other; the treble flag is independent.
     */
    private boolean isTrebleCutAway;
    private boolean isBassCutAway;
    private boolean isSymmetricalCutAway;
    private boolean isSplitCircles;

    /**
     * Realm and Gson use this constructor; the component fields stay null until they are assigned
     * and linked.
     */
    public Shape(){
        id = ItemIds.generateId();
    }

    /**
     * Starts with default instances for both cut-aways and with all three cut-away flags false.
     */
    public Shape(Ruler ruler, LowerCircle lowerCircle,
                              WaistCircle waistCircle, UpperCircle upperCircle,
                              SoundHole soundHole, boolean isSplitCircles) {
        this(ruler, lowerCircle, waistCircle, upperCircle, soundHole,
             CutAway.createDefaultInstance(),
             CutAway.createDefaultInstance(),
             isSplitCircles,
             false, false, false);

        setSplitCircles(isSplitCircles);
    }

    /**
     * Every component must be non-null, because setComponentsShapeField calls setShape on each
     * one.
     */
    public Shape(Ruler ruler, LowerCircle lowerCircle,
                 WaistCircle waistCircle, UpperCircle upperCircle,
                 SoundHole soundHole, CutAway trebleCutAway, CutAway bassCutAway,
                 boolean isSplitCircles,
                 boolean isTrebleCutAway, boolean isSymmetricalCutAway, boolean isBassCutAway) {
        id = ItemIds.generateId();
        setRuler(ruler);
        setLowerCircle(lowerCircle);
        setWaistCircle(waistCircle);
        setUpperCircle(upperCircle);
        setSoundHole(soundHole);
        setTrebleCutAway(trebleCutAway);
        setBassCutAway(bassCutAway);
        // flags are stored as given, without the mutual exclusion applied by the setters
        this.isTrebleCutAway = isTrebleCutAway;
        this.isBassCutAway = isBassCutAway;
        this.isSymmetricalCutAway = isSymmetricalCutAway;
        setSplitCircles(isSplitCircles);

        // Runs last, after every component field is assigned, so each back-reference points at a
        // complete shape.
        setComponentsShapeField();
    }

    /**
     * Each component is rebuilt through its own copy constructor, so the copy holds new component
     * objects and gets a new id.
     */
    public Shape(Shape c) {
        this(new Ruler(c.getRuler()), new LowerCircle(c.getLowerCircle()),
                new WaistCircle(c.getWaistCircle()), new UpperCircle(c.getUpperCircle()),
                new SoundHole(c.getSoundHole()),
                new CutAway(c.getTrebleCutAway()), new CutAway(c.getBassCutAway()),
                c.isSplitCircles(),
                c.isTrebleCutAway(), c.isSymmetricalCutAway(), c.isBassCutAway()
        );
    }

    /**
     * Lets the deserializer restore back-references, which Gson's reflective construction does not
     * set.
     */
    static void linkComponents(Shape shape) {
        shape.setComponentsShapeField();
    }

    public Ruler getRuler() { return ruler; }

    /**
     * Like the other constraint getters, this one dereferences its component directly, so it needs
     * that component to be present.
     */
    public RulerConstraints getRulerConstraints() { return ruler.getConstraints(); }

    private void setRuler(Ruler ruler) { this.ruler = ruler; }

    public LowerCircle getLowerCircle() {
        return lowerCircle;
    }

    public LowerCircleConstraints getLowerConstraints() { return lowerCircle.getConstraints(); }

    private void setLowerCircle(LowerCircle lowerCircle) {
        this.lowerCircle = lowerCircle;
    }

    public WaistCircle getWaistCircle() {
        return waistCircle;
    }

    public WaistCircleConstraints getWaistConstraints() { return waistCircle.getConstraints(); }

    private void setWaistCircle(WaistCircle waistCircle) {
        this.waistCircle = waistCircle;
    }

    public UpperCircle getUpperCircle() {
        return upperCircle;
    }

    public UpperCircleConstraints getUpperConstraints() { return upperCircle.getConstraints(); }

    private void setUpperCircle(UpperCircle upperCircle) {
        this.upperCircle = upperCircle;
    }

    public SoundHole getSoundHole() { return soundHole; }

    public SoundHoleConstraints getSoundHoleConstraints() { return soundHole.getConstraints(); }

    private void setSoundHole(SoundHole soundHole) { this.soundHole = soundHole; }

    public CutAway getTrebleCutAway() {
        return trebleCutAway;
    }

    public CutAwayConstraints getTrebleCutAwayConstraints() { return trebleCutAway.getConstraints(); }

    /**
     * Assigning a cut-away here does not call setShape on it; linkComponents must run afterwards
     * to set its back-reference.
     */
    public void setTrebleCutAway(CutAway trebleCutAway) {
        this.trebleCutAway = trebleCutAway;
    }

    public CutAway getBassCutAway() {
        return bassCutAway;
    }

    public CutAwayConstraints getBassCutAwayConstraints() { return bassCutAway.getConstraints(); }

    public void setBassCutAway(CutAway bassCutAway) {
        this.bassCutAway = bassCutAway;
    }

    public boolean isSplitCircles() { return isSplitCircles; }

    public void setSplitCircles(boolean splitCircles) { isSplitCircles = splitCircles; }

    public boolean isTrebleCutAway() {
        return isTrebleCutAway;
    }

    /**
     * Unlike the bass and symmetrical setters, this setter clears no other flag.
     */
    public void setIsTrebleCutAway(boolean isTrebleCutAway) {
        this.isTrebleCutAway = isTrebleCutAway;
    }

    public boolean isBassCutAway() {
        return isBassCutAway;
    }

    /**
     * Setting this to true clears the symmetrical flag; setting it to false leaves that flag as it
     * is.
     */
    public void setIsBassCutAway(boolean isBassCutAway) {
        this.isBassCutAway = isBassCutAway;
        if (isBassCutAway) {
            isSymmetricalCutAway = false;
        }
    }

    public boolean isSymmetricalCutAway() {
        return isSymmetricalCutAway;
    }

    /**
     * Setting this to true clears the bass flag, mirroring setIsBassCutAway.
     */
    public void setIsSymmetricalCutAway(boolean isSymmetricalCutAway) {
        this.isSymmetricalCutAway = isSymmetricalCutAway;
        if (isSymmetricalCutAway) {
            isBassCutAway = false;
        }
    }

    /**
     * All seven components point back at this instance after this call.
     */
    private void setComponentsShapeField() {
        lowerCircle.setShape(this);
        waistCircle.setShape(this);
        upperCircle.setShape(this);
        ruler.setShape(this);
        soundHole.setShape(this);
        trebleCutAway.setShape(this);
        bassCutAway.setShape(this);
    }

    @Override
    public String getId() { return id; }

    /**
     * The ratio is the target length over the current ruler length; a ruler of 500 and a target of
     * 250 give 0.5, which halves every component. A ruler length of 0 makes the ratio infinite or
     * NaN.
     */
    public void scaleDesign(float designLength) {
        float scaleRatio = designLength / ruler.getLength();
        ruler.scale(scaleRatio);
        lowerCircle.scale(scaleRatio);
        waistCircle.scale(scaleRatio);
        upperCircle.scale(scaleRatio);
        soundHole.scale(scaleRatio);
        trebleCutAway.scale(scaleRatio);
        bassCutAway.scale(scaleRatio);
    }

    /**
     * The id is not compared, so a copy made with the copy constructor can equal its source.
     */
    @Override
    public boolean equals(Object o) {
        // An instanceof check fails for null, so null returns false before any field is read.
        if (!(o instanceof Shape)) { return false; }
        if (o == this) { return true; }

        Shape other = (Shape) o;
        return (ruler.equals(other.getRuler())) &&
               (lowerCircle.equals(other.getLowerCircle())) &&
               (waistCircle.equals(other.getWaistCircle())) &&
               (upperCircle.equals(other.getUpperCircle())) &&
               (soundHole.equals(other.getSoundHole())) &&
               (isSplitCircles() == other.isSplitCircles()) &&
               (trebleCutAway.equals(other.getTrebleCutAway())) &&
               (isTrebleCutAway() == other.isTrebleCutAway()) &&
               (bassCutAway.equals(other.getBassCutAway())) &&
               (isBassCutAway() == other.isBassCutAway()) &&
               (isSymmetricalCutAway() == other.isSymmetricalCutAway());
    }

    /**
     * Gson uses this adapter to read a Shape from JSON and repairs the result so that it is usable
     * right away.
     */
    static public class DeserializerFromJson implements JsonDeserializer<Shape> {
        @Override
        public Shape deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // This builder has no adapter for Shape itself, so fromJson below reads the Shape
            // fields reflectively instead of calling this deserializer again.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(LowerCircle.class, new XxxCircle_CommonCode.DeserializerFromJson<LowerCircle>());
            gsonBuilder.registerTypeAdapter(WaistCircle.class, new XxxCircle_CommonCode.DeserializerFromJson<WaistCircle>());
            gsonBuilder.registerTypeAdapter(UpperCircle.class, new XxxCircle_CommonCode.DeserializerFromJson<UpperCircle>());
            gsonBuilder.registerTypeAdapter(CutAway.class, new CutAwayDeserializerFromJson());

            Shape shape = gsonBuilder.create().fromJson(json, typeOfT);

            // JSON without cut-aways still yields a shape with default cut-aways, which lets
            // linkComponents and verifyFullyFormed proceed.
            if (shape.getTrebleCutAway() == null) { shape.setTrebleCutAway(CutAway.createDefaultInstance()); }
            if (shape.getBassCutAway() == null) { shape.setBassCutAway(CutAway.createDefaultInstance()); }

            linkComponents(shape);

            return shape;
        }
    }

    public void verifyFullyFormed() throws DataImporter.IncompleteDataException {
        // If both cut-aways are null, the bass message replaces the treble one because it is
        // checked second.
        String errorMessage = null;

        if (getTrebleCutAway() == null) { errorMessage = "trebleCutAway is null"; }
        if (getBassCutAway() == null) { errorMessage = "bassCutAway is null"; }

        if (errorMessage != null) { throw new DataImporter.IncompleteDataException(getClass(), errorMessage); }

        // Components are checked in this order, and the first one to throw stops the checks that
        // follow.
        lowerCircle.verifyFullyFormed();
        waistCircle.verifyFullyFormed();
        upperCircle.verifyFullyFormed();
        ruler.verifyFullyFormed();
        soundHole.verifyFullyFormed();
        bassCutAway.verifyFullyFormed();
        trebleCutAway.verifyFullyFormed();    }
}
