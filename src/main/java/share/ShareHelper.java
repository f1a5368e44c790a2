/*
 * Gives share code a cache folder to write files into and sends a finished file to other apps. The
 * file is turned into a FileProvider content URI, wrapped in an ACTION_SEND intent with its kind's
 * MIME type, and offered through the system chooser.
 */
package share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.cyratec.luthierlab.R;

import java.io.File;

/**
 * Writes shared files into one directory under the app cache (exposed by the FileProvider as
 * "share") and hands them to other apps through the system share chooser.
 */
public class ShareHelper {
    /**
     * Must match the provider declared in the manifest.
     */
    public static final String AUTHORITY = "com.cyratec.luthierlab.fileprovider";
    private static final String SHARE_DIRECTORY = "share";

    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * The directory shared files are written to; created when missing.
     */
    public File getDirectory() {
        File directory = new File(context.getCacheDir(), SHARE_DIRECTORY);
        // The result of mkdirs is ignored. It is false also when the folder already exists, and
        // the same File is returned in both cases.
        directory.mkdirs();
        return directory;
    }

    /**
     * Offers the file to other apps with the MIME type of its kind; the receiver gets read access
     * to the content URI only.
     */
    public void shareFile(File file, FileType fileType) {
        // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the paths
        // the provider is configured to serve.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(fileType.getMimeType());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The file name, such as "body.pdf", is offered as the subject to apps that use one, such
        // as e-mail.
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(intent, context.getResources().getString(R.string.share));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs NEW_TASK,
            // otherwise startActivity throws.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
