/*
 * Hosts a two-page pager for editing the top and back brace layouts. A shared button bar picks the
 * edit mode, and an options menu toggles the grid and snap preferences. Page fragments come from
 * the nested adapter and are wired back to this host through onFragmentInstantiated; they then
 * read the mode, grid and snap settings from here. The mode is restored from saved state in
 * onActivityCreated, written back in onSaveInstanceState, and pushed to the button bar on resume
 * and in setMode. Button clicks change the mode only when the design is editable or the select
 * button was pressed; any other click asks to clone the design.
 */
package com.cyratec.luthierlab.tools.design.braces;

import android.content.SharedPreferences;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.navdrawer.navitems.NavItem_Tool;
import com.cyratec.luthierlab.tools.ToolPagerAdapter;

import help.HelpActivity;
import app.binding.GalriliaToolBinding;
import app.binding.TabPagerBinding;
import app.design.ui.GuidedDesignToolFragment;
import io.realm.RealmObject;
import app.library.LibraryDialog;
import logging.ErrorLogger;
import app.page.PageState;
import app.page.PageStateProvider;

/**
 * A design tool fragment to create a brace layout
 */
public class BracesFragment
        extends GuidedDesignToolFragment
        implements LibraryDialog.ItemClickListener, View.OnClickListener, ToolPagerAdapter.GalriliaPagerHost
{
    // **************
    // static methods
    // **************
    private static final NavItem_Tool navItem = NavItem_Tool.galrilia;

    /**
     * Exposes the same static nav item that getNavItem returns.
     */
    @NonNull
    @Keep
    public static NavItem_Tool getNavItem_forTesting() { return navItem; }

    /**
     * Use this factory method to create a new instance
     *
     * @param itemId The id of the current {@link Design} document
     * @return A new instance of fragment BracesFragment.
     */
    @NonNull
    @Keep
    public static BracesFragment newInstance(@Nullable String itemId, @Nullable PageState pageState)
    {
        // The item id and the optional page state travel in one arguments bundle; a null pageState
        // leaves only the item id entries.
        BracesFragment fragment = new BracesFragment();
        Bundle args = ItemIds.createItemIdBundle(itemId);
        if (pageState != null) {
            pageState.saveToBundle(args);
        }
        fragment.setArguments(args);
        return fragment;
    }

    // *****************
    // instance variable
    // *****************
    private HelpActivity activity;
    private GalriliaToolBinding binding;
    private GalriliaButtonBar buttonBar;
    /**
     * Assigned in onActivityCreated from the saved state and afterwards only through setMode.
     */
    private BraceEditMode mode;

    /**
     * Indexed by pager position: 0 is the top page, 1 the back page, matching the count of 2 used
     * by getPageCount and the adapter.
     */
    private final int [] tabTitleIds = new int []{ R.string.top, R.string.back };

    // ****************
    // override methods
    // ****************

    @Override
    public boolean isFocusable() {
        return false;
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public int getUsersGuideResId() { return R.string.href_galrilia_patterns; }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_galrilia_menu, menu);
        // Syncs the menu check marks with the stored preferences; onPreferencesChanged returns
        // early if optionsMenu is still null.
        onPreferencesChanged();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = inflateView(inflater, R.layout.fragment_braces, container);
        // get the galrilia button bar:
        binding = GalriliaToolBinding.bind(root);
        // buttonBar is only valid between onCreateView and onDestroyView; setMode, onPause and
        // onResume use it without a null check.
        buttonBar = binding.buttonBar;
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so they do not outlive the destroyed view.
        binding = null;
        buttonBar = null;
    }

    @NonNull
    BraceEditMode getMode() {
        return mode;
    }

    boolean isGridShown()
    {
        return myPreferences.showGrid.get();
    }

    void setMode(@NonNull BraceEditMode braceMode)
    {
        mode = braceMode;
        // The bar is updated before the page lookup, so the checked button follows the mode even
        // when no page fragment is found.
        buttonBar.setModeChecked(mode);

        if (mode.isDrawing())
        {
            // get the current fragment:
            int pagerPosition = tabController.getSelectedPosition();
            // The page at the selected position may not have been created yet; in that case the
            // selection is left as it is.
            BracesPageFragment pageFragment = (BracesPageFragment) tabController.getFragment(pagerPosition);
            if (pageFragment == null)
            {
                return;
            }
            // drawing modes drop the current selection:
            pageFragment.getBraceView().clearSelection();
            pageFragment.getBraceView().requestRedraw();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        @IdRes int id = item.getItemId();
        if (id == R.id.menu_show_grid)
        {
            // The new state is the inverse of the item's current check state. Storing it fires
            // onSharedPreferenceChanged, which redraws the pages for the grid key.
            boolean isChecked = !item.isChecked();
            item.setChecked( isChecked );
            myPreferences.showGrid.set( isChecked );
            return true;
        }
        if (id == R.id.menu_snap_to_brace)
        {
            boolean isChecked = !item.isChecked();
            item.setChecked( isChecked );
            myPreferences.snapToBrace.set( isChecked );
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // get the current fragment:
        int pagerPosition = tabController.getSelectedPosition();
        BracesPageFragment pageFragment = (BracesPageFragment) tabController.getFragment(pagerPosition);
        if (pageFragment != null) {
            // Drops touch events still queued for the visible brace view so they are not delivered
            // after the pause.
            pageFragment.getBraceView().cancelPendingInputEvents();
        }
        // These removals mirror the registrations in onResume, keeping the pair balanced across
        // pause and resume cycles.
        tabController.getAdapter().removeListener(this);
        buttonBar.setButtonOnClickListener(null);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-applies the checked state, since the button bar may have been rebuilt along with the
        // view.
        buttonBar.setModeChecked(mode);
        buttonBar.setButtonOnClickListener(this);
        tabController.getAdapter().addListener(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle)
    {
        // Guarded because mode is only assigned in onActivityCreated and setMode, and state can be
        // saved before that.
        if (mode != null)
        {
            mode.saveTo(bundle);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public TabPagerBinding getBinding() {
        // The pager binding lives inside the tool layout and is only available while the view
        // exists.
        return binding.pager;
    }

    @Override
    public BracesPagerAdapter createAdapter() {
        return new BracesPagerAdapter();
    }

    class BracesPagerAdapter extends ToolPagerAdapter
    {
        BracesPagerAdapter() {
            this(0);
        }

        BracesPagerAdapter(int startingPosition) {
            // Pages are child fragments of this host, so the child fragment manager owns them.
            super(getChildFragmentManager(), startingPosition);
        }

        @Override
        public Fragment getItem(int position)
        {
            int pageCount = getCount();
            // An out-of-range position is logged and falls back to the top page; for example,
            // position 2 yields the top page instead of throwing.
            if (position >= pageCount) {
                ErrorLogger.logException(new IndexOutOfBoundsException("Unexpected position: "+position));
                position = 0;
            }
            // Position 0 builds the top page; any other position, here only 1, builds the back
            // page.
            return BracesPageFragment.newInstance(position == 0, designId);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        protected int getFragmentName(int position) {
            return tabTitleIds[position];
        }
    }

    @Override
    public ToolPagerAdapter restoreAdapter(int startingPosition) {
        // Used when the pager is rebuilt, so it starts on the saved position instead of 0.
        return new BracesPagerAdapter(startingPosition);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // get the Activity as HelpActivity:
        activity = (HelpActivity) requireActivity();
        // Restores the edit mode saved by onSaveInstanceState.
        mode = BraceEditMode.fromBundle( savedInstanceState );
    }

    @NonNull
    @Override
    public NavItem_Tool getNavItem() {
        return navItem;
    }

    @Override
    public void onItemClick(@NonNull RealmObject pattern, String tag) {
        // forward the click to the current BracesPageFragment:
        BracesPageFragment pageFragment = (BracesPageFragment) tabController.getAdapter().getCurrentFragment();
        pageFragment.onItemClick(pattern, null);
    }

    boolean isSnapToBrace()
    {
        return myPreferences.snapToBrace.get();
    }

    @Override
    public void drawPage(@NonNull PdfDocument.Page page) {
        // get the page fragment for this page:
        int tabPosition = page.getInfo().getPageNumber();
        BracesPageFragment pageFragment = (BracesPageFragment) tabController.getFragment(tabPosition);
        if (pageFragment == null)
        {
            return;
        }
        pageFragment.drawPdfPage(page);
    }

    @Override
    public void onFragmentInstantiated(@NonNull Fragment pageFragment) {
        // set the parent fragment:
        BracesPageFragment bracesPageFragment = (BracesPageFragment) pageFragment;
        // Gives the page a direct reference to this host, which its getCurrentMode and
        // setModeOnParent rely on.
        bracesPageFragment.setParentFragment(this);
    }

    class BracesPageArgsFactory extends GuidedPendingEditHandler
    {
        @Override
        protected PageState applyState(@NonNull PageState initialPageState) {
            // store the current pager position:
            initialPageState.setCurrentPage( tabController.getSelectedPosition() );
            return initialPageState;
        }
    }

    @Override
    public PageStateProvider getStateProvider() {
        return new BracesPageArgsFactory();
    }


    @Override
    public void onClick(@NonNull View view)
    {
        int id = view.getId();
        // On a locked design only the select button changes the mode. Any other button sets the
        // bar back to select mode and asks to clone the design, passing the pending_edit_braces
        // action.
        if (design.isEditable(activity.getRealm())
                || BraceEditMode.isSelectButton(id))
        {
            setMode(BraceEditMode.fromButtonId(id));
        }
        else
        {
            // selection button not clicked and we're locked:
            // reset selection state and handle clone for edit:
            buttonBar.setModeChecked(BraceEditMode.SELECT_MODE);
            showConfirmClone("pending_edit_braces");

        }
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, String key)
    {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        // Only the show-grid key triggers a redraw, and only pages that have been created are
        // redrawn; other keys are left to the superclass.
        if (key.equals(requireContext().getResources().getString( R.string.pref_key_show_grid)))
        {
            // Reset the page display:
            // for each displayed fragment, request redraw:
            for (Fragment fragment : tabController.getFragments()) {
                ((BracesPageFragment) fragment).redrawBraces();
            }
        }
    }


    @Override
    protected void onPreferencesChanged()
    {
        // early exit if not in a valid state:
        Menu menu = this.optionsMenu;
        // The menu exists only after onCreateOptionsMenu, which calls this method, so earlier
        // preference changes are picked up then.
        if (menu == null) {
            return;
        }

        // findItem returns null for items the inflated menu lacks, so each lookup is checked.
        MenuItem item = menu.findItem(R.id.menu_show_grid);
        if (item != null) {
            item.setChecked( isGridShown() );
        }
        item = menu.findItem(R.id.menu_snap_to_brace);
        if (item != null) {
            item.setChecked( isSnapToBrace() );
        }

    }
}
