package com.cyratec.luthierlab.import_export;

import android.net.Uri;

import com.cyratec.luthierlab.library.projects.ProjectLibraryActivity;
import com.cyratec.luthierlab.model.ItemHelper;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;

import conflict.Conflict;
import conflict.ConflictDialog;
import conflict.DesignConflictDialog;
import conflict.ProjectConflictDialog;

import e4.t_2;

import io.realm.RealmObject;

import java.io.BufferedReader;
import java.util.HashMap;

import library.LibraryActivity;
import library.LibraryType;
import resolution.Resolution;
import tasks.ObservableInputStream;

/**
 * A project carries a design, so up to two conflicts are resolved in turn, design first and then
 * project.
 */
class ProjectImporter extends DataImporter {
    private Resolution pendingResolution;

    ProjectImporter(ImportDataActivity activity, ObservableInputStream.Listener readListener, Uri uri) {
        super(activity, readListener, uri);
    }

    /**
     * Only isDemoProject sets these keys apart from a design's, since name and id are shared.
     */
    static String[] requiredProjectKeys() {
        return new String[] {"name", "id", "isDemoProject"};
    }

    @Override
    RealmObject parse(BufferedReader bufferedReader) throws t_2, IncompleteDataException {
        return Project.createFromJson(bufferedReader);
    }

    @Override
    HashMap<LibraryType, Conflict> findExisting() {
        Project project = (Project) importedObject;
        Project existingProject = RealmQueries
                .findProjectById(realm, ItemHelper.getId2(project));
        Project existingProjectByName = RealmQueries
                .findProjectByName(realm, ItemHelper.getName2(project));
        Conflict conflictingProject = Conflict.of(existingProject, existingProjectByName);

        HashMap<LibraryType, Conflict> result = new HashMap<>();
        if (conflictingProject != null) {
            result.put(LibraryType.PROJECT, conflictingProject);
        }

        // The embedded design is checked separately from the project, and either, both or neither
        // can conflict.
        Design design = project.getDesign();
        Design existingDesign = RealmQueries
                .findDesignById(realm, ItemHelper.getId2(design));
        Design existingDesignByName = RealmQueries
                .findDesignByName(realm, ItemHelper.getName2(design));
        Conflict conflictingDesign = Conflict.of(existingDesign, existingDesignByName);

        if (conflictingDesign != null) {
            result.put(LibraryType.DESIGN, conflictingDesign);
        }

        // Null, not an empty map, is the signal that there is no conflict.
        return result.isEmpty() ? null : result;
    }

    @Override
    ConflictDialog createDialog(RealmObject newItem, Conflict existing) {
        if (newItem instanceof Design) {
            return new DesignConflictDialog(activity, this, newItem, existing);
        }
        return new ProjectConflictDialog(activity, this, newItem, existing);
    }

    @Override
    Class<? extends LibraryActivity> getLibraryClass() {
        return ProjectLibraryActivity.class;
    }

    @Override
    public void applyResolution(Resolution resolution) {
        // A design resolution with no project conflict is applied onto the project and saved at
        // once.
        if (resolution.isDesign()) {
            if (existingProject == null) {
                Resolution.applyToProject(resolution, importedObject);
                saveAndNotify(importedObject);
            } else {
                // Keep the design choice until the project conflict is resolved too.
                pendingResolution = resolution;
                // The stored design choice is merged in when the project resolution arrives.
                ConflictDialog projectDialog = createDialog((Project) importedObject, existingProject);
                projectDialog.build().show();
            }
        } else {
            // pendingResolution is null when only the project conflicted.
            resolution.setDesignResolution(pendingResolution);
            super.applyResolution(resolution);
        }
    }
}
