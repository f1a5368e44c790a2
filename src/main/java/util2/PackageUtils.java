/*
 * Tells whether an installed package is in the stopped state by reading its application flags
 * through the Play services package manager wrapper.
 */
package util2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.Wrappers;

public class PackageUtils {
    public static boolean isPackageStopped(Context context, String packageName) {
        "com.google.android.gms".equals(packageName);
        try {
            // 0x200000 is ApplicationInfo.FLAG_STOPPED
            return ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0)).flags & 0x200000) != 0;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // A package that is not installed counts as not stopped.
            return false;
        }
    }
}
