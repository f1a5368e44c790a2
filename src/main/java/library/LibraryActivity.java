/*
 * Shows a grid of cards for one LibraryType, using the adapter from createAdapter; a subclass must
 * assign libraryType before this onCreate runs. onCreate opens a Realm instance, which onDestroy
 * releases. It then selects an item, either restored from saved state or named by the launch
 * intent. The add, rename, delete, share and picker dialogs report back through the listener
 * methods, which scroll the grid and refresh or end the adapter's action mode.
 */
package library;

import app.binding.LibraryBinding;
import actionlog.ActionLog;
import app.library.dialog.AddItemDialog;
import app.library.dialog.DeleteItemDialog;
import app.library.dialog.NameEditDialog;
import logging.ErrorLogger;
import app.library.LibraryDialog;
import help.PreferencesHolder;
import share.ShareDialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.HelpMenuActivity;
import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.ItemHelper;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.settings.preferences.MyPreferences;
import com.cyratec.luthierlab.utils.Utils;

import io.realm.Realm;
import io.realm.RealmObject;

public abstract class LibraryActivity extends HelpMenuActivity
	implements RealmProvider,
			   PreferencesHolder,
			   NameEditDialog.NameEditListener,
			   DeleteItemDialog.DeleteListener,
			   LibraryDialog.ItemClickListener,
			   ShareDialog.ExportListener
{
	/**
	 * Default Realm instance opened in onCreate and closed in onDestroy, and shared with dialogs
	 * and the adapter through getRealm.
	 */
	protected Realm realm;
	private MyPreferences preferences;
	protected LibraryType libraryType;
	private RecyclerView recyclerView;
	private LibraryAdapter adapter;
	/**
	 * True when a fresh launch's intent carried an item id; it decides how the Up button leaves
	 * the screen.
	 */
	private boolean launchedWithItem;
	/**
	 * Package-visible so the adapter's action mode tour can reach the coordinator; set to null in
	 * onDestroy.
	 */
	LibraryBinding binding;

	/**
	 * Gives the tour's card step its target; with an empty grid the first visible position is
	 * RecyclerView.NO_POSITION, so no view is found and null comes back.
	 */
	private View getFirstVisibleCard() {
		GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
		if (layoutManager == null) {
			ErrorLogger.log(new RuntimeException("getFirstVisibleCard: layout manager is null"));
			return null;
		}
		return layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		binding = LibraryBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		setSupportActionBar(binding.toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		binding.addItemButton.setOnClickListener(view -> showAddDialog(view));

		preferences = new MyPreferences(this);
		realm = Realm.getDefaultInstance();
		recyclerView = binding.contentLibrary.recyclerView;
		// Reads libraryType here, so it must already be set. GridLayoutManager rejects a span
		// count below one, hence the floor of one column on narrow screens.
		int columnCount = Utils.getColumnCount(this, libraryType.getCardWidthResId(), R.dimen.card_padding);
		recyclerView.setLayoutManager(new GridLayoutManager(this, Math.max(1, columnCount)));
		adapter = createAdapter();
		recyclerView.setAdapter(adapter);
		// A recreated activity restores the selection saved in onSaveInstanceState; only a fresh
		// start looks at the intent.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("selected_item_id")) {
				String itemId = savedInstanceState.getString("selected_item_id");
				adapter.selectItem(itemId);
				scrollToPosition(adapter.getSelectedPosition());
			}		
		} else {
			String itemId = ItemIds.getItemId(getIntent());
			launchedWithItem = itemId != null;
			if (launchedWithItem) {
				adapter.selectItem(itemId);
				scrollToPosition(adapter.getSelectedPosition());
				String itemName = ItemHelper.getName(adapter.getSelectedItem());
				String message = getResources().getString(R.string.item_imported_msg);
				// libraryType formats through its toString, so a Design import shows the title
				// "Design" next to the item's name.
				Utils.showSnackbar(this, String.format(message, libraryType, itemName));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each Realm.getDefaultInstance call has to be matched by a close, or the instance stays
		// open.
		realm.close();
		recyclerView.setAdapter(null);
		binding = null;
	}

	private void showAddDialog(View view) {
		AddItemDialog.newInstance(libraryType).show(getSupportFragmentManager(), "add item");
	}

	protected abstract LibraryAdapter createAdapter();

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// When opened straight onto an item, nothing may lie below this screen, so the main
			// screen is started first if this is the task root.
			if (launchedWithItem) {
				if (isTaskRoot()) {
					startActivity(new Intent(getApplicationContext(), MainActivity.class));
				}
				finish();
			} else {
				NavUtils.navigateUpFromSameTask(this);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		ActionLog.log(getClass(), "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		ActionLog.log(getClass(), "onResume");
		MyApplication.trackScreen(this, libraryType.getTitle() + " Library");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		String selectedItemId = adapter.getSelectedId();
		// Nothing is stored without a selection, which is why onCreate checks containsKey before
		// restoring.
		if (selectedItemId != null) {
			outState.putString("selected_item_id", selectedItemId);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onExportRequested(String itemId) {
		adapter.exportItem(itemId);
	}

	public LibraryType getLibraryType() {
		return libraryType;
	}

	private void scrollToPosition(int position) {
		recyclerView.scrollToPosition(position);
	}

	@Override
	public void onItemRenamed(RealmObject item) {
		scrollToPosition(adapter.getPosition(item));
		adapter.invalidateActionMode();
	}

	@Override
	public void onItemAdded(RealmObject item) {
		// A Design added while this is the project library is not scrolled to or selected here,
		// though a showing "picker dialog" still moves to it.
		if (! (libraryType.equals(LibraryType.PROJECT) && item instanceof Design)) {
			scrollToPosition(adapter.getPosition(item));
			String id = ItemHelper.getId(item);
			adapter.selectItem(id);
		}
		LibraryDialog picker = (LibraryDialog) getSupportFragmentManager().findFragmentByTag("picker dialog");
		if (picker != null) {
			picker.scrollToItem(item);
		}
	}

	@Override
	public void onItemDeleted() {
		adapter.finishActionMode();
	}

	@Override
	public void onItemClick(RealmObject item, String tag) {
		// Forwards the click with a null tag to the fragment registered under the given tag;
		// nothing happens if no such fragment is showing.
		LibraryDialog.ItemClickListener listener = (LibraryDialog.ItemClickListener) getSupportFragmentManager().findFragmentByTag(tag);
		if (listener != null) {
			listener.onItemClick(item, null);
		}
	}

	@Override
	public Realm getRealm() {
		return realm;
	}

	@Override
	public MyPreferences getPreferences() {
		return preferences;
	}

	@Override
	public int getUsersGuideResId() {
		return libraryType.getHrefResId();
	}

	@Override
	@SuppressLint("RtlHardcoded")
	public GuidedTour createGuidedTour() {
		String libraryTitle = getLibraryType().getTitle();
		String utilityName = libraryTitle.toLowerCase();
		Resources resources = getResources();
		// Steps cover the whole layout, the first visible card and the add button, naming the
		// library in lower case, such as "design".
		GuidedTour tour = new GuidedTour(this, binding.coordinator, 3);
		tour.addViewTextStepDetailed(
			String.format(resources.getString(R.string.library_overview), libraryTitle, utilityName),
			binding.coordinator, Gravity.CENTER, true, 0.5f, 0.4f
		);
		tour.addViewTextStep(String.format(resources.getString(R.string.library_card), utilityName), getFirstVisibleCard(), Gravity.RIGHT);
		tour.addViewTextStep(String.format(resources.getString(R.string.add_new), utilityName), binding.addItemButton, Gravity.TOP);
		return tour;
	}
}
