/*
 * Registers the three changelog tag formatters with the shared hub and shows changelog dialogs as
 * rich text from string resources. showChangeLog displays the full log through show, while
 * showWhatsNew returns early under instrumentation tests and otherwise marks its dialog show-once
 * and hands it to showIfNew.
 */
package changelog;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.R;

import changelogkit.ChangeLogHub;
import changelogkit.DialogBuilder;

public class ChangeLogs {
    public static void registerChanges() {
        // Each tag object is registered separately on the hub's single instance.
        ChangeLogHub.getInstance().register(new AddedChange());
        ChangeLogHub.getInstance().register(new ChangedChange());
        ChangeLogHub.getInstance().register(new FixedChange());
    }

    public static void showChangeLog(Context context) {
        String html = context.getResources().getString(R.string.change_log);
        DialogBuilder dialog = new DialogBuilder()
                .withText(html)
                .withRichText(true);

        dialog.show(context, true);
    }

    public static void showWhatsNew(AppCompatActivity activity) {
        // skip disrupting for tests
        if (MyApplication.isInstrumentationTest()) {
            return;
        }
        final String html = activity.getResources().getString(R.string.whats_new);
        DialogBuilder dialog = new DialogBuilder()
                .withText(html)
                .withRichText(true);
        dialog.setShowOnce(true);

        dialog.showIfNew(activity, false);
    }
}
