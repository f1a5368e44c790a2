/*
 * Handles design imports. It parses the JSON into a Design and looks for a stored design with the
 * same id or the same name. On a clash it hands both to a design conflict dialog, and a finished
 * import opens the design library.
 */
package com.cyratec.luthierlab.import_export;

import android.net.Uri;

import com.cyratec.luthierlab.library.designs.DesignLibraryActivity;
import com.cyratec.luthierlab.model.ItemHelper;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;

import importdata.ImportConflict;
import importdata.ImportCollisionDialog;
import importdata.DesignImportDialog;

import com.google.gson.JsonSyntaxException;

import io.realm.RealmObject;

import java.io.BufferedReader;
import java.util.HashMap;

import library.LibraryActivity;
import library.LibraryType;
import app.transfer.ProgressInputStream;

class DesignImporter extends DataImporter {
    DesignImporter(ImportDataActivity activity, ProgressInputStream.ProgressListener readListener, Uri uri) {
        super(activity, readListener, uri);
    }

    /**
     * Lists the keys that the top-level JSON object must all have to be detected as a design.
     */
    static String[] requiredDesignKeys() {
        return new String[] {"name", "id", "isStockDesign"};
    }

    @Override
    RealmObject parse(BufferedReader bufferedReader) throws JsonSyntaxException, IncompleteDataException {
        return Design.createFromJson(bufferedReader);
    }

    @Override
    HashMap<LibraryType, ImportConflict> findExisting() {
        Design existingDesign = RealmQueries
                .findDesignById(realm, ItemHelper.getId(importedObject));
        Design existingDesignByName = RealmQueries
                .findDesignByName(realm, ItemHelper.getName(importedObject));
        // The null check below treats a null result from ImportConflict.of as no clash, and
        // runImport then saves the design at once.
        ImportConflict conflict = ImportConflict.of(existingDesign, existingDesignByName);
        // No conflict - proceed with import
        if (conflict == null) {
            return null;
        } else {
            // The map holds only a DESIGN entry, which runImport reads as the conflict to resolve.
            HashMap<LibraryType, ImportConflict> result = new HashMap<>();
            result.put(LibraryType.DESIGN, conflict);
            return result;
        }
    }

    @Override
    ImportCollisionDialog createDialog(RealmObject newItem, ImportConflict existing) {
        return new DesignImportDialog(activity, this, newItem, existing);
    }

    @Override
    Class<? extends LibraryActivity> getLibraryClass() {
        return DesignLibraryActivity.class;
    }
}
