/*
 * Configures the shared import-collision dialog for design items, using a design renamer for name
 * checks and the design library type in every label.
 */
package importdata;

import com.cyratec.luthierlab.import_export.DataImporter;
import com.cyratec.luthierlab.import_export.ImportDataActivity;

import io.realm.RealmObject;

import library.LibraryType;

import app.rename.DesignRenamer;

public class DesignImportDialog extends ImportCollisionDialog {

    public DesignImportDialog(
        ImportDataActivity activity,
        DataImporter importer,
        RealmObject existing,
        ImportConflict conflict
    ) {
        super(activity, importer, existing, conflict);
        // Both fields must be set here, because createDialog reads labels and the name checks read
        // validator.
        validator = new DesignRenamer();
        labels = new LabelFormatter(LibraryType.DESIGN);
    }
}
