/*
 * Hosts the arches design tool as a pager with two tabs, top then back, each an ArchesPageFragment
 * that the inner adapter creates from the design id. A single show-contour preference drives both
 * pages. The menu item flips it, onSharedPreferenceChanged asks every page fragment to refresh
 * when that key changes, and onPreferencesChanged copies the stored value back into the menu check
 * mark. The selected tab is written into PageState by the args provider, and restoreAdapter starts
 * the adapter on a given page. PDF pages go to the page fragment whose tab index equals the page
 * number.
 */
package com.cyratec.luthierlab.tools.design.arches;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import app.binding.TabPagerBinding;
import app.binding.ToolPagerBinding;
import logging.ErrorLogger;
import app.page.PageState;
import app.page.PageStateProvider;
import app.design.ui.GuidedDesignToolFragment;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.navdrawer.navitems.NavItem_Tool;
import com.cyratec.luthierlab.tools.ToolPagerAdapter;

/**
 * Display arch shapes and their contour lines.
 *
 * Internal structure:
 *
 * 		ArchesFragment provides two ArchesPageFragments, one for the top and one for the back.
 *
 * 		ArchesPageFragment has ArchesPageView which does the actual calculations and draws the shapes.
 */
public class ArchesFragment extends GuidedDesignToolFragment {
    private static final NavItem_Tool navItem = NavItem_Tool.arches;
    private ToolPagerBinding binding;


	public static @Keep NavItem_Tool getNavItem_forTesting() {
        return navItem;
    }

	@SuppressWarnings("WeakerAccess")
	public static @Keep
    ArchesFragment newInstance(final String designId, final PageState pageState) {
		// pageState is optional; when given, it is written into the same arguments bundle as the
		// design id, so the new fragment can read both.
		final ArchesFragment fragment = new ArchesFragment();
		final Bundle args = ItemIds.createItemIdBundle(designId);
		if (pageState != null) { pageState.saveToBundle(args); }
		fragment.setArguments(args);
		return fragment;
	}


	// Hooks


	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.fragment_arches_menu, menu);
		// Brings the newly inflated contour item's check mark in line with the stored preference;
		// onPreferencesChanged does nothing while optionsMenu is null.
		onPreferencesChanged();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    final View content = inflateView(inflater, R.layout.fragment_arches, container);
	    binding = ToolPagerBinding.bind(content);
	    return content;
	}
	@Override public void onDestroyView() {
		super.onDestroyView();
		// After this, getBinding would dereference null until onCreateView binds a new view.
		binding = null;
	}


	boolean isContourShown() {
		return myPreferences.showContour.get();
	}


	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();
		if (id == R.id.menu_show_contour) {
			// The new state is the inverse of the current check mark: a checked item becomes
			// unchecked and false is stored. The pages are refreshed in onSharedPreferenceChanged,
			// not here.
			final boolean isChecked = !item.isChecked();
			item.setChecked(isChecked);
			myPreferences.showContour.set(isChecked);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public TabPagerBinding getBinding() {
		return binding.pager;
	}

	@Override
	public ToolPagerAdapter createAdapter() {
		return new ArchesPagerAdapter();
	}

	@Override
	public NavItem_Tool getNavItem() {
		return navItem;
	}

	@Override
	public ToolPagerAdapter restoreAdapter(final int currentPage) {
		return new ArchesPagerAdapter(currentPage);
	}

	@Override
	public void drawPage(final PdfDocument.Page page) {
		// The PDF page number is used directly as the tab index, so page 0 prints the top and page
		// 1 the back; a missing fragment leaves the page undrawn.
		final int pageIndex = page.getInfo().getPageNumber();
		final ArchesPageFragment pageFragment = (ArchesPageFragment) tabController.getFragment(pageIndex);
		if (pageFragment == null) { return; }
		pageFragment.printPage(page);
	}

	public boolean supportsPrinting() {
		return false;
	}

	@Override
	public PageStateProvider getStateProvider() {
		return new ArchesArgsProvider();
	}

	class ArchesArgsProvider extends GuidedPendingEditHandler {
		@Override
		protected PageState applyState(final PageState pageState) {
			// Records the selected tab so a later restore can reopen the same top or back page.
			pageState.setCurrentPage(tabController.getSelectedPosition());
			return pageState;
		}
	}


	@Override
	public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
		super.onSharedPreferenceChanged(prefs, key);
		final Resources resources = requireContext().getResources();
		// Only the show-contour key causes a refresh; the cast holds because the adapter below
		// creates nothing but ArchesPageFragment.
		if (key.equals(resources.getString(R.string.pref_key_show_contour))) {
			// Redraw every page with or without the contours.
			for (final Fragment pageFragment : tabController.getFragments()) {
				((ArchesPageFragment) pageFragment).refreshPageView();
			}
		}
	}

	class ArchesPagerAdapter extends ToolPagerAdapter {

		/**
		 * Tab titles by position, 0 top and 1 back, matching getCount and getItem.
		 */
		private final int[] labelIds = { R.string.top, R.string.back };

		ArchesPagerAdapter() { this(0); }

		ArchesPagerAdapter(final int currentPage) {
			super(getChildFragmentManager(), currentPage);
		}

		@Override
		public int getCount() {
			return 2;  // top, back
		}

		/** Creates a new pageFragment with the corresponding page number. */
		@Override public Fragment getItem(final int position) {
			// A position at or beyond the count is logged and replaced by 0, so it yields a top
			// page instead of throwing.
			int pageNum = position;
			if (pageNum >= getCount()) {
				ErrorLogger.log(new IndexOutOfBoundsException("Unexpected position: " + pageNum));
				pageNum = 0;
			}
			// create new page
			final boolean isTopView = (pageNum == 0);
			return ArchesPageFragment.newInstance(isTopView, designId);
		}

		@Override
		protected int getFragmentName(final int position) {
			return labelIds[position];
		}
	}

	@Override protected void onPreferencesChanged() {
		if (optionsMenu == null) { return; }
		final MenuItem menuItem = optionsMenu.findItem(R.id.menu_show_contour);
		if (menuItem != null) {
			menuItem.setChecked(isContourShown());
		}
	}

	@Override public int getPageCount() {
		// Equal to the adapter's two tabs.
		return 2;
	}

	@Override public int getUsersGuideResId(){
		return R.string.href_arches;
	}
}
