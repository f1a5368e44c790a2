/*
 * Dialog for adding a design or project. The user types a name that is free in the library and
 * picks an underlying design, and the positive button stays disabled until both are present.
 * Picking a stock design for a project opens a naming dialog first; onInputConfirmed then builds
 * an unsaved clone and selects it. On confirm, createItem copies the new object into Realm, logs
 * it, and reloads it by name so the listener gets the stored instance. The ids of the chosen
 * design and of a pending stock design are saved across recreation.
 */
package app.library.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import actionlog.ActionLog;
import app.binding.AddRenameDialogBinding;
import app.library.LibraryDialog;
import app.navdrawer.PendingActiveProjectChange;
import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.library.projects.ProjectLibraryActivity;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.utils.Utils;
import dialog.input.CloneResultContract;
import dialog.input.NameDesignDialog;
import io.realm.Realm;
import io.realm.RealmObject;
import library.LibraryType;
import logging.ErrorLogger;
import picker.PickerDialog;
import help.PreferencesHolder;

public class AddItemDialog extends NameEditDialog implements
        CloneResultContract.CloneResultListener,
        LibraryDialog.ItemClickListener
{
    /**
     * Set when a stock design is picked for a project; it holds that design until the naming
     * dialog reports back through onInputConfirmed.
     */
    private StockCloner stockCloner;

    /**
     * Either a stored design from the picker or an unsaved clone from StockCloner; while it is
     * null the positive button stays disabled.
     */
    private Design selectedDesign;
    private Button chooseButton;

    /**
     * The library type is stored as its enum ordinal, which onCreateDialog turns back into a
     * LibraryType.
     */
    public static AddItemDialog newInstance(LibraryType libraryType)
    {
        AddItemDialog dialog = new AddItemDialog();
        Bundle args = new Bundle();
        args.putInt("libraryType", libraryType.ordinal());
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    void onNameChanged(Editable nameValue)
    {
        String value = Utils.collapseSpaces(nameValue.toString());
        // An empty name after collapsing spaces is rejected without querying Realm.
        boolean isNameValid = value.isEmpty() ? false : isNameValid(libraryType, value);

        getPositiveButton().setEnabled(isNameValid && selectedDesign != null);
    }

    @Override
    String getDialogTitle() {
        Resources resources = getResources();
        String libName = libraryType.getTitle().toLowerCase();
        return String.format(resources.getString(R.string.dialog_title_add), libName);
    }

    @Override
    int getButtonTextRes() {
        return R.string.add;
    }

    @Override
    boolean isNameValid(LibraryType libraryType, String name) {
        // Adding only requires that no design or project of that name exists, ignoring case.
        return isNameAvailable(libraryType, name);
    }

    @Override
    void bindViews(androidx.fragment.app.FragmentActivity activity, AddRenameDialogBinding binds) {
        bindChooseButton(activity, binds);
        bindCheckBox(activity, binds);
    }

    private void bindCheckBox(androidx.fragment.app.FragmentActivity activity, AddRenameDialogBinding binds) {
        // The checkbox is shown only when a project is created inside ProjectLibraryActivity; its
        // initial state comes from the makeNewProjectActive preference, and the cast needs the
        // host activity to implement PreferencesHolder.
        if (isProjectLibrary())
        {
            syncCheckBox = binds.changeActiveProjectCheckBox;
            syncCheckBox.setVisibility(View.VISIBLE);
            boolean activeProjectSet = ((PreferencesHolder) activity).getPreferences().makeNewProjectActive.get();
            syncCheckBox.setChecked(activeProjectSet);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Stores ids so that onCreateDialog can restore the chosen design and a pending stock clone.
        if (selectedDesign != null)
            outState.putString("underlying_design_id", selectedDesign.getId());
        // stockCloner is never cleared after a clone is made, so the stock design id is saved
        // whenever one was picked.
        if (stockCloner != null)
            outState.putString("stock_design_id", stockCloner.design.getId());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(RealmObject item, String name) {
        Design design = (Design) item;
        // Stock designs are cloned before a project can use them; in every other case, including
        // the design library, the clicked design itself becomes the base.
        if (libraryType == LibraryType.PROJECT && design.isStockDesign())
            (stockCloner = new StockCloner(design)).showCloneDialog();
        else
            setUnderlyingDesign(design);
    }

    /**
     * Rerunning onNameChanged re-evaluates the positive button now that a design is set;
     * chooseButton must already be bound by createDialog.
     */
    private void setUnderlyingDesign(Design selectedDesign)
    {
        this.selectedDesign = selectedDesign;
        chooseButton.setText(selectedDesign.getName());
        onNameChanged(nameField.getText());
    }

    /**
     * Only designs are listed in the picker, whichever library type this dialog is adding to.
     */
    private void showPicker(String title, androidx.fragment.app.FragmentActivity activity, View v)
    {
        // show picker dialog
        PickerDialog.newInstance(title, getTag(), LibraryType.DESIGN).show(activity.getSupportFragmentManager(), "picker dialog");
    }

    private void bindChooseButton(androidx.fragment.app.FragmentActivity activity, AddRenameDialogBinding binds)
    {
        LinearLayout underlyingDesignLayout = binds.underlyingDesignLayout;
        underlyingDesignLayout.setVisibility(View.VISIBLE);

        Resources nm = getResources();
        boolean isForProjectLibrary = libraryType == LibraryType.PROJECT;
        String chooseText = isForProjectLibrary ? nm.getString(R.string.dialog_underlying_design_use)
                : nm.getString(R.string.dialog_underlying_design_based_on);
        binds.underlyingDesignLabel.setText(chooseText);

        String buttonText = isForProjectLibrary ? nm.getString(R.string.dialog_button_choose_design)
                : nm.getString(R.string.dialog_button_choose_base_design);

        chooseButton = binds.designPickerButton;
        // After recreation, the restored design's name replaces the default button label.
        chooseButton.setText(selectedDesign != null ? selectedDesign.getName() : buttonText);
        chooseButton.setOnClickListener(v -> showPicker(buttonText, activity, v));
    }

    /**
     * Matches the exact activity class, so a subclass of ProjectLibraryActivity does not count.
     */
    private boolean isProjectLibrary() {
        boolean isForProjectLibrary = libraryType == LibraryType.PROJECT;
        boolean isProjectActivity = requireActivity().getClass() == ProjectLibraryActivity.class;
        return isForProjectLibrary && isProjectActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_NEGATIVE)
        {
            requireDialog().dismiss();
        }
        else
        {
            // Only the positive button leads here, and it is enabled only with a valid name and a
            // chosen design, so selectedDesign is non-null.
            String name = getEnteredName();
            RealmObject item = createItem(libraryType, name, selectedDesign);

            if (listener != null)
                listener.onItemAdded(item);
            else
                ErrorLogger.reportWithMessage(new IllegalArgumentException(), "onClick: clickListener is null");
            
            // isProjectLibrary() is checked first because syncCheckBox is assigned only in that
            // case; the item is then a Project.
            if (isProjectLibrary() && syncCheckBox.isChecked())
            {
                PendingActiveProjectChange pending = new PendingActiveProjectChange(PendingActiveProjectChange.OpType.SET, ((Project) item).getId());
                ((MyApplication) requireActivity().getApplication()).setPendingImport(pending);
            }
        }
    }
    
    /**
     * The design is unmanaged only when it is a fresh stock clone; createBaseDesign records that
     * case so the log also names the copied base design.
     */
    private RealmObject createItem(LibraryType libraryType, String itemName, Design design)
    {
        boolean forProjectLibrary = libraryType == LibraryType.PROJECT;
        boolean createBaseDesign = forProjectLibrary && !design.isManaged();

        RealmObject item = forProjectLibrary ? new Project(itemName, design) : new Design(itemName, design);

        // copyToRealm stores a copy, and the local item stays unmanaged, which is why the saved
        // object is looked up again at the end.
        realm.executeTransaction(r -> saveObject(item, r));

        String log = "Add " + libraryType.getTitle() + ": " + itemName;
        if (createBaseDesign)
            log += " & " + LibraryType.DESIGN.getTitle() + ": " + design.getName();

        ActionLog.log(log);
        Bundle bundle = new Bundle();
        bundle.putString("item_type", libraryType.getTitle());
        bundle.putString("item_name", itemName);
        MyApplication.logEvent("add_item", bundle);

        // Looking up the exact name returns the managed copy that was just written.
        return forProjectLibrary ? RealmQueries.findProjectByName(realm, itemName) : RealmQueries.findDesignByName(realm, itemName);
    }

    private static void saveObject(RealmObject item, Realm r)
    {
        r.copyToRealm(item);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = requireArguments();
        // realm must be set before createDialog, because name validation queries it.
        libraryType = LibraryType.values()[args.getInt("libraryType")];
        realm = realmProvider.getRealm();

        // Rebuilds the selected design and the pending stock clone from the ids saved in
        // onSaveInstanceState.
        if (savedInstanceState != null)
        {
            String designId = savedInstanceState.getString("underlying_design_id");
            if (designId != null)
                selectedDesign = RealmQueries.findDesignById(realm, designId);
            String stockDesignId = savedInstanceState.getString("stock_design_id");
            if (stockDesignId != null)
                stockCloner = new StockCloner(RealmQueries.findDesignById(realm, stockDesignId));
        }
        return createDialog();
    }

    @Override
    public void onInputConfirmed(int requestId, String designName)
    {
        // Callback from the naming dialog; stockCloner was set when that dialog was shown, or
        // restored from the saved id after recreation.
        stockCloner.createClone(designName);
    }

    /**
     * Holds a stock design between showing the naming dialog and receiving the confirmed name.
     */
    private class StockCloner
    {
        private final Design design;

        private StockCloner(Design stockDesign) {
            this.design = stockDesign;
        }

        private void createClone(String designName) {
            // The clone is not saved here; it stays unmanaged until createItem copies the project
            // into Realm.
            Design clone = new Design(designName, design);
            AddItemDialog.this.setUnderlyingDesign(clone);
        }

        private void showCloneDialog() {
            String clonedName = AddItemDialog.this.nameField.getText().toString();

            androidx.fragment.app.DialogFragment nameDesignDialog;

            // With no project name typed yet, the naming dialog starts empty; otherwise it is
            // prefilled with that name made unique by Utils.makeUniqueDesignName.
            if (clonedName.isEmpty())
                nameDesignDialog = NameDesignDialog.newDesignNameDialog(getTag(), realm);
            else
            {
                clonedName = Utils.makeUniqueDesignName(clonedName);
                nameDesignDialog = NameDesignDialog.newDesignNameDialogWithValue(getTag(), clonedName, realm);
            }

            nameDesignDialog.show(requireActivity().getSupportFragmentManager(), "name cloned stock design");
        }
    }
}
