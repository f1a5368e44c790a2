/*
 * Single help drawer entry, created once as HELP through the private constructor, whose content
 * goes into the platform root content view.
 */
package com.cyratec.luthierlab.navdrawer.navitems;

import androidx.annotation.Keep;

import com.cyratec.luthierlab.R;

@Keep
public class NavItem_Help extends NavItem {
    public static final NavItem_Help HELP = new NavItem_Help();

    private NavItem_Help() {
        super(R.string.help, R.id.nav_help);
    }

    public int getContainerId() {
        return android.R.id.content;
    }
}
