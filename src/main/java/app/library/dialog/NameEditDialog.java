/*
 * Base for dialogs that ask for a name in the design or project library. createDialog inflates the
 * shared layout, lets the subclass bind extra views, and sets up validation. Validation shows a
 * warning and calls the subclass's onNameChanged on every edit and when the dialog first shows.
 * Subclasses must set libraryType and realm before calling createDialog, and this fragment handles
 * both buttons. Names are compared after collapsing runs of spaces, and the host activity gets
 * results through NameEditListener.
 */
package app.library.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.AddRenameDialogBinding;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.utils.Utils;
import dialog.ConfirmDialogFragment;
import io.realm.Realm;
import io.realm.RealmObject;
import library.LibraryType;
import logging.ErrorLogger;

public abstract class NameEditDialog extends ConfirmDialogFragment implements DialogInterface.OnClickListener {

    LibraryType libraryType;
    EditText nameField;
    CheckBox syncCheckBox;
    private TextView warningView;
    Realm realm;
    
    NameEditListener listener;

    /**
     * Adapts the view key listener signature to the inherited onKey handler, passing the dialog
     * instead of the view.
     */
    private boolean onKeyPressed(DialogInterface dialogInterface, View v, int keyCode, KeyEvent event)
    {
        return onKey(dialogInterface, keyCode, event);
    }

    /**
     * AlertDialog buttons exist only once the dialog is shown, so the first validation runs here,
     * letting onNameChanged enable or disable the positive button.
     */
    private void onDialogShown(DialogInterface dialog) {
        Editable name = nameField.getText();
        updateWarning(name);
        onNameChanged(name);

        nameField.setOnKeyListener((v, keyCode, event) -> NameEditDialog.this.onKeyPressed(dialog, v, keyCode, event));
    }

    private void updateWarning(Editable nameValue) {
        String value = Utils.collapseSpaces(nameValue.toString());
        // The warning depends only on the subclass's name check, separately from the button state
        // that onNameChanged decides.
        warningView.setVisibility(isNameValid(libraryType, value) ? View.GONE : View.VISIBLE);
    }

    Dialog createDialog()
    {
        // A type that cannot be created is reported and replaced with DESIGN so the dialog can
        // still be built.
        if (!libraryType.isCreatable()) {
            ErrorLogger.report(new RuntimeException("createDialog: not a user-facing library: " + libraryType.getTitle()));
            libraryType = LibraryType.DESIGN;
        }

        androidx.fragment.app.FragmentActivity activity = requireActivity();
        String libName = libraryType.getTitle();
        String libNameLc = libraryType.getTitle().toLowerCase();

        Resources res = getResources();
        String nameHint = String.format(res.getString(R.string.dialog_itemName_hint), libNameLc);
        String nameLabel = String.format(res.getString(R.string.dialog_itemName_label), libName);

        AddRenameDialogBinding binds = AddRenameDialogBinding.inflate(activity.getLayoutInflater(), null, false);
        LinearLayout layout = binds.getRoot();
        binds.itemNameLabel.setText(nameLabel);

        nameField = binds.itemName;
        nameField.requestFocus();
        nameField.setHint(nameHint);
        warningView = binds.errorMsg;
        
        // The subclass hook runs after nameField and warningView are bound, so it can use them.
        bindViews(activity, binds);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getDialogTitle());
        builder.setView(layout);
        // Both buttons call back into this fragment's onClick, which the subclass implements.
        builder.setPositiveButton(getButtonTextRes(), this);
        builder.setNegativeButton(R.string.cancel, this);

        AlertDialog dialog = builder.create();

        // add validation
        dialog.setOnShowListener(d -> NameEditDialog.this.onDialogShown(d));

        // Every text change, including setText from code, reruns both the warning and the
        // subclass's button logic.
        nameField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable nameValue)
            {
                NameEditDialog.this.updateWarning(nameValue);
                NameEditDialog.this.onNameChanged(nameValue);
            }
        });

        return dialog;
    }

    abstract void onNameChanged(Editable nameValue);

    abstract String getDialogTitle();

    abstract int getButtonTextRes();

    abstract boolean isNameValid(LibraryType libraryType, String name);

    abstract void bindViews(androidx.fragment.app.FragmentActivity activity, AddRenameDialogBinding binds);
    
    /**
     * Uses the same space collapsing as validation, so the name that is saved matches the one that
     * was checked.
     */
    String getEnteredName() {
        return Utils.collapseSpaces(nameField.getText().toString());
    }
    
    Button getPositiveButton() {
        return ((AlertDialog) requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Case-insensitive lookup in the open realm; any library type other than DESIGN is checked
     * against projects.
     */
    boolean isNameAvailable(LibraryType libraryType, String name) {
        return (libraryType == LibraryType.DESIGN ? RealmQueries.findDesignByNameIgnoreCase(realm, name)
                : RealmQueries.findProjectByNameIgnoreCase(realm, name)) == null;
    }

    /**
     * Implements the listener pattern to broadcast to the host
     * activity that an item of the library has been modified
     * (add, update, ...)
     */
    public interface NameEditListener {
        // fired when a Design or Project has been modified
        void onItemRenamed(RealmObject item);
        
        /**
         * Receives the stored object that the add dialog reloads after saving.
         */
        void onItemAdded(RealmObject item);
    }
    
    @Override
    public void setHostListener(Context context) {
        // The host context must implement NameEditListener, or this cast throws
        // ClassCastException.
        listener = (NameEditListener) context;
    }

}
