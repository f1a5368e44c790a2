/*
 * Handles project imports. A project carries its design, so both the project and its design can
 * clash with stored items. findExisting checks each of them by id and by name. When both clash,
 * applyResolution runs the design dialog before the project dialog and holds the design choice
 * until the project choice arrives. A finished import opens the project library.
 */
package com.cyratec.luthierlab.import_export;

import android.net.Uri;

import com.cyratec.luthierlab.library.projects.ProjectLibraryActivity;
import com.cyratec.luthierlab.model.ItemHelper;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;

import importdata.ImportConflict;
import importdata.ImportCollisionDialog;
import importdata.DesignImportDialog;
import importdata.ProjectImportDialog;

import com.google.gson.JsonSyntaxException;

import io.realm.RealmObject;

import java.io.BufferedReader;
import java.util.HashMap;

import library.LibraryActivity;
import library.LibraryType;
import resolution.Resolution;
import app.transfer.ProgressInputStream;

class ProjectImporter extends DataImporter {
    /**
     * Holds the design choice while the project dialog is open; it stays null when the design did
     * not clash.
     */
    private Resolution pendingResolution;

    ProjectImporter(ImportDataActivity activity, ProgressInputStream.ProgressListener readListener, Uri uri) {
        super(activity, readListener, uri);
    }

    static String[] requiredProjectKeys() {
        return new String[] {"name", "id", "isDemoProject"};
    }

    @Override
    RealmObject parse(BufferedReader bufferedReader) throws JsonSyntaxException, IncompleteDataException {
        return Project.createFromJson(bufferedReader);
    }

    @Override
    HashMap<LibraryType, ImportConflict> findExisting() {
        // The design is read from the parsed project, so parse must return a project that has a
        // design.
        Project project = (Project) importedObject;
        Project existingProject = RealmQueries
                .findProjectById(realm, ItemHelper.getId(project));
        Project existingProjectByName = RealmQueries
                .findProjectByName(realm, ItemHelper.getName(project));
        ImportConflict conflictingProject = ImportConflict.of(existingProject, existingProjectByName);

        HashMap<LibraryType, ImportConflict> result = new HashMap<>();
        if (conflictingProject != null) {
            result.put(LibraryType.PROJECT, conflictingProject);
        }

        Design design = project.getDesign();
        Design existingDesign = RealmQueries
                .findDesignById(realm, ItemHelper.getId(design));
        Design existingDesignByName = RealmQueries
                .findDesignByName(realm, ItemHelper.getName(design));
        ImportConflict conflictingDesign = ImportConflict.of(existingDesign, existingDesignByName);

        if (conflictingDesign != null) {
            result.put(LibraryType.DESIGN, conflictingDesign);
        }

        // An empty map becomes null, which runImport reads as no conflict. For example, a name
        // clash on the design alone gives a map with only a DESIGN entry.
        return result.isEmpty() ? null : result;
    }

    @Override
    ImportCollisionDialog createDialog(RealmObject newItem, ImportConflict existing) {
        // Chooses the dialog by the item's type, because runImport may offer the project's design
        // rather than the project.
        if (newItem instanceof Design) {
            return new DesignImportDialog(activity, this, newItem, existing);
        }
        return new ProjectImportDialog(activity, this, newItem, existing);
    }

    @Override
    Class<? extends LibraryActivity> getLibraryClass() {
        return ProjectLibraryActivity.class;
    }

    @Override
    public void applyResolution(Resolution resolution) {
        // A design answer with no project clash is applied to the project, which is then saved;
        // with a project clash, it opens the project dialog instead. A project answer is combined
        // with the held design answer, which is null if there was none, and saved through the base
        // class.
        if (resolution.isDesign()) {
            if (existingProject == null) {
                Resolution.applyToProject(resolution, importedObject);
                saveAndNotify(importedObject);
            } else {
                // Keep the design choice until the project conflict is resolved too.
                pendingResolution = resolution;
                ImportCollisionDialog projectDialog = createDialog((Project) importedObject, existingProject);
                projectDialog.createDialog().show();
            }
        } else {
            resolution.setDesignResolution(pendingResolution);
            super.applyResolution(resolution);
        }
    }
}
