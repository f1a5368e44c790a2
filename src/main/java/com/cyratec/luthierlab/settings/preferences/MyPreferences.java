/*
 * Wraps two private SharedPreferences files as typed preference objects: a program file for
 * internal state such as the active project id, Crashlytics user id and spectrum FFT select range,
 * and a user file for display and editing options. The constructor opens both files and then
 * builds every field, so all fields are ready once construction returns. User preferences take
 * their keys and defaults from resources, while program preferences use fixed key strings.
 */
package com.cyratec.luthierlab.settings.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.annotation.Keep;

import com.cyratec.luthierlab.R;

import info.metadude.android.typedpreferences.BooleanPreference;
import info.metadude.android.typedpreferences.FloatPreference;
import info.metadude.android.typedpreferences.StringPreference;

public class MyPreferences {

    public StringPreference activeProjectId;
    public StringPreference crashlyticsUserId;

    public BooleanPreference zoomToScreen;
    public BooleanPreference showContour;
    public BooleanPreference showCompensation;
    public BooleanPreference showGrid;
    public BooleanPreference snapToBrace;
    public FloatPreference spectrumFftSelectRange;
    public BooleanPreference makeNewProjectActive;

    /**
     * File names come from PreferenceFile, which adds a "_test" suffix during instrumentation
     * tests so tests use separate files.
     */
    private final SharedPreferences programPreferences;
    private final SharedPreferences userPreferences;
    private final Context context;

    public MyPreferences(Context context) {
        this.context = context;

        String progPrefsFilename = PreferenceFile.PROGRAM.getFileName();
        programPreferences = context.getSharedPreferences(progPrefsFilename, Context.MODE_PRIVATE);

        String userPrefsFilename = PreferenceFile.USER.getFileName();
        userPreferences = context.getSharedPreferences(userPrefsFilename, Context.MODE_PRIVATE);

        // Must run after both SharedPreferences fields are set, since each typed preference is
        // bound to one of them through getPrefsFor.
        initProjectPreferences();
        initUserPreferences();
    }

    /**
     * Any value other than USER, including null, selects the program file.
     */
    private SharedPreferences getPrefsFor(PreferenceFile filename) {
        return filename == PreferenceFile.USER ? userPreferences : programPreferences;
    }

    private BooleanPreference newBooleanPref(PreferenceFile whichFile, String prefKey,
                                     Boolean defaultValue) {
        return new BooleanPreference(getPrefsFor(whichFile), prefKey, defaultValue);
    }

    private FloatPreference newFloatPref(PreferenceFile whichFile, String prefKey, Float defaultValue) {
        return new FloatPreference(getPrefsFor(whichFile), prefKey, defaultValue);
    }

    /**
     * String preferences are always built with a null default.
     */
    private StringPreference newStringPref(PreferenceFile whichFile, String prefKey) {
        String defaultValue = null;
        return new StringPreference(getPrefsFor(whichFile), prefKey, defaultValue);
    }

    private void initProjectPreferences() {
        PreferenceFile whichFile = PreferenceFile.PROGRAM;
        activeProjectId =  newStringPref(whichFile, "active_project_id");
        crashlyticsUserId =  newStringPref(whichFile, "crashlytics_user_id");
        // Default select range is 0.05 when nothing has been stored.
        spectrumFftSelectRange = newFloatPref(whichFile, "spectrum_fft_select_range", 0.05f);
    }

    private void initUserPreferences() {
        PreferenceFile whichFile = PreferenceFile.USER;
        // Keys and defaults are read from resources so both can differ per resource configuration
        // without code changes.
        Resources res = context.getResources();

        zoomToScreen = newBooleanPref(whichFile,
                res.getString(R.string.pref_key_zoom_to_screen),
                res.getBoolean(R.bool.pref_default_zoom_to_screen));

        showContour = newBooleanPref(whichFile,
                res.getString(R.string.pref_key_show_contour),
                res.getBoolean(R.bool.pref_default_show_contour));

        showCompensation = newBooleanPref(whichFile,
                res.getString(R.string.pref_key_show_compensation),
                res.getBoolean(R.bool.pref_default_show_compensation));

        showGrid = newBooleanPref(whichFile,
                res.getString(R.string.pref_key_show_grid),
                res.getBoolean(R.bool.pref_default_show_grid));

        snapToBrace = newBooleanPref(whichFile,
                res.getString(R.string.pref_key_snap_to_brace),
                res.getBoolean(R.bool.pref_default_snap_to_brace));

        makeNewProjectActive = newBooleanPref(whichFile,
                res.getString(R.string.pref_key_make_new_project_active),
                res.getBoolean(R.bool.pref_default_make_new_project_active));
    }

    /**
     * Exposes the raw user file, for example for registering change listeners or direct edits.
     */
    public SharedPreferences getUserPreferences() {
        return userPreferences;
    }

    @SuppressLint("ApplySharedPref")
    @Keep
    public void clearUserPreferences() {
        // commit() writes synchronously and blocks until the data is on disk, unlike apply(); the
        // SuppressLint silences the lint warning about that, and @Keep stops code shrinking from
        // removing the method.
        userPreferences.edit().clear().commit();
    }
}
