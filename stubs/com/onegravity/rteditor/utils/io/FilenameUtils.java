package com.onegravity.rteditor.utils.io;

/*
 * Stand-in for com.onegravity.rteditor.utils.io.FilenameUtils of the 1gravity Android-RTEditor
 * library (its copy of the commons-io helper), which is not served by Maven Central. Both '/' and
 * '\' count as folder separators.
 */
public class FilenameUtils {

    private static int indexOfLastSeparator(String filename) {
        return Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
    }

    private static int indexOfExtension(String filename) {
        int dot = filename.lastIndexOf('.');
        return dot > indexOfLastSeparator(filename) ? dot : -1;
    }

    /**
     * The name without folders and without extension: "a/b/c.txt" gives "c".
     */
    public static String getBaseName(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = indexOfExtension(filename);
        String name = dot < 0 ? filename : filename.substring(0, dot);
        return name.substring(indexOfLastSeparator(name) + 1);
    }

    /**
     * The extension without the dot, or an empty string: "a/b/c.txt" gives "txt".
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = indexOfExtension(filename);
        return dot < 0 ? "" : filename.substring(dot + 1);
    }
}
