package logging;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Each instance appends to one shared file under the no-backup directory. If that directory cannot
 * be made, logFile stays null and every record is silently dropped.
 */
public class FileLogTree extends TaggedLogTree {
  private File logFile;

  /**
   * Make a new logger that saves to a file
   *
   * @param context used to find the log directory
   */
  public FileLogTree(Context context) {

    File root = getLogDirectory(context);
    if (root == null) {
      Timber.e(new RuntimeException("Could not create log file path"));
      return;
    }

    logFile = new File(root, "logfile.txt");
    // Move an oversized log aside so a new one is started
    if (logFile.length() > 50000) {
      File old = new File(logFile.getParent(), "logfile_old.txt");
      if (!new File(logFile.toURI()).renameTo(old)) {
        Timber.e(new RuntimeException("Error renaming log file"));
      }
    }
  }

  /**
   * Find the current log file, or the previous one if there is no current one
   *
   * @param context program context
   * @return the log file, or null if none exists
   */
  public static File getLogFile(Context context) {
    // The root may be null here. The File(File, String) constructor then treats the name as a
    // relative path.
    File root = getLogDirectory(context);
    File file = new File(root, "logfile.txt");
    if (!file.exists()) {
      file = new File(root, "logfile_old.txt");
    }
    if (!file.exists()) {
      return null;
    }
    return file;
  }

  /**
   * @param context program context
   * @return the directory where the log file lives
   */
  public static File getLogDirectory(Context context) {
    // This is called on every construction and lookup. It succeeds when the directory already
    // exists or was just created.
    File root = new File(context.getNoBackupFilesDir(), "log");
    if (root.exists() || root.mkdirs()) {
      return root;
    }
    Timber.e(new RuntimeException("getLogFilePath: failed to make path"));
    return null;
  }

  /**
   * Write a formatted string with some caller info into a file
   *
   * @param priority Log priority to record
   * @param tag      tag for the error
   * @param message  message to include
   * @param t        the error to record
   */
  @Override
  protected void log(int priority,
                   String tag,
                   String message,
                   Throwable t) {
    try {
      // Each record starts on a fresh line with a local-format timestamp, then two tabs and the
      // tag, then the message on its own line. The throwable t is never written.
      String logMessage = "\n" + new SimpleDateFormat("E MMM dd yyyy 'at' hh:mm:ss aaa",
          Locale.getDefault()).format(new Date()) + "\t\t"
          + tag
          + "\n"
          + message;

      if (logFile != null) {
        // The file is opened in append mode and closed per record, so no handle outlives a call. A
        // failure before close leaves the writer unclosed and is only reported.
        FileWriter fileWriter = new FileWriter(logFile, true);
        fileWriter.append(logMessage);
        fileWriter.flush();
        fileWriter.close();
      }
    }
    catch (Exception e) {
      Log.e("FileLogTree", "Error writing into log file : " + e.toString(), e);
    }
  }
}
