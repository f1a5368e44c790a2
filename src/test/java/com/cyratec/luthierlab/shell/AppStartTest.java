/*
 * Drives a fresh MainActivity under Robolectric and checks what the first start leaves behind: the
 * planted log trees, the one-time what's-new dialog, the home screen and the active demo project.
 * It also checks that a second start shows no dialog. The second test reads the log file written
 * while the app runs. It then fills that file past its size, so that constructing a new
 * FileLogTree moves it aside.
 */
package com.cyratec.luthierlab.shell;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.support.AppRobot;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import logging.CrashlyticsLogTree;
import logging.FileLogTree;
import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's start, the what's-new dialog and the log file. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsWhatsNewOnceThenTheMainScreenWithToolbarDrawerAndHomePage() {
        // setup() drives the activity through create, start and resume, so the dialog and the home
        // page exist before anything is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Work posted during setup must have run before the dialog and the log trees are looked
        // up.
        AppRobot.idle();
        // MyApplication planted the file log and the crash report trees
        assertTrue(Timber.forest().stream().anyMatch(tree -> tree instanceof FileLogTree));
        assertTrue(Timber.forest().stream().anyMatch(tree -> tree instanceof CrashlyticsLogTree));

        // the change log kinds are registered: the what's-new entries carry their label
        Dialog whatsNew = AppRobot.latestDialog();
        // The message view holds the whole text, and trim drops any surrounding blank space so
        // that only the content is compared.
        String text = ((TextView) whatsNew.findViewById(android.R.id.message)).getText().toString();
        assertEquals("What's new in 1.0.0\n\nAdded: Design and project tools for guitar makers.", text.trim());
        // The dialog is closed through its positive button, as a user would close it, so the
        // dialog's own button handling runs.
        AppRobot.click(((android.app.AlertDialog) whatsNew).getButton(Dialog.BUTTON_POSITIVE));
        assertFalse(whatsNew.isShowing());

        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
        assertEquals("HomePage", AppRobot.currentTool(main).getTag());
        assertNotNull(main.findViewById(R.id.linkGSG));
        NavigationView drawer = main.findViewById(R.id.navView);
        // Twelve drawer entries are expected, so adding or removing a drawer menu item changes
        // this count.
        assertEquals(12, drawer.getMenu().size());
        // the database is set up: the demo project is the active one
        assertEquals("Demo Project", ((TextView) main.findViewById(R.id.projectPickerButton)).getText().toString());

        // the same what's-new is not shown again
        ShadowDialog.reset();
        // ShadowDialog.reset cleared the latest-dialog record, so a null afterwards can only mean
        // that this second start showed no dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRobot.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logsGoToTheLogFileMovedAsideWhenFull() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = AppRobot.startApp();
        // A browser is installed so that the link click takes the same path as HelpTest's browser
        // case, rather than showing the no-browser snackbar.
        HelpTest.installBrowser(main);
        AppRobot.click(main.findViewById(R.id.linkGSG));

        // The log lives in a log folder under the no-backup files directory, and the moved-aside
        // file sits beside it.
        File log = new File(app.getNoBackupFilesDir(), "log/logfile.txt");
        String logged = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // screens and events (analytics) are in the log
        assertTrue(logged, logged.contains("Analytics: screen HomePage in MainActivity"));
        assertTrue(logged, logged.contains("Analytics: event use_home_page home_page_help_type=Getting Started Guide"));

        // a log past its size is moved aside when the app starts, and a new one begun
        byte[] big = new byte[50001];
        Arrays.fill(big, (byte) 'x');
        Files.write(log.toPath(), big);
        // Constructing the tree performs the size check itself, so no app restart is needed to
        // trigger the move.
        new FileLogTree(app);
        File old = new File(app.getNoBackupFilesDir(), "log/logfile_old.txt");
        // The old file keeps all 50001 bytes, which shows the log was moved whole rather than cut.
        // No new log file exists until something is logged again.
        assertEquals(50001, old.length());
        assertFalse(log.exists());
    }
}
