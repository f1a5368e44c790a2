/*
 * Base for navigation drawer entries, holding a name string resource ID and the menu item ID
 * matched against drawer selections.
 */
package com.cyratec.luthierlab.navdrawer.navitems;

public abstract class NavItem {
    private final int nameId;
    final int menuItemId;

    NavItem(int nameId, int menuItemId) {
        this.nameId = nameId;
        this.menuItemId = menuItemId;
    }

    public int getMenuItemId() {
        return menuItemId;
    }

    public int getNameId() {
        return nameId;
    }
}
