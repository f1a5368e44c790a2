/*
 * Turns analytics calls into log lines: each event or screen becomes one message passed to
 * ActionLog.log with Analytics as its source.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import actionlog.ActionLog;

/**
 * Usage analytics kept on the device: screens and events are written to the app's own action log
 * (log file and crash-report breadcrumbs). Nothing is sent over the network.
 */
public class Analytics {
    /**
     * @param context the application; the records need nothing from it, as they go to the
     *                process-wide log
     */
    public Analytics(Context context) {
    }

    /**
     * @param name   event name, e.g. "use_help"
     * @param params event parameters, or null for none
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder("event ").append(name);
        if (params != null) {
            // Bundle key order is not fixed, so parameters may appear in any order. E.g. name
            // "use_help" with topic=arches gives "event use_help topic=arches".
            for (String key : params.keySet()) {
                sb.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        ActionLog.log(Analytics.class, sb.toString());
    }

    /**
     * @param activity   the activity showing the screen
     * @param screenName the screen's name, or null when the screen has none
     */
    public void trackScreen(Activity activity, String screenName) {
        // A null screen name is printed as "null".
        ActionLog.log(Analytics.class,
                "screen " + screenName + " in " + activity.getClass().getSimpleName());
    }
}
