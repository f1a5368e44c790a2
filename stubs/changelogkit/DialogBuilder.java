/*
 * Stand-in for the dialog builder of the change-log library ChangeLogs uses (the library is not
 * identified and not served here). Shows a change log in a dialog, as HTML with the registered
 * tags expanded, and remembers in SharedPreferences which text was seen, so that showIfNew shows
 * each new text only once.
 */
package changelogkit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.core.text.HtmlCompat;

public class DialogBuilder {
    private static final String PREFS_FILE = "changelog_dialog";
    private static final String KEY_SEEN = "seen_text_hash";

    private String text = "";
    private boolean richText;
    private boolean showOnce;

    public DialogBuilder withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * @param richText true to show the text as HTML with the registered tags expanded
     */
    public DialogBuilder withRichText(boolean richText) {
        this.richText = richText;
        return this;
    }

    /**
     * @param showOnce true to mark the text seen as soon as showIfNew shows it; otherwise it is
     *                 marked seen when the user closes the dialog with OK
     */
    public void setShowOnce(boolean showOnce) {
        this.showOnce = showOnce;
    }

    /**
     * @param cancelable whether back and a touch outside close the dialog
     */
    public void show(Context context, boolean cancelable) {
        createDialog(context, cancelable, false).show();
    }

    /**
     * Shows the dialog only if this text has not been seen yet.
     *
     * @param cancelable whether back and a touch outside close the dialog
     */
    public void showIfNew(Activity activity, boolean cancelable) {
        SharedPreferences preferences = getPreferences(activity);
        if (preferences.contains(KEY_SEEN) && preferences.getInt(KEY_SEEN, 0) == text.hashCode()) {
            return;
        }
        createDialog(activity, cancelable, !showOnce).show();
        if (showOnce) {
            markSeen(activity);
        }
    }

    private AlertDialog createDialog(Context context, boolean cancelable, boolean markSeenOnOk) {
        CharSequence message = richText
                ? HtmlCompat.fromHtml(ChangeLogHub.getInstance().render(context, text),
                        HtmlCompat.FROM_HTML_MODE_LEGACY)
                : text;
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (markSeenOnOk) {
                        markSeen(context);
                    }
                })
                .create();
    }

    private void markSeen(Context context) {
        getPreferences(context).edit().putInt(KEY_SEEN, text.hashCode()).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }
}
