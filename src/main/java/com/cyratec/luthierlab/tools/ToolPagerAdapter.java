/*
 * Base pager adapter for tool tabs. Each fragment the pager instantiates is recorded by its
 * position and announced to the registered GalriliaPagerHost listeners, so callers can reach the
 * pages that exist. The selected position is held here for TabController, which sets it on each
 * tab selection and reads it when saving and resuming.
 */
package com.cyratec.luthierlab.tools;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logging.ErrorLogger;

public abstract class ToolPagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled only by instantiateItem, so a position whose page the pager has not created yet has
     * no entry and getFragment returns null for it.
     */
    protected final HashMap<Integer, Fragment> fragments = new HashMap<>();
    final ArrayList<GalriliaPagerHost> listeners = new ArrayList<>();
    private int selectedPosition;

    protected ToolPagerAdapter(FragmentManager fm) {
        this(fm,0);
    }

    protected ToolPagerAdapter(FragmentManager fm, int initialFragmentPosition) {
        // Only the fragment of the current page is moved to resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.selectedPosition = initialFragmentPosition;
    }

    public void addListener(GalriliaPagerHost listener) {
        this.listeners.add(listener);
    }

    public Fragment getCurrentFragment() {
        return getFragment(getSelectedPosition());
    }

    int getSelectedPosition() {
        return this.selectedPosition;
    }

    protected Fragment getFragment(int position) {
        return this.fragments.containsKey(position) ? this.fragments.get(position) : null;
    }

    abstract protected int getFragmentName(int position);

    int getTabTitle(int position) {
        final int count = getCount();
        if (position >= count) {
            // With 3 pages, for example, position 5 is logged and the title of page 0 is returned.
            ErrorLogger.logException(new IndexOutOfBoundsException("getFragmentName: unexpected position: " + position));
            position = 0;
        }

        return getFragmentName(position);
    }

    ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> out = new ArrayList<Fragment>();
        // The order follows the iteration of the HashMap, which is not tied to page position.
        for (Map.Entry<Integer, Fragment> entry : fragments.entrySet()) {
            out.add(entry.getValue());
        }

        return out;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After recreation the superclass can return the fragment that the FragmentManager already
        // holds, so the map and the listeners are refreshed for restored pages too.
        Object ret = super.instantiateItem(container, position);
        Fragment fragment = (Fragment)ret;
        this.fragments.put(position, fragment);

        for (GalriliaPagerHost listener : listeners) {
            listener.onFragmentInstantiated(fragment);
        }

        return ret;
    }


    public void removeListener(GalriliaPagerHost listener) {
        this.listeners.remove(listener);
    }

    public interface GalriliaPagerHost {
        void onFragmentInstantiated(Fragment f);
    }

    void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
