/*
 * Lists the file kinds the app can share. Each one pairs the extension that is appended to the
 * file name with the MIME type that ShareHelper.shareFile sets on the outgoing intent.
 */
package share;

/**
 * The kinds of file the app writes for sharing: the extension added to the file name and the MIME
 * type announced to the receiving app.
 */
public enum FileType {
    LLAB(".llab", "application/octet-stream"),
    PDF(".pdf", "application/pdf"),
    HTML(".html", "text/html"),
    STL(".stl", "model/stl");

    private final String extension;
    private final String mimeType;

    FileType(String extension, String mimeType) {
        this.extension = extension;
        this.mimeType = mimeType;
    }

    public String getExtension() {
        return extension;
    }

    public String getMimeType() {
        return mimeType;
    }
}
