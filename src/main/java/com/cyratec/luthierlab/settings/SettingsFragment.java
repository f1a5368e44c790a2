package com.cyratec.luthierlab.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.utils.Utils;

/**
 * Settings screen that adds the shared help menu to the action bar.
 */
public class SettingsFragment extends MyPreferenceActivity.SettingsFragmentBase {

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Inflate the menu, this adds items to the action bar if it is present.
        inflater.inflate(R.menu.help_menu, menu);

        // The shared help menu also carries a guided-tour item, which does not apply here.
        MenuItem guidedTourMenuItem = menu.findItem(R.id.help_menu_guided_tour);
        // the guided tour item is hidden on this screen
        guidedTourMenuItem.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The users-guide item opens the help page for this screen. Any other item goes to the
        // superclass.
        if (id == R.id.help_menu_users_guide) {
            Utils.openHelpUrl(requireActivity(), R.string.href_settings);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The superclass call must come first so the preferences are stored in the USER file.
        super.onCreatePreferences(savedInstanceState, rootKey);

        setPreferencesFromResource(R.xml.prefs_settings, rootKey);

        // set this so we receive onCreateOptionsMenu() calls for the help menu
        setHasOptionsMenu(true);
    }
}
