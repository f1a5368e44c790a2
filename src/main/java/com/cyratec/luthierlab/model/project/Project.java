/*
 * Persists a project in Realm, tying one Design to Chladni albums, notes, a spectrum analyzer, a
 * tone generator and two checkbox strings. A project is built fresh, copied from another project
 * with new ids and shared design, or read from JSON by createFromJson, which then runs
 * verifyFullyFormed. The design is never owned blindly: setDesign rejects stock designs, and both
 * setDesign and cascadeDeleteFromRealm delete the old design only when it is a cloned stock design
 * that is not shared.
 */
package com.cyratec.luthierlab.model.project;

import com.cyratec.luthierlab.import_export.DataImporter;
import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.HasName;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.Notes.Notes;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import com.google.gson.JsonSyntaxException;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.BufferedReader;
import java.lang.reflect.Type;

@SuppressWarnings("SpellCheckingInspection")
public class Project extends RealmObject implements HasId, HasName {
    public static final String NAME_FIELD = "name";
    public static final String ID_FIELD = "id";
    public static final String IS_DEMO_PROJECT_FIELD = "isDemoProject";
    public static final String DESIGN_ID_FIELD = "design.id";
    @PrimaryKey
    private String id;
    @Required
    private String name;
    private boolean isDemoProject;
    private Design design;
    private RealmList<ChladniAlbum> chladniAlbums;
    /**
     * Position in chladniAlbums; setCurrentChladniAlbumIndex stores any value without a range
     * check, and deleteChladniAlbum leaves it unchanged.
     */
    private int currentChladniAlbumIndex;
    private String trebleDoneCheckBoxes;
    private String bassDoneCheckBoxes;
    private Notes notes;
    private SpectrumAnalyzer spectrumAnalyzer;
    private ToneGenerator toneGenerator;

    /**
     * Sets only the id and an empty album list; every other field stays null, false or zero. When
     * Gson uses this constructor during import, the generated id is overwritten if the JSON
     * carries one.
     */
    public Project() {
        this.id = ItemIds.generateId();
        this.chladniAlbums = new RealmList<>();
    }

    /**
     * Malformed JSON raises JsonSyntaxException from Gson, while well-formed JSON that lacks
     * required parts raises IncompleteDataException from verifyFullyFormed.
     */
    public static Project createFromJson(BufferedReader reader) throws JsonSyntaxException, DataImporter.IncompleteDataException {
        final GsonBuilder mapper = new GsonBuilder();
        mapper.registerTypeAdapter(Project.class, new DeserializerFromJson());

        Project project = mapper.create()
                .fromJson(reader, Project.class);
        project.verifyFullyFormed();
        return project;
    }

    public Project(String name, Design design) {
        this(name, design, false);
    }

    /**
     * The id and album list must be set before addChladniAlbum runs. setDesign runs while the
     * design field is still null, so nothing is deleted, but a stock design throws
     * StockDesignException. A new project starts with one album, "Album 1", selected at index 0.
     */
    public Project(String name, Design design, boolean isDemoProject) {
        id = ItemIds.generateId();
        chladniAlbums = new RealmList<>();
        this.name = name;
        setDesign(design);
        this.isDemoProject = isDemoProject;
        trebleDoneCheckBoxes = "";
        bassDoneCheckBoxes = "";
        addChladniAlbum(new ChladniAlbum("Album 1"));
        currentChladniAlbumIndex = 0;
        notes = new Notes();
        spectrumAnalyzer = new SpectrumAnalyzer();
        toneGenerator = new ToneGenerator();
    }

    /**
     * The copy gets a new id and is never a demo project, but it points at the same Design object
     * rather than a copy. Each album, notes, analyzer and tone generator is rebuilt through its
     * copying constructor. currentChladniAlbumIndex is not copied, so it stays 0.
     */
    public Project(String name, Project existingProject) {
        id = ItemIds.generateId();
        chladniAlbums = new RealmList<>();
        this.name = name;
        setDesign(existingProject.getDesign());
        isDemoProject = false;
        trebleDoneCheckBoxes = existingProject.getTrebleDoneCheckBoxes();
        bassDoneCheckBoxes = existingProject.getBassDoneCheckBoxes();
        for (ChladniAlbum album : existingProject.getChladniAlbums()) {
            ChladniAlbum newAlbum = new ChladniAlbum(album);
            chladniAlbums.add(newAlbum);
        }
        notes = new Notes(existingProject.getNotes());
        spectrumAnalyzer = new SpectrumAnalyzer(existingProject.getSpectrumAnalyzer());
        toneGenerator = new ToneGenerator(existingProject.getToneGenerator());
    }

    public String getBassDoneCheckBoxes() {
        return bassDoneCheckBoxes;
    }

    public void setBassDoneCheckBoxes(String bassDoneCheckBoxes) {
        this.bassDoneCheckBoxes = bassDoneCheckBoxes;
    }

    public void setCurrentChladniAlbumIndex(int i) {
        currentChladniAlbumIndex = i;
    }

    public int currentChladniAlbumIndex() {
        return currentChladniAlbumIndex;
    }

    public int chladniAlbumSize() {
        return chladniAlbums.size();
    }

    public ChladniAlbum getChladniAlbum(int i) {
        return chladniAlbums.get(i);
    }

    /**
     * Searches the albums in order and returns the first whose name matches exactly, or null when
     * none does.
     */
    public ChladniAlbum getChladniAlbum(String albumName) {
        for (var album: chladniAlbums) {
            if (album.getName().equals(albumName)) {
                return album;
            }
        }
        return null;
    }

    public void addChladniAlbum(ChladniAlbum chladniAlbum) {
        chladniAlbums.add(chladniAlbum);
    }

    /**
     * get runs first, so an out-of-range index throws before the list changes; the album leaves
     * the list before RealmDeleter removes it.
     */
    public void deleteChladniAlbum(int i) {
        ChladniAlbum album = chladniAlbums.get(i);
        chladniAlbums.remove(i);
        RealmDeleter.cascadeDelete(album);
    }

    public String getTrebleDoneCheckBoxes() {
        return trebleDoneCheckBoxes;
    }

    public void setTrebleDoneCheckBoxes(String trebleDoneCheckBoxes) {
        this.trebleDoneCheckBoxes = trebleDoneCheckBoxes;
    }

    public Notes getNotes() { return notes; }

    public SpectrumAnalyzer getSpectrumAnalyzer() { return spectrumAnalyzer; }

    public RealmList<ChladniAlbum> getChladniAlbums() {
        return chladniAlbums;
    }

    /**
     * Demo projects are the only ones that cannot be deleted.
     */
    public boolean isDeletable() {
        return !isDemoProject;
    }

    /**
     * Returns whether the design should be deleted together with this project: only a cloned
     * stock design that is not shared.
     */
    public boolean isDesignDeletable() {
        return (design != null) && design.isClonedStockDesign() && !design.isShared();
    }

    /**
     * The design is deleted first, and only under the isDesignDeletable rule; a shared or
     * user-made design survives its project.
     */
    public void cascadeDeleteFromRealm() {
        if (isDesignDeletable()) {
            RealmDeleter.cascadeDelete(design);
        }
        RealmDeleter.cascadeDelete(this);
    }

    @RealmDeleter.CascadeSkip
    public Design getDesign() {
        return design;
    }

    public void setDesign(Design design) {
        setDesign(design, true);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() { return name;    }

    @Override
    public void setName(String name ) { this.name = name;    }

    /**
     * Every check runs, and each failure overwrites the message, so only the last failure is
     * reported. For example, an empty name plus null notes gives "notes is null".
     * design.verifyFullyFormed can throw its own exception before the project's is built. The tone
     * generator and checkbox strings are not checked.
     */
    public void verifyFullyFormed() throws DataImporter.IncompleteDataException {
        String exceptionMessage = null;
        if (getName() == null || getName().isEmpty()) {
            exceptionMessage = "name is empty";
        }
        if (getId() == null || getId().isEmpty()) {
            exceptionMessage = "id is empty";
        }
        Design design = getDesign();
        if (design == null) {
            exceptionMessage = "design is null";
        } else {
            design.verifyFullyFormed();
        }
        if (getChladniAlbums().isEmpty()) {
            exceptionMessage = "chladniAlbums list is empty";
        }
        if (getNotes() == null) {
            exceptionMessage = "notes is null";
        }
        if (getSpectrumAnalyzer() == null) {
            exceptionMessage = "spectrumAnalyzer is null";
        }
        if (exceptionMessage != null) {
            throw new DataImporter.IncompleteDataException(this.getClass(), exceptionMessage);
        }
    }

    /**
     * Changes the project's design to the specified design. Stock designs are rejected.
     *
     * <p>WARNING: When deleteExistingDesign is set, the current design is deleted if it is a
     * cloned stock design that is not shared.
     */
    public void setDesign(Design newDesign, boolean deleteExistingDesign) {
        // A null newDesign throws a NullPointerException here. Because the stock check comes
        // before any deletion, a rejected design leaves the current one untouched.
        if (newDesign.isStockDesign()) {
            throw new StockDesignException(this, newDesign);
        }
        // Uses the same test as isDesignDeletable, inlined against the field.
        if (deleteExistingDesign && design != null && design.isClonedStockDesign() && !design.isShared()) {
            design.cascadeDeleteFromRealm();
        }
        design = newDesign;
    }

    public ToneGenerator getToneGenerator() {
        return toneGenerator;
    }

    private static class StockDesignException extends RuntimeException {
        private StockDesignException(Project project, Design design) {
            super("Project '" + project.getName() + "' cannot use a stock design (" +
                    design.getName() + "), the stock design should be cloned.");
        }
    }

    /**
     * Gson calls this for Project. It parses with a fresh builder that lacks the Project adapter,
     * so it does not recurse, and it adds Design's deserializer so the nested design is read by
     * that code.
     */
    public static class DeserializerFromJson implements JsonDeserializer<Project> {
        @Override
        public Project deserialize(final JsonElement json, final Type typeOfT,
                                            final JsonDeserializationContext context)
                throws JsonParseException {
            final GsonBuilder mapper = new GsonBuilder();
            mapper.registerTypeAdapter(Design.class, new Design.DeserializerFromJson());

            return mapper.create()
                    .fromJson(json, typeOfT);
        }
    }
}
