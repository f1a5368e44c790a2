/*
 * Offers report, which passes a context and a throwable on with a fixed log type and returns the
 * boolean result.
 */
package util2;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

public final class CrashReporter {
    public static boolean report(Context context, Throwable t) {
        return addToDropBox(context, t, 536870912);
    }

    private static boolean addToDropBox(Context context, Throwable t, int logType) {
        // A null argument makes checkNotNull throw. That exception is caught and logged under the
        // tag "CrashUtils", and both paths return false.
        try {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(t);
            return false;
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
            return false;
        }
    }

}
