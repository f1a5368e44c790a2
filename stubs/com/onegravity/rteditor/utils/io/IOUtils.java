package com.onegravity.rteditor.utils.io;

import java.io.Closeable;
import java.io.IOException;

/*
 * Stand-in for com.onegravity.rteditor.utils.io.IOUtils of the 1gravity Android-RTEditor library
 * (its copy of the commons-io helper), which is not served by Maven Central.
 */
public class IOUtils {

    /**
     * Closes the stream, reader or file if there is one, ignoring a failure to close it.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more can be done with it
            }
        }
    }
}
