/*
 * Drives a tab strip and a view pager taken from the host's binding, using an adapter that the
 * host creates or restores. setup must run first: it picks the adapter, adds one tab per page and
 * attaches the pager. Selecting a tab moves the pager and stores the position in the adapter.
 * onSaveInstanceState writes that position under "currentPage", setup passes it back to the host,
 * and onResume reselects it. The listener must be added before selectTab for the pager to follow.
 */
package com.cyratec.luthierlab.tools;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.binding.TabPagerBinding;

import app.page.BaseTourFragment;

public class TabController implements TabLayout.OnTabSelectedListener {


    private final TabControllerHost host;

    private ViewPager viewPager;

    private ToolPagerAdapter adapter;

    TabController(TabControllerHost host) {
        this.host = host;

    }

    private TabLayout getTabLayout() {
        return this.host.getBinding().tabLayout;
    }

    private void updatePagerFocusable() {
        // The pager must be a NonSwipeableViewPager. Its focusability follows whatever the host
        // reports, on each tab selection and on each resume.
        boolean focusable = host.isFocusable();
        ((NonSwipeableViewPager)viewPager).setFocusable_andDescendantFocusability(focusable);
    }

    //////////////
    //
    // interface to controller methods
    public ToolPagerAdapter getAdapter() {
        return adapter;
    }
    /**
     * These accessors need setup to have created the adapter first.
     */
    public int getSelectedPosition() {
        return this.adapter.getSelectedPosition();
    }
    public BaseTourFragment getFragment(int position) {
        return (BaseTourFragment)this.adapter.getFragment(position);
    }
    public ArrayList<Fragment> getFragments() {
        return this.adapter.getFragments();
    }



    //////////////////

    // the savedInstanceState state is used to restore Adapter with currentPosition
    public void setup(Bundle savedInstanceState) {
        // restore the adapter or create it
        if (savedInstanceState == null) {
            // When setup runs again without saved state, the existing adapter is reused and keeps
            // its fragments and selected position.
            if (adapter == null) {
                // freshly created
                adapter = this.host.createAdapter();
            }
        } else {
            // create Adapter and select tab position
            int currentPage = savedInstanceState.getInt("currentPage");
            // A saved "currentPage" of 2, for example, asks the host for an adapter that starts on
            // page 2.
            adapter = this.host.restoreAdapter(currentPage);
        }

        final TabLayout tabLayout = getTabLayout();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        for (int i = 0; i < adapter.getCount(); i++) {
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(this.adapter.getTabTitle(i));
            tabLayout.addTab(tab);
        }

        // retrieve pager view from the binding
        this.viewPager = this.host.getBinding().pager;

        // attach adapter (or re-attach adapter)
        viewPager.setAdapter(adapter);
    }

    public void onResume() {

        updatePagerFocusable();

        // Reselects the stored page so the pager shows it after a resume. If that tab is already
        // selected, TabLayout reports a reselection, which this class ignores.
        selectTab(adapter.getSelectedPosition());
    }



    public void onSaveInstanceState(Bundle outState) {
        if (adapter != null) {
            outState.putInt("currentPage", adapter.getSelectedPosition());
        }
    }

    public void addListener() {
        this.getTabLayout().addOnTabSelectedListener(this);
    }

    public void removeListener() {
        this.getTabLayout().removeOnTabSelectedListener(this);
    }

    public void selectTab(int position) {
        // selecting the tab will call back to onTabSelected
        TabLayout tabLayout = getTabLayout();
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // An out-of-range position yields no tab, and then nothing happens.
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int startPosition = tab.getPosition();
        viewPager.setCurrentItem(startPosition);

        // remember currentPosition of the viewPager
        adapter.setSelectedPosition(startPosition);

        updatePagerFocusable();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public interface TabControllerHost {
        ToolPagerAdapter createAdapter();
        ToolPagerAdapter restoreAdapter(int currentPage);
        boolean isFocusable();
        TabPagerBinding getBinding();

    }
}
