/*
 * Imports a design or a project from a JSON file, opened through a content URI, into the Realm
 * database. create() reads the file once to see which required top-level keys it has, and picks
 * the matching subclass. runImport() reads the file again and parses it through that subclass. It
 * then either saves the item at once or, when the subclass finds a clashing stored item, shows a
 * conflict dialog on the UI thread. The dialog's choice comes back through applyResolution, which
 * saves the chosen item and opens the matching library screen. Both reads go through one shared
 * progress stream, so the listener sees progress and closeReader can close the stream in use.
 */
package com.cyratec.luthierlab.import_export;

import android.content.ContentResolver;
import android.net.Uri;

import com.cyratec.luthierlab.model.ItemHelper;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;

import importdata.ImportConflict;
import importdata.ImportCollisionDialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import library.LibraryActivity;
import library.LibraryType;
import resolution.Resolution;
import timber.log.Timber;
import app.transfer.ProgressInputStream;

public abstract class DataImporter {
    private final ProgressInputStream.ProgressListener readListener;
    private final Uri uri;
    final ImportDataActivity activity;
    /**
     * Static, so it holds the stream of the most recent read by any importer, and closeReader
     * closes whichever stream that is.
     */
    private static ProgressInputStream reader;

    /**
     * Set by runImport and used by the subclasses' findExisting queries.
     */
    Realm realm;
    /**
     * The parsed item, or the resolved item once applyResolution has run.
     */
    RealmObject importedObject;
    /**
     * The project conflict from the last findExisting; it stays null for design imports or when
     * only the design clashes.
     */
    ImportConflict existingProject;

    DataImporter(ImportDataActivity activity, ProgressInputStream.ProgressListener readListener, Uri uri) {
        this.activity = activity;
        this.readListener = readListener;
        this.uri = uri;
    }

    /**
     * Design keys are tested first, so a file that has both sets of keys is imported as a design.
     */
    public static DataImporter create(ImportDataActivity activity,
                               ProgressInputStream.ProgressListener readListener, Uri uri)
            throws IOException, JsonSyntaxException, ImportException {
        LibraryType dataType = detectDataType(activity.getContentResolver(), readListener, uri);
        if (dataType.equals(LibraryType.DESIGN)) {
            return new DesignImporter(activity, readListener, uri);
        } else if (dataType.equals(LibraryType.PROJECT)) {
            return new ProjectImporter(activity, readListener, uri);
        } else {
            throw new ImportException("Unexpected dataType: " + dataType);
        }
    }

    /**
     * Checks only that the top-level keys are present, not their values.
     */
    private static boolean hasAllKeys(String[] keys, LinkedTreeMap<?, ?> object) {
        for (String key : keys) {
            if (!object.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    private void showDialog(RealmObject newObject, ImportConflict existing) {
        ImportCollisionDialog dialog = createDialog(newObject, existing);
        dialog.createDialog().show();
    }

    private static BufferedReader utf8Reader(InputStream is) {
        return new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
    }

    public static void closeReader() {
        try {
            reader.close();
        } catch (IOException e) {
            Timber.e(new RuntimeException("onImportCancelled: ", e));
        }
    }

    private static LibraryType detectDataType(
            ContentResolver contentResolver, ProgressInputStream.ProgressListener readListener, Uri uri) throws IOException, JsonSyntaxException, ImportException {
        InputStream input = contentResolver.openInputStream(uri);
        reader = new ProgressInputStream(input, true);
        reader.addListener(readListener);
        LinkedTreeMap<?, ?> analyzer;
        // The listener is removed and the stream closed even when Gson throws, so a malformed file
        // does not leave the stream open.
        try {
            analyzer = new Gson().fromJson(utf8Reader(reader), LinkedTreeMap.class);
        } finally {
            reader.removeListener(readListener);
            reader.close();
        }

        // Gson returns null for empty input, and that case is reported as an empty file.
        if (analyzer == null) {
            throw new ImportException("LLAB file is empty");
        }
        if (hasAllKeys(DesignImporter.requiredDesignKeys(), analyzer)) {
            return LibraryType.DESIGN;
        } else if (hasAllKeys(ProjectImporter.requiredProjectKeys(), analyzer)) {
            return LibraryType.PROJECT;
        }

        throw new ImportException("LLAB file does not contain a Design/Project");
    }

    /**
     * Uses its own default Realm instance, separate from the realm field, and always closes it.
     * copyToRealmOrUpdate replaces a stored item that has the same primary key instead of failing.
     */
    void saveAndNotify(RealmObject item) {
        String itemId = ItemHelper.getId(item);
        String itemLabel = ItemHelper.getTypeLabel(item) + ItemHelper.getName(item) + " (" + itemId + ")";
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(item);
            realm.commitTransaction();
            Timber.i("Imported %s", itemLabel);
            activity.openTargetActivity(new ImportTarget(itemId, getLibraryClass()));
        } catch (IllegalArgumentException error) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            Timber.e(error, "addAndNotify: Error adding %s", itemLabel);
            // Runs on the import task's thread, so the dialog is shown on the UI thread.
            activity.runOnUiThread(() -> new ImportErrorDialog(activity, error).show());
        } finally {
            realm.close();
        }
    }

    abstract HashMap<LibraryType, ImportConflict> findExisting();

    abstract RealmObject parse(BufferedReader bufferedReader) throws JsonSyntaxException, ImportException;

    abstract ImportCollisionDialog createDialog(RealmObject newItem, ImportConflict existing);

    abstract Class<? extends LibraryActivity> getLibraryClass();

    /**
     * If parsing throws, this stops before anything is looked up or saved.
     */
    public void runImport(Realm realm) throws IOException, JsonSyntaxException, ImportException {
        this.realm = realm;
        InputStream input = activity.getContentResolver().openInputStream(uri);
        reader = new ProgressInputStream(input, false);
        reader.addListener(readListener);
        try {
            importedObject = parse(utf8Reader(reader));
        } finally {
            reader.removeListener(readListener);
            reader.close();
        }
        HashMap<LibraryType, ImportConflict> existing = findExisting();
        if (existing == null) {
            // No conflict - proceed with import
            saveAndNotify(importedObject);
        } else {
            // A design clash is handled first, even for a project import;
            // ProjectImporter.applyResolution asks about the project afterwards.
            ImportConflict existingDesign = existing.get(LibraryType.DESIGN);
            existingProject = existing.get(LibraryType.PROJECT);
            Design design;
            RealmObject project = null;
            if (importedObject instanceof Design) {
                design = (Design) importedObject;
            } else { // Project
                project = (Project) importedObject;
                design = ((Project) importedObject).getDesign();
            }

            // For example, a project import whose design and project both clash offers its design
            // first, while one where only the project clashes offers the project itself.
            RealmObject newItem = (existingDesign != null) ? design : project;
            ImportConflict toResolve = (existingDesign != null) ? existingDesign : existingProject;
            activity.runOnUiThread(() -> showDialog(newItem, toResolve));
        }
    }

    /**
     * Saves whatever item the dialog resolved to, in place of the parsed one.
     */
    public void applyResolution(Resolution resolution) {
        importedObject = resolution.getItem();
        saveAndNotify(importedObject);
    }

    public static class ImportException extends Exception {
        public ImportException(String message) {
            super(message);
        }

        public ImportException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * The message names the class, so IncompleteDataException(Design.class, "no id") reads "Design
     * is not fully formed: no id".
     */
    public static class IncompleteDataException extends ImportException {
        public IncompleteDataException(Class<?> clazz, String message) {
            super(clazz.getSimpleName() + " is not fully formed: " + message);
        }
    }
}
