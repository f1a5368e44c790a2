/*
 * Checks the app's help paths using Robolectric's shadow package manager and its queue of started
 * intents. Browsers and e-mail apps are faked by registering an activity with a matching intent
 * filter. Each link or menu action is then checked by popping the next started intent and
 * comparing its action and data. Settings and help are MyPreferenceActivity screens whose rows are
 * found by title and tapped. The settings switches are compared with the typed preferences that
 * the tools read. With no matching app installed, no intent may be started and a snackbar text
 * must show instead.
 */
package com.cyratec.luthierlab.shell;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.settings.MyPreferenceActivity;
import com.cyratec.luthierlab.settings.preferences.MyPreferences;
import com.cyratec.luthierlab.support.AppRobot;

import info.metadude.android.typedpreferences.BooleanPreference;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Help: the home page's links, the settings and help screens, the change log from Help
 * and the users guide section of each screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone screen tall enough for every row
public class HelpTest {

    /**
     * Base of the users guide address; each screen appends its own section anchor after the '#'.
     */
    private static final String GUIDE = "https://example.com/guide/users-guide.html#";

    @Test
    public void homePageLinksOpenTheBrowserOrSayThereIsNone() throws Exception {
        MainActivity main = AppRobot.startApp();
        // the home page offers no tour or guide of its own
        assertFalse(toolbar(main).getMenu().findItem(R.id.menu_help).isVisible());

        // no browser installed: a snackbar says so
        AppRobot.click(main.findViewById(R.id.linkGSG));
        // Nothing was started, because no installed activity can handle the view intent yet.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The return value is unused here: finding the text in the decor view is itself the check.
        AppRobot.withText(main.getWindow().getDecorView(), main.getString(R.string.no_browser_app));

        installBrowser(main);
        AppRobot.click(main.findViewById(R.id.linkGSG));
        // Each click must start exactly one intent, and assertBrowsed pops it, so the next check
        // sees only the next click's intent.
        assertBrowsed(main, main.getString(R.string.url_getting_started));
        AppRobot.click(main.findViewById(R.id.linkAppLogo));
        assertBrowsed(main, main.getString(R.string.url_website));
    }

    @Test
    public void usersGuideOpensTheSectionOfTheScreenOnShow() throws Exception {
        MainActivity main = AppRobot.startApp();
        installBrowser(main);
        int[] tools = {R.id.nav_shape, R.id.nav_arches, R.id.nav_galrilia, R.id.nav_fretboard, R.id.nav_notes,
                R.id.nav_chladni, R.id.nav_spectrumAnalyzer, R.id.nav_toneGenerator};
        String[] sections = {"shape", "arches", "braces", "fretboard", "notes", "chladni-patterns", "spectrum-analyzer",
                "tone-generator"};
        // tools and sections are parallel arrays: the i-th tool must open the guide at the i-th
        // anchor. For example, nav_galrilia at index 2 must open the braces section.
        for (int i = 0; i < tools.length; i++) {
            AppRobot.drawer(main, tools[i]);
            // The menu action is performed directly, without the overflow, and idling lets the
            // intent start before it is checked.
            toolbar(main).getMenu().performIdentifierAction(R.id.help_menu_users_guide, 0);
            AppRobot.idle();
            assertBrowsed(main, GUIDE + sections[i]);
        }

        // the drawer's help button
        AppRobot.click(main.findViewById(R.id.helpButton));
        AppRobot.clickOnScreen(main.getString(R.string.users_guide));
        assertBrowsed(main, GUIDE + "navigation-drawer");

        // the settings screen
        AppRobot.drawer(main, R.id.nav_settings);
        // Settings is a separate activity, so it is followed, and the guide item is clicked on
        // that activity's own options menu.
        MyPreferenceActivity settings = AppRobot.followStartedActivity(main, MyPreferenceActivity.class);
        shadowOf(settings).clickMenuItem(R.id.help_menu_users_guide);
        assertBrowsed(settings, GUIDE + "settings");
    }

    static void assertBrowsed(Activity activity, String url) {
        // getNextStartedActivity takes the intent off the queue, so two calls check two successive
        // starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    static Toolbar toolbar(MainActivity main) {
        return main.findViewById(R.id.toolbar);
    }

    /** Installs an app that views web pages. */
    static void installBrowser(Activity activity) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // The filter matches view intents with https data only.
        filter.addDataScheme("https");
        install(activity, filter);
    }

    private static void install(Activity activity, IntentFilter filter) throws PackageManager.NameNotFoundException {
        // The package name is built from the filter's first action, so the browser and the e-mail
        // app get different packages and can both be installed. For example, a browser becomes
        // org.example.android.intent.action.VIEW.
        ComponentName app = new ComponentName("org.example." + filter.getAction(0), "org.example.App");
        // Because of IfNotPresent, installing the same app again adds no second activity.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        // Implicit intents passed to startActivity resolve only to filters that carry
        // CATEGORY_DEFAULT, so the category is added before the filter is registered.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void settingsScreenWritesThePreferencesTheToolsRead() {
        MainActivity main = AppRobot.startApp();
        AppRobot.drawer(main, R.id.nav_settings);
        MyPreferenceActivity settings = AppRobot.followStartedActivity(main, MyPreferenceActivity.class);
        assertEquals(main.getString(R.string.settings), settings.getTitle().toString());
        // the guided tour is not offered here, only the users guide
        assertFalse(shadowOf(settings).getOptionsMenu().findItem(R.id.help_menu_guided_tour).isVisible());

        // A fresh MyPreferences over the settings context reads the same stored values that the
        // switches write.
        MyPreferences preferences = new MyPreferences(settings);
        // read and titles are parallel arrays: read[i] is the preference behind the row titled
        // titles[i].
        BooleanPreference[] read = {preferences.zoomToScreen, preferences.showContour, preferences.showGrid,
                preferences.snapToBrace, preferences.showCompensation, preferences.makeNewProjectActive};
        int[] titles = {R.string.pref_title_zoom_to_screen, R.string.pref_title_show_contour,
                R.string.pref_title_show_grid, R.string.pref_title_snap_to_brace, R.string.pref_title_show_compensation,
                R.string.pref_title_make_new_project_active};
        for (int i = 0; i < titles.length; i++) {
            String title = settings.getString(titles[i]);
            // The stored value is read first, so the test holds whatever the default is. The
            // switch must show that value, and one tap must flip both the switch and the stored
            // value.
            boolean before = read[i].get();
            assertEquals(title, before, rowSwitch(settings, title).isChecked()); // the same default
            tapRow(settings, title);
            assertEquals(title, !before, rowSwitch(settings, title).isChecked());
            assertEquals(title, !before, read[i].get());
        }

        // the up arrow goes back
        shadowOf(settings).clickMenuItem(android.R.id.home);
        // The home item finishes the activity rather than navigating within it.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void helpScreenOpensItsPagesTheChangeLogAndSupportMails() throws Exception {
        MainActivity main = AppRobot.startApp();
        installBrowser(main);
        AppRobot.drawer(main, R.id.nav_help);
        MyPreferenceActivity help = AppRobot.followStartedActivity(main, MyPreferenceActivity.class);
        assertEquals(main.getString(R.string.help), help.getTitle().toString());

        // Each pair is a row title followed by the URL that row must open.
        int[][] pages = {{R.string.getting_started, R.string.url_getting_started},
                {R.string.users_guide, R.string.url_users_guide}, {R.string.privacy_policy, R.string.url_privacy_policy},
                {R.string.terms_and_conditions, R.string.url_terms_and_conditions}};
        for (int[] page : pages) {
            tapRow(help, help.getString(page[0]));
            assertBrowsed(help, help.getString(page[1]));
        }

        // the change log, its entries labelled by their kind
        tapRow(help, help.getString(R.string.change_log_title));
        Dialog changeLog = AppRobot.latestDialog();
        String message = ((TextView) changeLog.findViewById(android.R.id.message)).getText().toString();
        // Only the start of the change log is compared, so later entries can change without
        // failing the test.
        assertTrue(message, message.startsWith("Version 1.0.0\n\nAdded: Design tools:"));
        // Dismissing the dialog leaves the help screen ready for the rows tapped next.
        changeLog.dismiss();

        // no e-mail app: a snackbar says so
        tapRow(help, help.getString(R.string.contact_us));
        assertNull(shadowOf(help).getNextStartedActivity());
        AppRobot.withText(help.getWindow().getDecorView(), help.getString(R.string.no_email_app));

        // Once an app accepts the mail intent, the contact row starts an e-mail instead of showing
        // the snackbar.
        installEmailApp(help);
        tapRow(help, help.getString(R.string.contact_us));
        List<Uri> attached = mailedAttachments(help);
        // Contact us attaches exactly one file, the app and device details.
        assertEquals(1, attached.size());
        String details = read(help, attached.get(0));
        assertTrue(details, details.startsWith("Guitar Maker's Tools: 1.0.0\nDB schema version: 16\nCrashlytics id: "));
        assertTrue(details, details.contains("Device Model: "));

        tapRow(help, help.getString(R.string.report_problem));
        attached = mailedAttachments(help);
        // Report a problem attaches three files: the details, then a file that mentions
        // MainActivity, then the database file.
        assertEquals(3, attached.size());
        assertTrue(read(help, attached.get(1)).contains("MainActivity"));
        // The database bytes are decoded as UTF-8, just as read decodes the attachment, so the two
        // strings can be compared directly.
        byte[] database = Files.readAllBytes(new File(help.getFilesDir(), "luthierlab.realm").toPath());
        assertEquals(new String(database, StandardCharsets.UTF_8), read(help, attached.get(2)));
    }

    private static PreferenceFragmentCompat fragment(MyPreferenceActivity activity) {
        // Preference screens are hosted as the fragment in android.R.id.content.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static SwitchCompat rowSwitch(MyPreferenceActivity activity, String title) {
        // The row's switch widget is found by its type, whatever its position inside the row.
        return (SwitchCompat) AppRobot.find(row(activity, title), v -> v instanceof SwitchCompat);
    }

    /** Taps the row of the preference with the given title. */
    private static void tapRow(MyPreferenceActivity activity, String title) {
        AppRobot.click(row(activity, title));
    }

    private static View row(MyPreferenceActivity activity, String title) {
        RecyclerView list = fragment(activity).getListView();
        // The title text is nested inside the row. Climbing parents until reaching a direct child
        // of the RecyclerView gives the row itself, and tapping the row toggles or opens the
        // preference.
        View row = AppRobot.withText(list, title);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** The e-mail the app asked to send last: to support, with the attachments readable by the e-mail app. */
    private static List<Uri> mailedAttachments(MyPreferenceActivity activity) {
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{activity.getString(R.string.support_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Read permission must be granted, so that the receiving app can open the attached content
        // URIs.
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The extra is copied into a new list that the caller owns.
        List<Uri> uris = new ArrayList<>(mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // Every attachment must be served through the app's file provider authority.
        for (Uri uri : uris) assertEquals("com.cyratec.luthierlab.fileprovider", uri.getAuthority());
        return uris;
    }

    private static String read(MyPreferenceActivity activity, Uri uri) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty stream would throw instead.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static void installEmailApp(MyPreferenceActivity activity) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        // This filter resolves only mail intents that carry the rfc822 type.
        filter.addDataType("message/rfc822");
        install(activity, filter);
    }
}
