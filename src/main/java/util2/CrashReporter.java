package util2;

import android.content.Context;
import android.util.Log;

public final class CrashReporter {
    public static boolean report(Context context, Throwable t) {
        return addToDropBox(context, t, 536870912);
    }

    /**
     * Always returns false, whether the calls succeed or throw. Exceptions are logged, never
     * rethrown.
     */
    private static boolean addToDropBox(Context context, Throwable t, int logType) {
        try {
            r1.b_2.h(context);
            r1.b_2.h(t);
            return false;
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
            return false;
        }
    }

}
