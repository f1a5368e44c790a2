package version;

import kotlin.KotlinVersion;

/**
 * Utility class to get a runtime version string.
 */
public final class RuntimeVersionProvider {

    /**
     * Returns the runtime version string, or null when its class is not available.
     */
    public static String getRuntimeVersion() {
        // Touching this field loads its class; when that class is absent the error is caught and
        // null is returned instead of failing.
        try {
            return KotlinVersion.CURRENT.toString();
        }
        catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
