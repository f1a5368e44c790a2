package com.cyratec.luthierlab.libraries;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;
import android.widget.ProgressBar;

import app.galrilia.filter.GalriliaFilterFactory;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.import_export.ImportDataActivity;
import com.cyratec.luthierlab.library.designs.DesignLibraryActivity;
import com.cyratec.luthierlab.library.projects.ProjectLibraryActivity;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.support.AppRobot;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import io.realm.Realm;
import library.LibraryActivity;

import static com.cyratec.luthierlab.libraries.LibraryRobot.actionMode;
import static com.cyratec.luthierlab.libraries.LibraryRobot.adapter;
import static com.cyratec.luthierlab.libraries.LibraryRobot.clickAction;
import static com.cyratec.luthierlab.libraries.LibraryRobot.dialogFragment;
import static com.cyratec.luthierlab.libraries.LibraryRobot.grid;
import static com.cyratec.luthierlab.libraries.LibraryRobot.openLibrary;
import static com.cyratec.luthierlab.libraries.LibraryRobot.positive;
import static com.cyratec.luthierlab.libraries.LibraryRobot.tapCard;
import static com.cyratec.luthierlab.libraries.LibraryRobot.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: export an item as a .llab file and share it, import a .llab file opened from another app. */
@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {

    /** Idles the main looper until the condition holds, while the AsyncTask runs on its own thread. */
    private static <T> T await(Supplier<T> condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        StringBuilder threads = new StringBuilder("timed out");
        Dialog last = ShadowDialog.getLatestDialog();
        if (last != null) AppRobot.find(last.getWindow().getDecorView(), v -> {
            if (v instanceof TextView) threads.append(" | ").append(((TextView) v).getText());
            return false;
        });
        Thread.getAllStackTraces().forEach((t, trace) -> {
            if (!t.getName().startsWith("AsyncTask")) return;
            threads.append("\n").append(t.getName()).append(' ').append(t.getState());
            for (StackTraceElement e : trace) threads.append("\n  at ").append(e);
        });
        throw new AssertionError(threads.toString());
    }

    private static File shareFile(Activity activity, String fileName) {
        return new File(new File(activity.getCacheDir(), "share"), fileName + ".llab");
    }

    /** Exports the selected item of the library through the action bar and returns the shared uri. */
    private static Uri export(LibraryActivity library, String fileName) {
        clickAction(library, R.id.share_item);
        Dialog share = dialogFragment(library, "share dialog").requireDialog();
        type(share, R.id.fileName, fileName);
        AppRobot.click(positive(share));
        Intent chooser = await(() -> shadowOf(library).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/octet-stream", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.cyratec.luthierlab.fileprovider/share/" + Uri.encode(fileName) + ".llab", uri.toString());
        return uri;
    }

    /** Waits for the import to end and returns the library it opened, as the system would start it. */
    private static <T extends LibraryActivity> T importedInto(ImportDataActivity importer, Class<T> library) {
        Intent open = await(() -> shadowOf(importer).getNextStartedActivity());
        assertEquals(library.getName(), open.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());
        assertTrue(importer.isFinishing());
        T activity = Robolectric.buildActivity(library, open).setup().get();
        AppRobot.idle();
        return activity;
    }

    private static String selectedName(LibraryActivity library) {
        return actionMode(library).getTitle().toString();
    }

    /** Opens the file in ImportDataActivity as another app would, and confirms the import. */
    private static ImportDataActivity startImport(Uri uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        ImportDataActivity activity = Robolectric.buildActivity(ImportDataActivity.class, view).setup().get();
        AppRobot.idle();
        AppRobot.click(positive(AppRobot.latestDialog())); // "Import"
        return activity;
    }

    @Before
    public void forgetFileProviderRoots() {
        LibraryRobot.forgetFileProviderRoots();
    }

    @Test
    public void exportDesignWritesJsonAndSharesIt() throws IOException {
        MainActivity main = AppRobot.startApp();
        DesignLibraryActivity designs = openLibrary(main, R.id.nav_design_library, DesignLibraryActivity.class);
        tapCard(grid(designs), "Demo Design");
        File file = shareFile(designs, "demo export");
        export(designs, "demo export");
        Map<?, ?> json;
        try (FileReader reader = new FileReader(file)) {
            json = new Gson().fromJson(reader, Map.class);
        }
        assertEquals("Demo Design", json.get("name"));
        assertEquals(RealmQueries.findDesignByName(designs.getRealm(), "Demo Design").getId(), json.get("id"));
    }

    @Test
    public void cancelWhileTheFileIsWrittenSharesNothing() {
        MainActivity main = AppRobot.startApp();
        Realm realm = main.getRealm();
        // a project with a large Chladni image takes a while to write
        byte[] pixels = new byte[8_000_000];
        new Random(1).nextBytes(pixels);
        realm.executeTransaction(r -> {
            Project big = new Project("Big", new Design("Big's Design", RealmQueries.findDesignByName(r, "Arch Top")));
            ChladniImage image = new ChladniImage();
            image.setName("100Hz");
            image.realmSet$imageArray(pixels);
            big.getChladniAlbums().get(0).addReplaceImage(image);
            r.copyToRealm(big);
        });
        ProjectLibraryActivity projects = openLibrary(main, R.id.nav_project_library, ProjectLibraryActivity.class);
        tapCard(grid(projects), "Big");
        clickAction(projects, R.id.share_item);
        AppRobot.click(positive(dialogFragment(projects, "share dialog").requireDialog()));
        AlertDialog progress = (AlertDialog) AppRobot.latestDialog();
        assertEquals("Writing file…", ((TextView) progress.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        File file = shareFile(projects, "Big");
        await(() -> file.length() > 0);
        AppRobot.click(progress.getButton(AlertDialog.BUTTON_NEGATIVE));
        await(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        AppRobot.idle();
        assertFalse(progress.isShowing());
        assertSame(progress, ShadowDialog.getLatestDialog()); // no error dialog
        assertNull(shadowOf(projects).getNextStartedActivity()); // nothing shared
        assertTrue(file.length() < pixels.length); // the writing stopped
    }

    @Test
    public void exportThatCannotWriteShowsTheErrorDialog() {
        MainActivity main = AppRobot.startApp();
        DesignLibraryActivity designs = openLibrary(main, R.id.nav_design_library, DesignLibraryActivity.class);
        assertTrue(shareFile(designs, "taken").mkdirs()); // a folder where the file should go
        tapCard(grid(designs), "Demo Design");
        clickAction(designs, R.id.share_item);
        Dialog share = dialogFragment(designs, "share dialog").requireDialog();
        type(share, R.id.fileName, "");
        assertFalse(positive(share).isEnabled());
        assertTrue(share.findViewById(R.id.errorMsg).isShown());
        type(share, R.id.fileName, "taken");
        AppRobot.click(positive(share));
        Dialog error = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof android.app.AlertDialog && d.isShowing() ? d : null;
        });
        AppRobot.withText(error.getWindow().getDecorView(), designs.getString(R.string.export_failed_title));
        assertNull(shadowOf(designs).getNextStartedActivity());
    }

    @Test
    public void exportedProjectImportsBackAfterItWasDeleted() {
        MainActivity main = AppRobot.startApp();
        Realm realm = main.getRealm();
        realm.executeTransaction(r -> r.copyToRealm(new Project("Second",
                new Design("Second's Design", RealmQueries.findDesignByName(r, "Arch Top")))));
        String projectId = RealmQueries.findProjectByName(realm, "Second").getId();
        String designId = RealmQueries.findDesignByName(realm, "Second's Design").getId();

        ProjectLibraryActivity projects = openLibrary(main, R.id.nav_project_library, ProjectLibraryActivity.class);
        tapCard(grid(projects), "Second");
        Uri uri = export(projects, "Second");
        clickAction(projects, R.id.delete_item);
        AppRobot.click(positive(dialogFragment(projects, "delete dialog").requireDialog()));
        assertNull(RealmQueries.findProjectById(realm, projectId));
        assertNull(RealmQueries.findDesignById(realm, designId));

        // another app opens the shared content uri
        ImportDataActivity importer = startImport(uri);
        Dialog progress = AppRobot.latestDialog();
        ProgressBar bar = progress.findViewById(R.id.progressBar);
        ProjectLibraryActivity opened = importedInto(importer, ProjectLibraryActivity.class);
        assertEquals(100, bar.getProgress());
        assertEquals(projectId, adapter(opened).getSelectedId());
        assertEquals("Second", selectedName(opened));
        Project imported = RealmQueries.findProjectById(realm, projectId);
        assertEquals("Second's Design", imported.getDesign().getName());
        assertEquals(designId, imported.getDesign().getId());
        AppRobot.withText(opened.findViewById(android.R.id.content), "Project imported: Second");
    }

    @Test
    public void importCollisionsAreResolvedByOverwriteOrNewName() throws IOException {
        MainActivity main = AppRobot.startApp();
        Realm realm = main.getRealm();
        String demoDesignId = RealmQueries.findDesignByName(realm, "Demo Design").getId();
        ProjectLibraryActivity projects = openLibrary(main, R.id.nav_project_library, ProjectLibraryActivity.class);
        tapCard(grid(projects), "Demo Project");
        Uri uri = export(projects, "demo");

        // the same project again: its design collides first, then the project itself
        ImportDataActivity importer = startImport(uri);
        Dialog designDialog = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.itemName) != null ? d : null;
        });
        Button button = positive(designDialog);
        assertEquals("Overwrite", button.getText().toString()); // an empty name overwrites the earlier import
        type(designDialog, R.id.itemName, "demo project");
        assertEquals("Add", button.getText().toString());
        type(designDialog, R.id.itemName, "Arch Top"); // taken
        assertFalse(button.isEnabled());
        assertTrue(designDialog.findViewById(R.id.errorMsg).isShown());
        type(designDialog, R.id.itemName, "");
        AppRobot.click(button); // overwrite the design

        Dialog projectDialog = AppRobot.latestDialog();
        assertNotSame(designDialog, projectDialog);
        type(projectDialog, R.id.itemName, "Demo  Project  2");
        assertEquals("Add", positive(projectDialog).getText().toString());
        AppRobot.click(positive(projectDialog));

        ProjectLibraryActivity opened = importedInto(importer, ProjectLibraryActivity.class);
        assertEquals("Demo Project 2", selectedName(opened));
        Project copy = RealmQueries.findProjectByName(realm, "Demo Project 2");
        assertNotEquals(RealmQueries.findProjectByName(realm, "Demo Project").getId(), copy.getId());
        assertEquals(1, RealmQueries.findAllDesigns(realm).stream().filter(d -> d.getName().equals("Demo Design")).count());
        assertEquals(demoDesignId, RealmQueries.findDesignByName(realm, "Demo Design").getId());

        // a design of another id under a name that is taken must get a new name
        File file = shareFile(projects, "named");
        try (FileWriter writer = new FileWriter(file)) {
            Design demo = realm.copyFromRealm(RealmQueries.findDesignByName(realm, "Demo Design"));
            JsonObject other = GalriliaFilterFactory.create().create().toJsonTree(demo).getAsJsonObject();
            other.addProperty("id", "another-id");
            writer.write(other.toString());
        }
        importer = startImport(Uri.fromFile(file));
        Dialog nameDialog = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.itemName) != null ? d : null;
        });
        assertEquals("Add", positive(nameDialog).getText().toString());
        assertFalse(positive(nameDialog).isEnabled()); // empty
        type(nameDialog, R.id.itemName, "Imported Design ");
        AppRobot.click(positive(nameDialog));
        DesignLibraryActivity designs = importedInto(importer, DesignLibraryActivity.class);
        assertEquals("another-id", adapter(designs).getSelectedId());
        assertEquals("Imported Design", RealmQueries.findDesignById(realm, "another-id").getName());
    }

    @Test
    public void aBadFileShowsTheErrorDialog() throws IOException {
        MainActivity main = AppRobot.startApp();
        File file = shareFile(main, "bad");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("{\"name\": \"x\", \"id\": \"y\"}");
        }
        ImportDataActivity importer = startImport(Uri.fromFile(file));
        Dialog error = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.progressBar) == null ? d : null;
        });
        String message = ((TextView) error.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("does not contain a Design/Project"));
        AppRobot.click(positive(error));
        assertTrue(importer.isFinishing());
        assertNull(shadowOf(importer).getNextStartedActivity());
    }
}
