package com.cyratec.luthierlab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import analytics.Analytics;
import app.fonts.FontManager;

import changelog.ChangeLogs;
import logging.CrashlyticsLogTree;
import logging.FileLogTree;
import logging.ErrorLogger;

import app.navdrawer.PendingActiveProjectChange;

import com.cyratec.luthierlab.library.editor.EditorSession;
import com.cyratec.luthierlab.model.RealmSetup;
import com.cyratec.luthierlab.settings.preferences.PreferenceFile;

/**
 * Holds process-wide state: the single instance, analytics, and one-shot handoffs between
 * activities.
 */
@SuppressLint("Registered")
public class MyApplication extends Application
{
    private static MyApplication instance;
    private static Analytics analytics;
    private PendingActiveProjectChange pendingImport;
    private EditorSession pendingEditorState;

    /**
     * @return The app context for this application.
     */
    public static Context getAppContext()
    {
        // Valid only after onCreate has set instance; before that this throws
        // NullPointerException.
        return instance.getApplicationContext();
    }

    /**
     * @return True if was built for instrumentation testing vs running in non-test mode.
     */
    public static boolean isInstrumentationTest()
    {
        // The marker class is looked up by name, so only builds that include it count as
        // instrumentation tests.
        try
        {
            Class.forName("com.cyratec.luthierlab.InstrumentationTestIndicator");
            return true;
        }
        catch (ClassNotFoundException ignored)
        {   // don't care
        }
        return false;
    }

    public static void logEvent(String name, Bundle parms)
    {
        // Analytics is created last in onCreate; calls made before that would hit a null field.
        analytics.logEvent(name, parms);
    }

    public static void trackScreen(Activity activity, String screenName)
    {
        analytics.trackScreen(activity, screenName);
    }

    @Keep
    public static MyApplication getInstance()
    {
        return instance;
    }

    /**
     * Take any pending active project change, if it is still valid.
     *
     * @return The pending change or null.
     */
    public PendingActiveProjectChange takePendingImport()
    {
        // The pending change is cleared whether or not it is still valid, so a stale change is
        // dropped and never retried.
        PendingActiveProjectChange imp = null;
        if (pendingImport != null)
        {
            imp = pendingImport.isProjectValid() ? pendingImport : null;
            pendingImport = null;
        }
        return imp;
    }

    /**
     * Take any pending editor session, clearing it.
     *
     * @return The pending session or null.
     */
    public EditorSession takePendingEditorState()
    {
        EditorSession state = pendingEditorState;
        pendingEditorState = null;
        return state;
    }

    /**
     * Clear the user preferences file.
     */
    @SuppressLint("ApplySharedPref")
    @Keep
    public void clearUserPreferences()
    {
        // commit() writes synchronously so the cleared preferences are on disk when this returns.
        getSharedPreferences(PreferenceFile.USER.getFileName(), Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    public void setPendingImport(PendingActiveProjectChange pendingImport)
    {
        this.pendingImport = pendingImport;
    }

    public void setPendingEditorState(EditorSession pendingEditorState)
    {
        this.pendingEditorState = pendingEditorState;
    }

    /**
     * Sets up logging, the realm database, startup tasks, change logs and analytics.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set first so that the setup steps below can already use getAppContext().
        instance = this;

        // add file logging
        ErrorLogger.addTree(new FileLogTree(this));

        // add crash logging
        ErrorLogger.addTree(new CrashlyticsLogTree(this));

        // Setup Realm
        RealmSetup.initRealm(this);
        // prime startup tasks
        FontManager.init(this);

        ChangeLogs.registerChanges();

        analytics = new Analytics(this);
    }
}
