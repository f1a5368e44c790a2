package com.cyratec.luthierlab.model;

import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;
import com.cyratec.luthierlab.model.project.Notes.GenericNote;
import com.cyratec.luthierlab.model.project.Project;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

import logging.ErrorLogger;

/**
 * DesignLoader manages all of the query and retrieval logic that allows
 * our Realm database objects, such as Designs and Projects, to be found
 * and accessed in our main business logic classes.
 */
@SuppressWarnings("unused")
public class DesignLoader {

    /**
     * Matches by each image's toString() value, so the name passed in must use that same format;
     * returns the first album found, or null.
     */
    public static ChladniAlbum findAlbumByImageName(Realm db, String imageName) {
        RealmResults<ChladniAlbum> albums = db.where(ChladniAlbum.class).findAll();
        for (ChladniAlbum album : albums) {
            RealmList<ChladniImage> images = album.getChladniImages();
            for(ChladniImage image : images) {
                if (image.toString().equals(imageName))
                    return album;
            }
        }
        return null;
    }

    public static RealmResults<GalriliaPattern> findGalriliaPatterns(Realm db) {
        RealmQuery<GalriliaPattern> query = db.where(GalriliaPattern.class);
        query.sort("name");
        // Galrilia patterns flagged as empty are left out of the list.
        query.equalTo("empty", false);

        return query.findAll();
    }

    public static RealmResults<Design> findAllDesigns(Realm db) {
        RealmQuery<Design> query = db.where(Design.class);
        query.sort("name");
        return query.findAll();
    }

    public static RealmResults<Project> findAllProjects(Realm db) {
        RealmQuery<Project> query = db.where(Project.class);
        query.sort("name");
        return query.findAll();
    }

    /**
     * Find all designs that aren't the demo project's design.
     * @param db the Realm database session
     * @return a RealmResults<Design> list
     */
    public static RealmResults<Design> findOtherDesigns(Realm db) {
        // Throws if no demo project exists or it has no design, since neither is checked for null.
        Project demoProject = findDemoProject(db);
        Design demoDesign = demoProject.getDesign();
        RealmQuery<Design> query = db.where(Design.class);
        query.notEqualTo("id", demoDesign.getId());
        query.sort("name");
        return query.findAll();
    }

    /**
     * Find a specific galrilia pattern by its name.
     * @param db the Realm database session
     * @param name the name of the pattern
     * @return the GalriliaPattern on success, or null on failure
     */
    static GalriliaPattern findGalriliaPatternByName(Realm db, String name) {
        // Exact, case-sensitive match; the first match wins if names repeat.
        return (GalriliaPattern) queryFirstObject(db, GalriliaPattern.class, "name", name, false);
    }

    public static RealmResults<Design> findCustomDesigns(Realm db) {
        RealmQuery<Design> query = db.where(Design.class);
        query.equalTo("isStockDesign", false);
        query.sort("name");

        return query.findAll();
    }

    public static Project findDemoProject(Realm db) {
        // Returns null when no project is flagged as the demo.
        return db.where(Project.class).equalTo("isDemoProject", true).findFirst();
    }

    public static Design findDesignById(Realm db, String designId) {
        return (Design) findRealmObjectById(db, Design.class, "id", designId);
    }

    /**
     * Find a specific design by its name.
     * @param db the Realm database session
     * @param designName the name field of the design
     * @return the Design on success, null on failure
     */
    public static Design findDesignByName(Realm db, String designName) {
        return findDesignByNameOrContains(db, designName, false);
    }

    /**
     * Find a specific design by its name.
     * @param db the Realm database session
     * @param designName the name field of the design (partial is ok if contains is true)
     * @param contains true to match a portion of the name field, false for exact
     * @return the Design on success, null on failure
     */
    public static Design findDesignByNameOrContains(Realm db, String designName, boolean contains) {
        // With contains true, a partial name may match several designs and only the first is
        // returned.
        return (Design) queryFirstObject(db, Design.class, "name", designName, contains);
    }

    /**
     * Find a specific design by its name. Case is not considered.
     * @param db the Realm database session
     * @param designName the exact name of the design
     * @return the Design on success, null on failure
     */
    public static Design findDesignByNameIgnoreCase(Realm db, String designName) {
        return (Design) findFirstIgnoreCase(db, Design.class, "name", designName);
    }

    /**
     * Returns a list of note names from a project.
     * @param project the project with the given notes
     * @return a new list of notes
     */
    public static ArrayList<String> listNoteNames(Project project) {
        return listNoteNamesExcluding(project, null);
    }

    /**
     * Returns a list of note names from a project, optionally excluding one.
     * @param project the project with the given notes
     * @param excludedName the note that should be excluded, if any
     * @return a new list of notes
     */
    public static ArrayList<String> listNoteNamesExcluding(Project project, String excludedName) {
        ArrayList<String> names = new ArrayList<>();
        // Duplicate note names are kept; only the first occurrence of excludedName is removed
        // below.
        for (GenericNote note : project.getNotes().getNoteList()) {
            names.add(note.getName());
        }
        if (excludedName != null)
            names.remove(excludedName);
        return names;
    }

    public static Project findProjectById(Realm db, String projectId) {
        return (Project) findRealmObjectById(db, Project.class, "id", projectId);
    }

    /**
     * Find a specific project by its name.
     * @param db the Realm database session
     * @param projectName the exact name of the project
     * @return the Project on success, null on failure
     */
    public static Project findProjectByName(Realm db, String projectName) {
        return (Project) queryFirstObject(db, Project.class, "name", projectName, false);
    }

    /**
     * Find a specific project by its name. Case is not considered.
     * @param db the Realm database session
     * @param projectName the exact name of the project
     * @return the Project on success, null on failure
     */
    public static Project findProjectByNameIgnoreCase(Realm db, String projectName) {
        return (Project) findFirstIgnoreCase(db, Project.class, "name", projectName);
    }

    /**
     * Finds all projects that are using the given design.
     * @param db the Realm database session
     * @param design the design to search for
     * @return a list of projects
     */
    public static RealmResults<Project> findProjectsForDesign(Realm db, Design design) {
        RealmQuery<Project> query = db.where(Project.class);
        // Queries through the design link, so projects with no design never match.
        query.equalTo("design.id", design.getId());
        query.sort("name");
        return query.findAll();
    }

    /**
     * general query routine, get an object from Realm
     * @param db the Realm database session
     * @param type the class that implements RealmModel
     * @param fieldName the name of the field to search for
     * @param fieldValue the value of the named field
     * @return a realm object on success, null on failure
     */
    private static RealmModel findRealmObjectById(Realm db, Class<? extends RealmModel> type, String fieldName, String fieldValue) {
        RealmModel realmObject = db
                .where(type)
                .equalTo(fieldName, fieldValue)
                .findFirst();
        // A miss is logged here, unlike the name lookups, which return null silently.
        if (realmObject == null)
            ErrorLogger.logMessage("getRealmObjectById: no " + type.getSimpleName() + " found with id: " + fieldValue);

        return realmObject;
    }

    /**
     * general query routine, get an object from Realm
     * @param db the Realm database session
     * @param type the class that implements RealmModel
     * @param fieldName the name of the field to search for
     * @param fieldValue the value of the named field
     * @param containsOk if true, allows matching a value that contains fieldValue
     * @return a realm object on success, null on failure
     */
    private static RealmModel queryFirstObject(Realm db, Class<? extends RealmModel> type, String fieldName, String fieldValue, boolean containsOk) {
        RealmModel realmObject;
        RealmQuery<? extends RealmModel> query = db.where(type);
        if (containsOk)
            query.contains(fieldName, fieldValue);
        else
            query.equalTo(fieldName, fieldValue);

        realmObject = query.findFirst();
        return realmObject;
    }

    /**
     * general query routine, get an object from Realm ignoring case
     * @param db the Realm database session
     * @param type the class that implements RealmModel
     * @param fieldName the name of the field to search for
     * @param fieldValue the value of the named field
     * @return a realm object on success, null on failure
     */
    private static RealmModel findFirstIgnoreCase(Realm db, Class<? extends RealmModel> type, String fieldName, String fieldValue) {
        RealmQuery<? extends RealmModel> query = db.where(type);
        // Case.INSENSITIVE only folds case for the character sets Realm supports, so other scripts
        // still compare exactly.
        query.equalTo(fieldName, fieldValue, Case.INSENSITIVE);
        return query.findFirst();
    }

    /**
     * Get a group of shapes as a RealmResults. Exactly one shape is expected;
     * any other count is reported.
     * @param db the RealmDatabase session.
     * @param shapeId the id of the shape to find.
     * @return a RealmResults of the matching shapes.
     */
    public static RealmResults<Shape> findShapesById(Realm db, String shapeId) {
        RealmQuery<Shape> query = db.where(Shape.class);
        query.equalTo("id", shapeId);
        RealmResults<Shape> shapes = query.findAll();
        long count = shapes.size();
        // Zero or duplicate matches are logged but the results are still returned, so callers must
        // check the size.
        if (count != 1) {
            ErrorLogger.logException(new RuntimeException("getShape_asList: found " + count + " shapes with shapeId: " + shapeId));
        }
        return shapes;
    }

    public static RealmResults<Design> findStockDesigns(Realm db) {
        RealmQuery<Design> query = db.where(Design.class);
        query.equalTo("isStockDesign", true);
        query.sort("name");

        return query.findAll();
    }
}
