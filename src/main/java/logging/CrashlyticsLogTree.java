package logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import actionlog.ActionLog;
import timber.log.Timber;

/**
 * Accept log records and use them to:
 * 1. Write messages into logcat
 * 2. Shove the infirmation up to Crashlytics to help us fix crashes
 */
public class CrashlyticsLogTree extends Timber.Tree {
  public CrashlyticsLogTree(Context context) {
    ActionLog.initialize(context);
  }

  /**
   * Put the data in all the right places for firebase logs
   *
   * @param priority The priority of this entry
   * @param tag      The tag that exists already
   * @param message  The text of the message
   * @param t        If there's an exception, include it with the log
   */
  @Override
  @SuppressLint("LogNotTimber")
  protected void log(int priority,
                   String tag,
                   String message,
                   Throwable t) {

    // Only INFO, WARN, ERROR and ASSERT pass isLoggable(), so VERBOSE and DEBUG never reach logcat or
    // Crashlytics.
    if (isLoggable(tag, priority)) {
      FirebaseCrashlytics crashlytics =
          FirebaseCrashlytics.getInstance();

      String pref = null;
      switch (priority) {
        // ASSERT shares the ERROR path apart from the logcat call and prefix. Both record t, which
        // can be null when no throwable was given.
        case Log.ASSERT: //fall
        case Log.ERROR:
          if (priority == Log.ERROR) {
            Log.e("LL:", message);
            pref = "E/" + "LL:";
          } else {
            Log.wtf("LL:", message);
            pref = "WTF/" + "LL:";
          }
          crashlytics.recordException(t);
          break;
        case Log.WARN:
          Log.w("LL:", message);
          pref = "W/" + "LL:";
          break;
        case Log.INFO:
          Log.i("LL:", message);
          pref = "I/" + "LL:";
          break;
        // Any priority not listed leaves pref null, and the breadcrumb then starts with "null".
        default:
          break;
      }

      // Every accepted record is also sent as a Crashlytics breadcrumb, prefixed like a logcat
      // line, for example "W/LL: message".
      crashlytics.log(pref + " " + message);
    }
  }

  @Override
  protected boolean isLoggable(String tag, int priority) {
    return  ! ( priority == Log.VERBOSE || priority == Log.DEBUG );
  }
}
