/*
 * Single settings drawer entry, created once as SETTINGS through the private constructor, whose
 * content goes into the platform root content view.
 */
package com.cyratec.luthierlab.navdrawer.navitems;

import androidx.annotation.Keep;

import com.cyratec.luthierlab.R;

@Keep
public class NavItem_Settings extends NavItem {
    public static final NavItem_Settings SETTINGS = new NavItem_Settings();

    private NavItem_Settings() {
         super(R.string.settings, R.id.nav_settings);
    }

    public int getContainerId() {
        return android.R.id.content;
    }
}
