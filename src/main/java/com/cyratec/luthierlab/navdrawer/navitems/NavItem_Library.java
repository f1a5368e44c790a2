/*
 * Defines the design and project library drawer entries as fixed instances, listed in that order
 * by getItems, both targeting the recyclerView view.
 */
package com.cyratec.luthierlab.navdrawer.navitems;

import androidx.annotation.Keep;

import com.cyratec.luthierlab.R;

import java.util.ArrayList;

@Keep
public class NavItem_Library extends NavItem {
    public static final NavItem_Library DESIGN_LIBRARY = new NavItem_Library(R.string.design_library, R.id.nav_design_library);
    public static final NavItem_Library PROJECT_LIBRARY = new NavItem_Library(R.string.project_library, R.id.nav_project_library);

    private static final ArrayList<NavItem_Library> navItems = new ArrayList<>();

    static {
        // Static initializers run in text order, so both constants already exist when added here.
        navItems.add(DESIGN_LIBRARY);
        navItems.add(PROJECT_LIBRARY);
    }

    private NavItem_Library(int nameId, int menuItemId) {
        super(nameId, menuItemId);
    }

    /**
     * Returns the shared list itself, so a caller changing it changes what every later caller
     * sees.
     */
    public static ArrayList<NavItem_Library> getItems() {
        return navItems;
    }

    public int getTargetViewId() { return R.id.recyclerView; }
}
