/*
 * Maps every call one-to-one onto Timber: debug to d, log(String) and logMessage to i, logWarning
 * to w, and every other method, with or without a message, to e. Many names lead to the same call,
 * so picking one over another changes nothing in the output. Message and args are passed on as
 * Timber's format string and arguments.
 */
package logging;

import timber.log.Timber;

/**
 * Static entry points for the app's error and message logging. Every call goes to the planted
 * Timber trees (the file log and the crash-report tree), so throwables logged here reach the log
 * file and, at ERROR level, the crash reports.
 */
public final class ErrorLogger {
    /**
     * No instances; all methods are static.
     */
    private ErrorLogger() {
    }

    /**
     * Plants a tree that receives every later record.
     */
    public static void addTree(Timber.Tree tree) {
        // Trees must be planted before the first record; a record logged while no tree is planted
        // reaches no tree.
        Timber.plant(tree);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    /**
     * Logs at INFO, as logMessage does.
     */
    public static void log(String message) {
        Timber.i(message);
    }

    public static void logMessage(String message) {
        Timber.i(message);
    }

    public static void logWarning(String message) {
        Timber.w(message);
    }

    /**
     * The only method that logs a throwable at WARN rather than ERROR, so its records stay below
     * the ERROR level.
     */
    public static void logWarning(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }

    public static void log(Throwable t) {
        Timber.e(t);
    }

    public static void log(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void logException(Throwable t) {
        Timber.e(t);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void logError(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void logErrorf(Throwable t, String format, Object... args) {
        Timber.e(t, format, args);
    }

    public static void logExceptionFormatted(Throwable t, String format, Object... args) {
        Timber.e(t, format, args);
    }

    public static void logFormatted(Throwable t, String format, Object... args) {
        Timber.e(t, format, args);
    }

    public static void logFormattedException(Throwable t, String format, Object... args) {
        Timber.e(t, format, args);
    }

    public static void report(Throwable t) {
        Timber.e(t);
    }

    public static void reportException(Throwable t) {
        Timber.e(t);
    }

    public static void reportError(Throwable t) {
        Timber.e(t);
    }

    public static void reportError(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void reportWithMessage(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void reportUnsupported(Throwable t) {
        Timber.e(t);
    }
}
