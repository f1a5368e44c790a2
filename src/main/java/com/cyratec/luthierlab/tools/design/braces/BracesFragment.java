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
import bindings.BracesFragmentBinding;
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
        BracesFragment fragment = new BracesFragment();
        Bundle args = ItemIds.createItemIdBundle(itemId);
        if (pageState != null) {
            pageState.saveToBundle(args);
        }
        fragment.Q1(args);
        return fragment;
    }

    // *****************
    // instance variable
    // *****************
    private HelpActivity activity;
    private BracesFragmentBinding binding;
    private GalriliaButtonBar buttonBar;
    private BraceEditMode mode;

    private final int [] tabTitleIds = new int []{ R.string.top, R.string.back };

    // ****************
    // override methods
    // ****************

    @Override
    public boolean isTopBarHidden() {
        return false;
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public int getHelpResId() { return R.string.href_galrilia_patterns; }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_galrilia_menu, menu);
        updateMenuState();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = inflateView(inflater, R.layout.fragment_braces, container);
        // get the galrilia button bar:
        binding = BracesFragmentBinding.bind(root);
        buttonBar = binding.buttonBar;
        return root;
    }

    @Override
    public void M0() {
        super.M0();
        binding = null;
        buttonBar = null;
    }

    @NonNull
    BraceEditMode getMode() {
        return mode;
    }

    boolean isGridShown()
    {
        return preferences.showGrid.get();
    }

    void setMode(@NonNull BraceEditMode braceMode)
    {
        mode = braceMode;
        buttonBar.setModeChecked(mode);

        if (mode.isDrawing())
        {
            // get the current fragment:
            int pagerPosition = callback.getCurrentPosition();
            BracesPageFragment pageFragment = (BracesPageFragment) callback.getPageFragment(pagerPosition);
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
    public boolean T0(@NonNull MenuItem item)
    {
        @IdRes int id = item.getItemId();
        if (id == R.id.menu_show_grid)
        {
            boolean isChecked = !item.isChecked();
            item.setChecked( isChecked );
            preferences.showGrid.set( isChecked );
            return true;
        }
        if (id == R.id.menu_snap_to_brace)
        {
            boolean isChecked = !item.isChecked();
            item.setChecked( isChecked );
            preferences.snapToBrace.set( isChecked );
            return true;
        }
        return super.T0(item);
    }

    @Override
    public void V0()
    {
        super.V0();
        // get the current fragment:
        int pagerPosition = callback.getCurrentPosition();
        BracesPageFragment pageFragment = (BracesPageFragment) callback.getPageFragment(pagerPosition);
        if (pageFragment != null) {
            pageFragment.getBraceView().cancelPendingInputEvents();
        }
        callback.getPager().unregister(this);
        buttonBar.setButtonOnClickListener(null);
    }

    @Override
    public void a1()
    {
        super.a1();
        buttonBar.setModeChecked(mode);
        buttonBar.setButtonOnClickListener(this);
        callback.getPager().register(this);
    }

    @Override
    public void b1(@NonNull Bundle bundle)
    {
        if (mode != null)
        {
            mode.saveTo(bundle);
        }
        super.b1(bundle);
    }

    @Override
    public TabPagerBinding getTabPagerBinding() {
        return binding.tabPager;
    }

    @Override
    public BracesPagerAdapter createPagerAdapter() {
        return new BracesPagerAdapter();
    }

    class BracesPagerAdapter extends ToolPagerAdapter
    {
        BracesPagerAdapter() {
            this(0);
        }

        BracesPagerAdapter(int startingPosition) {
            super(F(), startingPosition);
        }

        @Override
        public Fragment createFragment(int position)
        {
            int pageCount = getCount();
            if (position >= pageCount) {
                ErrorLogger.logException(new IndexOutOfBoundsException("Unexpected position: "+position));
                position = 0;
            }
            return BracesPageFragment.newInstance(position == 0, designId);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        protected int getTitleRes(int position) {
            return tabTitleIds[position];
        }
    }

    @Override
    public ToolPagerAdapter createPagerAdapterAt(int startingPosition) {
        return new BracesPagerAdapter(startingPosition);
    }

    @Override
    public void z0(@Nullable Bundle savedInstanceState)
    {
        super.z0(savedInstanceState);
        // get the Activity as HelpActivity:
        activity = (HelpActivity) F1();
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
        BracesPageFragment pageFragment = (BracesPageFragment) callback.getPager().getCurrentFragment();
        pageFragment.onItemClick(pattern, null);
    }

    boolean isSnapToBrace()
    {
        return preferences.snapToBrace.get();
    }

    @Override
    public void drawPdfPage(@NonNull PdfDocument.Page page) {
        // get the page fragment for this page:
        int tabPosition = page.getInfo().getPageNumber();
        BracesPageFragment pageFragment = (BracesPageFragment) callback.getPageFragment(tabPosition);
        if (pageFragment == null)
        {
            return;
        }
        pageFragment.drawPdfPage(page);
    }

    @Override
    public void attachPage(@NonNull Fragment pageFragment) {
        // set the parent fragment:
        BracesPageFragment bracesPageFragment = (BracesPageFragment) pageFragment;
        bracesPageFragment.setParentFragment(this);
    }

    class BracesPageArgsFactory extends GuidedPendingEditHandler
    {
        @Override
        protected PageState createPageArgs(@NonNull PageState initialPageState) {
            // store the current pager position:
            initialPageState.setCurrentPage( callback.getCurrentPosition() );
            return initialPageState;
        }
    }

    @Override
    public PageStateProvider createPageStateProvider() {
        return new BracesPageArgsFactory();
    }


    @Override
    public void onClick(@NonNull View view)
    {
        int id = view.getId();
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
        if (key.equals(H1().getResources().getString( R.string.pref_key_show_grid)))
        {
            // Reset the page display:
            // for each displayed fragment, request redraw:
            for (Fragment fragment : callback.getPageFragments()) {
                ((BracesPageFragment) fragment).redrawBraces();
            }
        }
    }


    @Override
    protected void updateMenuState()
    {
        // early exit if not in a valid state:
        Menu menu = this.menu;
        if (menu == null) {
            return;
        }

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
