/*
 * A name-edit dialog that renames an existing design or project. newInstance stores the type
 * ordinal and the item id; onCreateDialog restores them, loads the item through the provider's
 * Realm, and leaves building the dialog to createDialog. While the user types, onNameChanged
 * enables Rename only for a changed, valid name. onClick writes the new name inside a transaction,
 * logs the change and tells the listener.
 */
package app.library.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;

import app.binding.AddRenameDialogBinding;
import actionlog.ActionLog;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.ItemHelper;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.utils.Utils;

import io.realm.Realm;
import io.realm.RealmObject;
import logging.ErrorLogger;
import library.LibraryType;

public class RenameItemDialog extends NameEditDialog {

	/**
	 * Loaded in onCreateDialog; the title, validation and rename all use its name.
	 */
	private RealmObject item;

	/**
	 * Called inside the transaction from onClick; the Realm argument goes unused because the item
	 * is written directly.
	 */
	private void renameItem(String name, Realm r) {
		ItemHelper.setItemName(item, name);
	}

	public static RenameItemDialog newInstance(String itemId, LibraryType libraryType) {
		RenameItemDialog d = new RenameItemDialog();
		Bundle args = new Bundle();
		args.putInt("libraryType", libraryType.ordinal());
		args.putString("itemId", itemId);
		d.setArguments(args);
		return d;
	}

	@Override void bindViews(androidx.fragment.app.FragmentActivity activity, AddRenameDialogBinding binding) {}

	@Override
	void onNameChanged(Editable s) {
		boolean enableOk = false;
		// The text with collapsed spaces is what gets compared and validated.
		String name = Utils.collapseSpaces(s.toString());

		// An empty or unchanged name keeps the button disabled without running the availability
		// check.
		if (!name.equals(ItemHelper.getItemName(item)) && !name.isEmpty()) {
			enableOk = isNameValid(libraryType, name);
		}
		getPositiveButton().setEnabled(enableOk);
	}

	@Override int getButtonTextRes() {return R.string.rename;}

	@Override
	String getDialogTitle() {
		Resources res = getResources();
		String name = ItemHelper.getItemName(item);
		return String.format(res.getString(R.string.rename_itemName), name);
	}

	@Override
	boolean isNameValid(LibraryType libraryType, String enteredName) {
		boolean isValid = false;
		// Reached only when the name differs from the current one, so this accepts a case-only
		// change such as "strat" to "Strat" without checking availability.
		if (enteredName.equalsIgnoreCase(ItemHelper.getItemName(item))) {
			isValid = true;
		}
		else {
			isValid = isNameAvailable(libraryType, enteredName);
		}
		return isValid;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Cancel only closes the dialog; any other button renames the item.
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			requireDialog().dismiss();
			return;
		}

		String oldName = ItemHelper.getItemName(item);
		final String name = getEnteredName();
		// A managed Realm object may only be changed inside a transaction.
		realm.executeTransaction(r -> renameItem(name, r));
		ActionLog.log("Rename "+libraryType.getTitle()+": "+oldName+" -> "+name);
		if (listener != null) {
			listener.onItemRenamed(item);
		}
		else {ErrorLogger.logError(new IllegalArgumentException(), "onClick: clickListener is null");}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Bundle args = requireArguments();
		libraryType = LibraryType.values()[args.getInt("libraryType")];
		String itemId = args.getString("itemId");

		// Kept in the inherited realm field, which onClick later uses for the transaction.
		realm = realmProvider.getRealm();
		// Any type other than DESIGN is looked up as a project.
		if (libraryType == LibraryType.DESIGN) {
			item = RealmQueries.findDesignById(realm, itemId);
		}
		else {
			item = RealmQueries.findProjectById(realm, itemId);
		}

		return createDialog();
	}


}
