/*
 * A confirmation dialog for deleting a design or a project from the library. newInstance stores
 * the item id and the library type's ordinal as arguments. onCreateDialog reads them back, looks
 * the item up in a short-lived default Realm to build the title and message, and keeps the found
 * object in a field. The Delete button then cascade-deletes that object through the provider's
 * Realm, logs it and notifies the host; if the active project was deleted, it also queues a change
 * that clears it. The host activity must implement both DeleteListener and PreferencesHolder.
 */
package app.library.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.ItemHelper;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.project.Project;

import app.navdrawer.PendingActiveProjectChange;
import actionlog.ActionLog;
import dialog.ConfirmDialogFragment;
import help.PreferencesHolder;
import io.realm.Realm;
import io.realm.RealmObject;
import logging.ErrorLogger;
import library.LibraryType;

public class DeleteItemDialog extends ConfirmDialogFragment {

	/**
	 * Implemented by the host activity and called after a delete has finished.
	 */
	public interface DeleteListener {
		void onItemDeleted();
	}
	private DeleteListener deleteListener;
	@Override
	public void setHostListener(Context activity) {
		// If the host does not implement DeleteListener, this cast throws ClassCastException.
		deleteListener = (DeleteListener) activity;
	}

	/**
	 * Set in onCreateDialog; deleteItem removes this object.
	 */
	private RealmObject item;

	private void deleteItem(LibraryType libraryType, boolean isItemInUse, DialogInterface dialog, int which) {

		// The name is read before the delete because the log line still needs it once the object
		// is gone.
		String name = ItemHelper.getItemName(item);
		ItemHelper.cascadeDelete(realmProvider.getRealm(), item);
		ActionLog.log("Delete "+libraryType.getTitle()+": "+name);

		if (deleteListener != null) {
			deleteListener.onItemDeleted();
		}
		else {ErrorLogger.logError(new IllegalArgumentException(), "onClick: clickListener is null");}

		// Only the deletion of the active project needs follow-up, and isItemInUse can be true
		// only for projects.
		if (libraryType == LibraryType.PROJECT) {
			if (isItemInUse) {
				// The active project is gone, so clear it
				MyApplication app = (MyApplication)requireActivity().getApplication();
				app.setPendingImport(new PendingActiveProjectChange(PendingActiveProjectChange.OpType.CLEAR));
			}
		}
	}

	private static void cancelDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	private void onDialogShown(DialogInterface dialog) {
		focusConfirmButton();
	}

	/**
	 * The enum is stored by its ordinal, so onCreateDialog must read it with the same constant
	 * order.
	 */
	public static DeleteItemDialog newInstance(String itemId, LibraryType libraryType) {
		DeleteItemDialog d = new DeleteItemDialog();
		Bundle args = new Bundle();
		args.putString("item_id", itemId);
		args.putInt("libraryType", libraryType.ordinal());
		d.setArguments(args);
		return d;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Bundle args = requireArguments();
		String itemId = args.getString("item_id");
		// This reverses the ordinal stored by newInstance; an out-of-range value would throw
		// ArrayIndexOutOfBoundsException.
		LibraryType libraryType = LibraryType.values()[args.getInt("libraryType")];
		// A non-creatable type is logged and then handled as DESIGN, so the dialog still builds.
		if (!libraryType.isCreatable()) {
			ErrorLogger.logException(new RuntimeException("onCreateDialog: not a user-facing library: "+libraryType.getTitle()));
			libraryType = LibraryType.DESIGN;
		}
		// Lambdas need an effectively final value, and libraryType may be reassigned above.
		final LibraryType libTypeF = libraryType;
		String activeProjectId = ((PreferencesHolder)requireActivity()).getPreferences().activeProjectId.get();
		// This is true, for example, when deleting project "p1" while activeProjectId is also
		// "p1".
		final boolean isItemInUse = libraryType == LibraryType.PROJECT &&
			itemId.equals(activeProjectId);
		String title;
		String msg;
		Resources res = getResources();

		// This Realm is used only to build the texts and is closed once the switch ends.
		Realm realm = Realm.getDefaultInstance();
		switch (libraryType) {
			case DESIGN:
				Design design = RealmQueries.findDesignById(realm, itemId);
				item = design;
				title = design.getName();
				msg = res.getString(R.string.confirm_delete_msg_design);
				break;
			case PROJECT:
				Project project = RealmQueries.findProjectById(realm, itemId);
				item = project;
				title = project.getName();
				String designName = project.getDesign().getName();
				msg = res.getString(R.string.confirm_delete_msg_project_part1);
				// The project message is assembled from parts: the base text, then a note naming
				// the design if it cannot be deleted, then a note naming the project if it is the
				// active one.
				if (!project.isDesignDeletable()) {
					msg += String.format(res.getString(R.string.confirm_delete_msg_project_part2_no_delete_design), designName);
				}
				if (isItemInUse) {
					msg += String.format(res.getString(R.string.confirm_delete_msg_project_active), title);
				}
				break;
			// Any other type is logged and leaves title and message null.
			default:
				ErrorLogger.logError(new IllegalArgumentException(), "onCreateDialog: unexpected libraryType: %s", libraryType.toString());
				msg = null;
				title = null;
		}
		realm.close();

		// The format receives the lower-cased type title and the item name, for example "design"
		// and the design's name.
		title = String.format(res.getString(R.string.confirm_delete_title), libraryType.getTitle().toLowerCase(), title);

		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		builder.setTitle(title);
		builder.setMessage(msg);

		builder.setPositiveButton(R.string.delete, (dialog, which) -> deleteItem(libTypeF, isItemInUse, dialog, which));
		builder.setNegativeButton(R.string.cancel, (dialog, which) -> cancelDialog(dialog, which));

		AlertDialog d = builder.create();
		// When the dialog is shown, focus moves to the confirm button.
		d.setOnShowListener(dialog -> onDialogShown(dialog));

		return d;
	}

}
