/*
 * Configures the shared import-collision dialog for project items, pairing a project renamer for
 * name checks with project labels.
 */
package importdata;

import com.cyratec.luthierlab.import_export.DataImporter;
import com.cyratec.luthierlab.import_export.ImportDataActivity;

import io.realm.RealmObject;

import library.LibraryType;

import app.rename.ProjectRenamer;

public class ProjectImportDialog extends ImportCollisionDialog {

    public ProjectImportDialog(
        ImportDataActivity activity,
        DataImporter importer,
        RealmObject existing,
        ImportConflict conflict
    ) {
        super(activity, importer, existing, conflict);
        validator = new ProjectRenamer();
        // Set before createDialog, which reads labels at once. The confirm checks read validator.
        labels = new LabelFormatter(LibraryType.PROJECT);
    }
}
