/*
 * Hosts either the settings or the help preference fragment, chosen by the integer "pref_type"
 * intent extra that holds a PageType ordinal, defaulting to SETTINGS when absent. The chosen page
 * type also labels the pause and resume action log entries and names the tracked screen. Both
 * fragments extend SettingsFragmentBase, which makes them store their values in the user
 * preference file.
 */
package com.cyratec.luthierlab.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.preference.PreferenceFragmentCompat;

import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.settings.preferences.PreferenceFile;

import actionlog.ActionLog;
import logging.ErrorLogger;

public class MyPreferenceActivity extends androidx.appcompat.app.AppCompatActivity {

    private PageType pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        // The extra is an ordinal, so senders pass PageType.X.ordinal(); for example 1 selects
        // HELP, and reordering the enum would change what each sent value means.
        int intPageType = getIntent().getIntExtra("pref_type", PageType.SETTINGS.ordinal());
        pageType = PageType.values()[intPageType];

        SettingsFragmentBase fragment = null;
        int titleRes = 0;
        switch (pageType) {
            case SETTINGS:
                fragment = new SettingsFragment();
                titleRes = R.string.settings;
                break;
            case HELP:
                fragment = new HelpFragment();
                titleRes = R.string.help;
                break;
            default:
                ErrorLogger.logError(new RuntimeException("onCreate: unexpected prefType: " + pageType));
                pageType = PageType.SETTINGS;
                return;
        }
        // The fragment replaces the activity's content view, so no layout file is needed.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();

        setTitle(titleRes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        // The Up arrow behaves like Back, returning to whatever started this activity.
        if (id == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();

        ActionLog.log(getClass(), pageType + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        ActionLog.log(getClass(), pageType + " onResume");
        // name() gives the enum constant text, such as "HELP", as the screen name.
        MyApplication.trackScreen(this, pageType.name());
    }

    public enum PageType {
        SETTINGS,
        HELP
    }

    /**
     * Subclasses must call this before setPreferencesFromResource, because the shared preferences
     * name has to be set before the XML is inflated.
     */
    static abstract class SettingsFragmentBase extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // set the 'user' preferences file as the default for these preferences
            String fileName = PreferenceFile.USER.getFileName();
            getPreferenceManager().setSharedPreferencesName(fileName);
        }
    }

}
