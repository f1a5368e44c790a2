/*
 * Gathers the app's diagnostic logging into static helpers. Every log variant ends in one Timber
 * INFO call. The crash reporter's user id and active-project key are set directly on Crashlytics.
 * initialize has to run before crash reports should carry the id; the log calls themselves need
 * nothing from it.
 */
package actionlog;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.settings.preferences.MyPreferences;

import java.util.UUID;

import timber.log.Timber;

/**
 * Log of user actions and screen changes. Each entry is an INFO record, so it lands in the log
 * file and, through the crash-report tree, as a breadcrumb of any later crash report.
 */
public final class ActionLog {
    private ActionLog() {
    }

    /**
     * Gives the crash reports a stable anonymous user id, made once and kept in the PROGRAM
     * preferences.
     */
    public static void initialize(Context context) {
        FirebaseCrashlytics.getInstance().setUserId(getCrashlyticsUserId(context));
    }

    /**
     * @return the anonymous crash-report user id, created and stored on first use.
     */
    public static String getCrashlyticsUserId(Context context) {
        MyPreferences preferences = new MyPreferences(context);
        // A null value means no id has been made yet. Once stored, the same id comes back on every
        // later call, so all reports from one install share it.
        String userId = preferences.crashlyticsUserId.get();
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.crashlyticsUserId.set(userId);
        }
        return userId;
    }

    /**
     * Tags later crash reports with the active project.
     */
    public static void setActiveProject(Project project) {
        FirebaseCrashlytics.getInstance().setCustomKey("active_project", project.getName());
    }

    public static void logBreadcrumb(String message) {
        Timber.i(message);
    }

    public static void log(String message) {
        Timber.i(message);
    }

    public static void log(Class<?> source, String message) {
        // Puts the caller's simple class name in front of the message, e.g. source Analytics and
        // message "event use_help" give "Analytics: event use_help".
        Timber.i("%s: %s", source.getSimpleName(), message);
    }

    public static void logAction(Class<?> source, String message) {
        // Writes the same record as log(source, message), and so does logForClass; the separate
        // names make no difference to the output.
        log(source, message);
    }

    public static void logForClass(Class<?> source, String message) {
        log(source, message);
    }
}
