/*
 * Media kinds, each paired with a directory name returned by getDirectory.
 */
package app.storage;

public enum MediaType {
    IMAGE("images"),
    VIDEO("videos"),
    AUDIO("audios");

    private String directory;

    MediaType(String directory) {
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }
}
