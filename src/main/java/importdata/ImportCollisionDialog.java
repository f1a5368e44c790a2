/*
 * Builds a non-cancelable dialog that settles a clash between an imported item and a stored one.
 * The user either overwrites the stored item or adds the import under a new name. Subclasses set
 * validator and labels in their constructors before createDialog is called. The text watcher and
 * the show listener then re-check the normalised name: they relabel and enable the positive button
 * and show or hide the warning. On a click, the button's current label chooses a replacement or a
 * rename resolution for the importer. Cancel finishes the activity.
 */
package importdata;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.binding.ImportCollisionDialogBinding;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.import_export.DataImporter;
import com.cyratec.luthierlab.import_export.ImportDataActivity;
import com.cyratec.luthierlab.model.ItemHelper;
import com.cyratec.luthierlab.utils.Utils;

import importdata.ImportConflict.ConflictType;

import io.realm.RealmObject;

import library.LibraryType;

import app.rename.Renamer;

import resolution.Resolution;
import resolution.RenameCommand;
import resolution.ReplacementCommand;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static importdata.ImportConflict.ConflictType.NAME_ONLY;
import static importdata.ImportConflict.ConflictType.PREVIOUS_IMPORT;

public abstract class ImportCollisionDialog {
    private final ImportDataActivity activity;
    private final DataImporter importer;

    private final ImportConflict conflict;
    private final String existingName;
    private final RealmObject existing;
    /**
     * Set by each subclass constructor. ConflictValidator treats a true isNameTaken result as the
     * name being unavailable.
     */
    Renamer validator;

    /**
     * Set by subclasses. createDialog dereferences it straight away.
     */
    LabelFormatter labels;

    /**
     * Assigned in createDialog and null until then, so anything that reads the entered name needs
     * the dialog to exist.
     */
    private EditText nameField;
    private TextView hintView;

    /**
     * Assigned only once the dialog is shown. Its label also records which action a click
     * performs.
     */
    private Button overwriteButton;

    ImportCollisionDialog(ImportDataActivity activity, DataImporter importer, RealmObject existing, ImportConflict conflict) {
        this.activity = activity;
        this.importer = importer;

        this.existing = existing;
        this.conflict = conflict;

        // Read once here. Messages and validation compare against this stored copy.
        this.existingName = ItemHelper.getName(existing);
    }

    /**
     * Builds the dialog's texts from string resources, formatting the library type through its
     * toString into each one.
     */
    class LabelFormatter {
        private final LibraryType item;
        private final Resources resources;

        /**
         * Inner class, because it reads resources from the outer activity.
         */
        LabelFormatter(LibraryType type) {
            this.item = type;
            this.resources = activity.getResources();
        }

        String getHint() {
            int hintId = R.string.dialog_itemName_hint;
            String hint = resources.getString(hintId);
            return String.format(hint, item);
        }

        String getLabel() {
            int labelId = R.string.import_collision_itemName_label;
            String label = resources.getString(labelId);
            return String.format(label, item);
        }

        /**
         * A name-only clash yields one paragraph. A previous import yields two paragraphs
         * separated by a blank line.
         */
        String getMessage() {
            ConflictType type = conflictTypeOf(ImportCollisionDialog.this);

            if (type == NAME_ONLY) {
                int msgId = R.string.import_collision_msg_nameCollision;
                String part1 = resources.getString(msgId);
                String formattedPart1 = String.format(part1, item, existingName);

                return formattedPart1;
            }

            // PREVIOUS IMPORT

            String name = conflict.getName();

            // Example: the stored item is now called "A" but the earlier import was "B". The
            // name-changed string is then formatted with (item, "A", "B"), and part two with
            // (item, "B").
            boolean nameSame = name.equals(existingName);

            int sameId = R.string.import_collision_msg_part1_previousImport_nameSame;
            int differentId = R.string.import_collision_msg_part1_previousImport_nameChanged;
            // The choice is made twice, once for the resource and once for the argument count, and
            // the two choices must stay in step.
            String part1Raw = nameSame
                ? resources.getString(sameId)
                : resources.getString(differentId);

            String formattedPart1 = nameSame
                ? String.format(part1Raw, item, existingName)
                : String.format(part1Raw, item, existingName, name);


            int part2Id = R.string.import_collision_msg_part2_previousImport;
            String part2Raw = resources.getString(part2Id);
            String formattedPart2 = String.format(part2Raw, item, name);


            // FORMAT MESSAGE

            StringBuilder message = new StringBuilder();
            message.append(formattedPart1).append("\n\n");
            message.append(formattedPart2);

            return message.toString();
        }

        String getTitle() {
            int titleId;

            if (conflictTypeOf(ImportCollisionDialog.this) == NAME_ONLY)
                titleId = R.string.import_collision_title_nameCollision;
            else
                titleId = R.string.import_collision_title_previousImport;

            String title = resources.getString(titleId);

            // The title uses the conflict's name, not the stored item's current name.
            String originalName = conflict.getName();
            return String.format(title, item, originalName);
        }

    }

    private ConflictType getConflictType() {
        return conflict.getType();
    }

    /**
     * Uses the same space collapsing as the validation methods, so the submitted name is the one
     * that was checked.
     */
    private String getEnteredName() {
        return Utils.collapseSpaces(nameField.getText().toString());
    }

    /**
     * The label is set by updateButtons, so a click's meaning follows the last checked text.
     * Before the first check, the label is the overwrite text from createDialog.
     */
    private boolean isOverwriteText() {
        Resources r = activity.getResources();
        String overwrite = r.getString(R.string.overwrite);

        return overwriteButton.getText().equals(overwrite);
    }

    /**
     * Checks one normalised input against the stored name and the renamer.
     */
    class ConflictValidator {
        private final String input;

        ConflictValidator(String input) {
            this.input = input;
        }

        private boolean isSameAsPrevious() {
            return input.equals(existingName);
        }

        private boolean isEmpty() {
            return input.isEmpty();
        }

        private boolean isNameAvailable() {
            return !validator.isNameTaken(input);
        }

        /**
         * A previous-import clash accepts any free name or the stored name, even if the renamer
         * reports that name as taken. A name-only clash needs a free, non-empty name.
         */
        boolean canConfirm() {
            if (conflictTypeOf(ImportCollisionDialog.this) == PREVIOUS_IMPORT)
                return isNameAvailable() || isSameAsPrevious();
            else
                return isNameAvailable() && !isEmpty();
        }

        /**
         * Example: for a previous import, an empty field or the stored name shows overwrite. For a
         * name-only clash, the label is always add.
         */
        int getButtonLabel() {
            if (conflictTypeOf(ImportCollisionDialog.this) == PREVIOUS_IMPORT && (isEmpty() || isSameAsPrevious()))
                return R.string.overwrite;

            return R.string.add;
        }

        // true hides the warning text
        boolean isAcceptable() {
            // Unlike canConfirm, a name-only clash does not reject empty input here. An empty
            // field therefore disables the button without showing the warning.
            if (conflictTypeOf(ImportCollisionDialog.this) == PREVIOUS_IMPORT)
                return isNameAvailable() || isSameAsPrevious();
            else
                return isNameAvailable();
        }
    }

    /**
     * Finishes the whole activity, not just the dialog.
     */
    private void onCancel(DialogInterface dialog, int which) {
        activity.finish();
    }

    class OverwriteClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            final Resolution command;

            // Overwrite replaces the stored item while keeping the conflict's name. Add renames
            // using the entered text.
            if (isOverwriteOf(ImportCollisionDialog.this)) {
                String originalName = conflict.getName();
                command = new ReplacementCommand(validator, existing, originalName);
            } else {
                boolean nameOnly = conflictTypeOf(ImportCollisionDialog.this) == NAME_ONLY;
                command = new RenameCommand(validator, existing, enteredNameOf(ImportCollisionDialog.this), nameOnly);
            }

            // The importer carries out the chosen resolution. This listener only builds it.
            importer.applyResolution(command);
        }
    }

    /**
     * Runs the first check because the watcher fires only on changes. The text may already be
     * present when the dialog appears.
     */
    private void onDialogShown(ImportCollisionDialogBinding layout, DialogInterface _dialog) {
        AlertDialog dialog = ((AlertDialog) _dialog);

        overwriteButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        Editable text = nameField.getText();

        updateButtons(text);
        updateWarning(text);

        // Starts scrolled to the top, so the description is visible first.
        layout.scrollView.smoothScrollTo(0, 0);
    }

    private void updateButtons(Editable text) {
        // This local validator shadows the Renamer field of the same name. Within this method it
        // is the ConflictValidator.
        ConflictValidator validator = new ConflictValidator(Utils.collapseSpaces(text.toString()));

        int buttonLabelId = validator.getButtonLabel();
        overwriteButton.setText(buttonLabelId);

        overwriteButton.setEnabled(validator.canConfirm());
    }

    private void updateWarning(Editable text) {
        String actualText = Utils.collapseSpaces(text.toString());

        ConflictValidator validator = new ConflictValidator(actualText);
        hintView.setVisibility(validator.isAcceptable() ? GONE : VISIBLE);
    }

    class NameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // NO-OP
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // NO-OP
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtons(s);
            updateWarning(s);
        }
    }

    /**
     * Requires labels to be set. nameField and hintView are assigned here before any listener can
     * use them.
     */
    public AlertDialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ImportCollisionDialogBinding layout = ImportCollisionDialogBinding
                .inflate(activity.getLayoutInflater(), null, false);

        nameField = layout.itemName;
        hintView = layout.errorMsg;

        builder.setView(layout.getRoot());

        builder.setTitle(labels.getTitle());

        layout.description.setText(labels.getMessage());
        layout.itemNameLabel.setText(labels.getLabel());

        nameField.setHint(labels.getHint());
        nameField.addTextChangedListener(new NameWatcher());

        // Overwrite is only the initial label. onDialogShown replaces it with the result of the
        // first check.
        builder.setPositiveButton(R.string.overwrite, new OverwriteClickListener());
        builder.setNegativeButton(R.string.cancel, this::onCancel);

        AlertDialog dialog = builder.create();

        // Back presses and outside touches cannot dismiss the dialog, so only the two buttons end
        // it.
        dialog.setCancelable(false);
        dialog.setOnShowListener((_dialog) -> onDialogShown(layout, _dialog));

        return dialog;
    }

    /**
     * These static forwarders reach private members of an instance.
     */
    static ConflictType conflictTypeOf(ImportCollisionDialog instance) {
        return instance.getConflictType();
    }

    static boolean isOverwriteOf(ImportCollisionDialog instance) {
        return instance.isOverwriteText();
    }

    static String enteredNameOf(ImportCollisionDialog instance) {
        return instance.getEnteredName();
    }

    static void updateButtonsOf(ImportCollisionDialog instance, Editable text) {
        instance.updateButtons(text);
    }

    static void updateWarningOf(ImportCollisionDialog instance, Editable text) {
        instance.updateWarning(text);
    }
}
