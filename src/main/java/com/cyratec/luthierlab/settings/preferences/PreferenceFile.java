package com.cyratec.luthierlab.settings.preferences;

import com.cyratec.luthierlab.MyApplication;

/**
 * Each constant names a SharedPreferences file.
 */
public enum PreferenceFile {
    PROGRAM(buildFileName("program")),
    USER(buildFileName("user"));

    /**
     * For example, "user" becomes "user_preferences", or "user_preferences_test" during
     * instrumentation tests.
     */
    private static String buildFileName(String baseName) {
        // The name is fixed when the enum class loads, so the test check runs only once.
        String fileName = baseName + "_preferences";
        // use a different preference file for testing so that
        // we can have a different preference set for tests
        if (MyApplication.isInstrumentationTest())
            fileName += "_test";
        return fileName;
    }

    private final String fileName;

    PreferenceFile(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
