/*
 * Backs the library grid with a selectable list of Realm results and ties the selection to a
 * contextual action mode: selecting an item opens the mode, changing it refreshes the mode, and
 * clearing it ends the mode. The inner callback builds the menu and hides delete for items that
 * may not be deleted. It also opens the delete, rename and share dialogs, the guided tour or the
 * help page for the selected item. The activity calls back through exportItem, finishActionMode
 * and invalidateActionMode once its dialogs finish.
 */
package library;

import adapter.SelectableRealmAdapter;
import app.binding.CardDesignProjectBinding;
import app.library.dialog.DeleteItemDialog;
import app.library.dialog.RenameItemDialog;
import logging.ErrorLogger;
import share.ShareDialog;
import app.transfer.ExportTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.ItemHelper;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.utils.Utils;

import io.realm.RealmObject;
import io.realm.RealmResults;

public abstract class LibraryAdapter extends SelectableRealmAdapter
{
	protected final LibraryActivity activity;
	/**
	 * Non-null only while the contextual mode is open; set in selectItem and cleared in
	 * onDestroyActionMode.
	 */
	private ActionMode actionMode;

	protected abstract ActionModeCallback createActionModeCallback();
	protected abstract RecyclerView.ViewHolder createViewHolder(CardDesignProjectBinding binding);
	protected abstract int getUsersGuideSection();

	protected LibraryAdapter(Context context, RealmResults items) {
		super(items);
		// The context must be a LibraryActivity, or this cast throws ClassCastException.
		activity = (LibraryActivity) context;
	}

	public class ActionModeCallback implements ActionMode.Callback
	{
		@SuppressLint("RtlHardcoded")
		private GuidedTour createGuidedTour() {
			String libraryTitle = activity.getLibraryType().getTitle();
			String utilityName = libraryTitle.toLowerCase();
			Resources resources = activity.getResources();
			LibraryActivity activity = LibraryAdapter.this.activity;
			CoordinatorLayout coordinator = activity.binding.coordinator;
			// After a centred overview, the steps point at the action mode's menu items by
			// resource id and then at the add button.
			GuidedTour tour = new GuidedTour(activity, coordinator, 3);
			tour.addTextStepDetailed(
				String.format(resources.getString(R.string.library_overview), libraryTitle, utilityName),
				R.id.libraryLayout, Gravity.CENTER, true, 0.5f, 0.4f
			);
			tour.addTextStep(String.format(resources.getString(R.string.delete_selected), utilityName), R.id.delete_item, Gravity.BOTTOM);
			tour.addTextStep(String.format(resources.getString(R.string.edit_selected), utilityName), R.id.edit_design, Gravity.BOTTOM);
			tour.addTextStep(String.format(resources.getString(R.string.rename_selected), utilityName), R.id.rename_item, Gravity.BOTTOM);
			tour.addTextStep(String.format(resources.getString(R.string.share_selected), utilityName), R.id.share_item, Gravity.BOTTOM);
			tour.addTextStep(String.format(resources.getString(R.string.add_new), utilityName), R.id.fabAddItem, Gravity.TOP);
			return tour;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			String selectedId = getSelectedId();
			LibraryType libraryType = activity.getLibraryType();
			int menuItemId = menuItem.getItemId();
			if (menuItemId == R.id.delete_item) {
				DeleteItemDialog.newInstance(selectedId, libraryType).show(fragmentManager, "delete dialog");
			} else if (menuItemId == R.id.rename_item) {
				RenameItemDialog.newInstance(selectedId, libraryType).show(fragmentManager, "rename dialog");
			} else if (menuItemId == R.id.share_item) {
				String type = libraryType.getTitle();
				ShareDialog.newInstance(ItemHelper.getName(getSelectedItem()), type).show(fragmentManager, "share dialog");
			}
			else if (menuItemId == R.id.help_menu_guided_tour) {
				activity.startGuidedTour(createGuidedTour());
			}
			else if (menuItemId == R.id.help_menu_users_guide) {
				Utils.openHelpUrl(activity, getUsersGuideSection());
			}
			else {
				// Returning false leaves menu items not handled here to other handlers.
				return false;
			}
			return true;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.activity_library_cab_menu, menu);
			// Both menu resources go into one menu, which supplies the help entries handled in
			// onActionItemClicked.
			inflater.inflate(R.menu.help_menu, menu);
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Cleared so the next selectItem opens a new mode; the tour may have been started from
			// this mode's help entry, so it is stopped as well.
			actionMode = null;
			clearSelection();
			activity.stopGuidedTour();
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			RealmObject selectedItem = getSelectedItem();
			if (selectedItem == null) {
				// With nothing selected the menu is left unchanged.
				return false;
			}
			mode.setTitle(ItemHelper.getName(selectedItem));
			MenuItem item = menu.findItem(R.id.delete_item);
			boolean deletable = false;
			// A Design needs the Realm to decide whether it may be deleted, while a Project
			// decides alone; any other type is logged and keeps delete hidden.
			if (selectedItem instanceof Design) {
				deletable = ((Design) selectedItem).isDeletable(activity.getRealm());
			} else if (selectedItem instanceof Project) { 
				deletable = ((Project) selectedItem).isDeletable();
			} else {
				ErrorLogger.logFormatted(new IllegalArgumentException(), "onPrepareActionMode: unexpected realmItem: %s", selectedItem.getClass().toString());
			}
			item.setVisible(deletable);
			return true;
		}
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public void selectItem(String itemId) {
		super.selectItem(itemId);
		// Three cases follow. With no open mode, a selection starts one. With an open mode and a
		// selection, the mode is invalidated so onPrepareActionMode updates the title and the
		// delete entry. With an open mode and no selection, the mode is finished, which runs
		// onDestroyActionMode.
		if (actionMode == null) {
			if (hasSelection()) {
				actionMode = activity.startSupportActionMode(createActionModeCallback());
			}
		} else {
			if (hasSelection()) {
				actionMode.invalidate();
			} else {
				actionMode.finish();
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the item view itself.
		return createViewHolder(CardDesignProjectBinding.inflate(activity.getLayoutInflater(), parent, false));
	}

	void exportItem(String itemId) {
		// Passes both the requested item id and the currently selected id to the task.
		new ExportTask(activity, itemId, getSelectedId()).execute(new Uri[0]);
	}

	void finishActionMode() {
		// Expects an open mode, as after a delete confirmed from its menu.
		actionMode.finish();
	}

	void invalidateActionMode() {
		actionMode.invalidate();
	}
}
