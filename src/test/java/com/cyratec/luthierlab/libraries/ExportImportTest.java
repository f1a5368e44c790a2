/*
 * Exercises export of a library item to a .llab file shared through a chooser, and import of such
 * a file through ImportDataActivity. It covers name collisions, a file holding neither a design
 * nor a project, cancelling a write, and a write that fails. Export and import run off the main
 * thread, so the helpers poll with await, which idles the main looper and sleeps between checks.
 * export drives the share dialog and returns the content uri placed in the send intent.
 * startImport opens a uri as another app would and confirms it, and importedInto waits for the
 * importer to finish, then starts the library it asked for, since the test must launch activities
 * itself.
 */
package com.cyratec.luthierlab.libraries;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.import_export.ImportDataActivity;
import com.cyratec.luthierlab.library.designs.DesignLibraryActivity;
import com.cyratec.luthierlab.library.projects.ProjectLibraryActivity;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;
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
import java.util.function.Predicate;
import java.util.function.Supplier;

import app.galrilia.filter.GalriliaFilterFactory;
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
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: export an item as a .llab file and share it; import a .llab file opened from another app. */
@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {

    @Before
    public void setUp() {
        AppRobot.clearShareRoots();
    }

    /** Idles the main looper until the value is there (not null, not false); the AsyncTask runs on its own thread. */
    private static <T> T await(Supplier<T> value) {
        // Runs up to 500 rounds of idle, check and 10 ms sleep, about five seconds of sleeping in
        // all, before failing with timed out.
        for (int i = 0; i < 500; i++) {
            AppRobot.idle();
            T result = value.get();
            // Null and Boolean.FALSE both mean not yet, so a Supplier<Boolean> condition works
            // like a value lookup and returns TRUE once met.
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private static Dialog awaitDialog(Predicate<Dialog> kind) {
        return await(() -> {
            // Only the most recent dialog is checked, so one replaced by a newer dialog between
            // polls is never returned.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && kind.test(dialog) ? dialog : null;
        });
    }

    private static Dialog awaitCollisionDialog() {
        // Collision dialogs are recognised by their itemName field.
        return awaitDialog(dialog -> dialog.findViewById(R.id.itemName) != null);
    }

    private static File shareFile(Activity activity, String fileName) {
        // This is the same cache/share/<name>.llab file that the content uri in export points at
        // through the file provider.
        return new File(new File(activity.getCacheDir(), "share"), fileName + ".llab");
    }

    /** Shares the selected item of the library from the action bar; returns the uri handed to the other app. */
    private static Uri export(LibraryActivity library, String fileName) {
        clickAction(library, R.id.share_item);
        Dialog share = dialogFragment(library, "share dialog").requireDialog();
        type(share, R.id.fileName, fileName);
        AppRobot.click(positive(share));
        // The file is written off the main thread, so the chooser intent is awaited rather than
        // read at once.
        Intent chooser = await(() -> shadowOf(library).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/octet-stream", send.getType());
        // The receiving app is granted read access to the content uri through the intent flag, and
        // the content has a generic binary type.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file name is uri-encoded in the path, so a name with spaces or other special
        // characters still forms one path segment.
        assertEquals("content://com.cyratec.luthierlab.fileprovider/share/" + Uri.encode(fileName) + ".llab", uri.toString());
        return uri;
    }

    /** Opens the uri in ImportDataActivity as another app would, and confirms the import. */
    private static ImportDataActivity startImport(Uri uri) {
        // setup runs the activity through its lifecycle, which shows the import confirmation
        // dialog.
        ImportDataActivity activity = Robolectric.buildActivity(ImportDataActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        AppRobot.idle();
        AppRobot.click(positive(AppRobot.latestDialog())); // "Import"
        return activity;
    }

    /** Waits for the import to end and starts the library it asked for, as the system would. */
    private static <T extends LibraryActivity> T importedInto(ImportDataActivity importer, Class<T> library) {
        // the import ends by starting the library, then finishing (on the worker thread when nothing collided)
        Intent open = await(() -> importer.isFinishing() ? shadowOf(importer).getNextStartedActivity() : null);
        // The intent must target the expected library class; the library is then built with that
        // intent so it shows the imported item.
        assertEquals(library.getName(), open.getComponent().getClassName());
        T activity = Robolectric.buildActivity(library, open).setup().get();
        AppRobot.idle();
        return activity;
    }

    @Test
    public void exportedProjectImportsBackAfterItWasDeleted() throws IOException {
        MainActivity main = AppRobot.startApp();
        Realm realm = main.getRealm();
        realm.executeTransaction(r -> r.copyToRealm(new Project("Second",
                new Design("Second's Design", RealmQueries.findDesignByName(r, "Arch Top")))));
        // Both ids are kept to check that the import restores the same project and design rather
        // than new ones.
        String projectId = RealmQueries.findProjectByName(realm, "Second").getId();
        String designId = RealmQueries.findDesignByName(realm, "Second's Design").getId();

        ProjectLibraryActivity projects = openLibrary(main, R.id.nav_project_library, ProjectLibraryActivity.class);
        tapCard(grid(projects), "Second");
        Uri uri = export(projects, "Second");
        try (FileReader reader = new FileReader(shareFile(projects, "Second"))) {
            Map<?, ?> json = new Gson().fromJson(reader, Map.class);
            // The exported JSON holds the project's id at the top level and its design nested
            // under design.
            assertEquals(projectId, json.get("id"));
            assertEquals("Second's Design", ((Map<?, ?>) json.get("design")).get("name"));
        }
        clickAction(projects, R.id.delete_item);
        AppRobot.click(positive(dialogFragment(projects, "delete dialog").requireDialog()));
        // The project is gone, so importing it below meets no collision.
        assertNull(RealmQueries.findProjectById(realm, projectId));

        ImportDataActivity importer = startImport(uri);
        // The progress bar is captured now because its dialog goes away when the import ends; its
        // final value is checked afterwards.
        ProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.progressBar); // shown while it runs
        ProjectLibraryActivity opened = importedInto(importer, ProjectLibraryActivity.class);
        assertEquals(100, progress.getProgress());
        // The imported project is selected in the opened library, with its name as the action mode
        // title and a message confirming the import.
        assertEquals(projectId, adapter(opened).getSelectedId());
        assertEquals("Second", actionMode(opened).getTitle());
        AppRobot.withText(opened.findViewById(android.R.id.content), "Project imported: Second");
        // The design keeps the id it was exported with.
        assertEquals(designId, RealmQueries.findProjectById(realm, projectId).getDesign().getId());
    }

    @Test
    public void importCollisionsAreResolvedByOverwriteOrNewName() throws IOException {
        MainActivity main = AppRobot.startApp();
        Realm realm = main.getRealm();
        String demoDesignId = RealmQueries.findDesignByName(realm, "Demo Design").getId();
        ProjectLibraryActivity projects = openLibrary(main, R.id.nav_project_library, ProjectLibraryActivity.class);
        tapCard(grid(projects), "Demo Project");
        // Demo Project is imported back into an app that still holds it, so its design and the
        // project both collide.
        ImportDataActivity importer = startImport(export(projects, "demo"));

        // the same project again: first its design collides, then the project
        Dialog designDialog = awaitCollisionDialog();
        Button button = positive(designDialog);
        assertEquals("Overwrite", button.getText().toString()); // an empty name overwrites the earlier import
        type(designDialog, R.id.itemName, "demo project");
        assertEquals("Add", button.getText().toString());
        // Arch Top is already taken, so the button is disabled and the error shows.
        type(designDialog, R.id.itemName, "Arch Top");
        assertFalse(button.isEnabled());
        assertTrue(designDialog.findViewById(R.id.errorMsg).isShown());
        type(designDialog, R.id.itemName, "");
        // Clearing the name brings back Overwrite, so the existing Demo Design is overwritten in
        // place rather than duplicated.
        AppRobot.click(button);

        Dialog projectDialog = AppRobot.latestDialog();
        assertNotSame(designDialog, projectDialog);
        // Doubled spaces are collapsed, as the title below shows, so this project is stored as
        // Demo Project 2.
        type(projectDialog, R.id.itemName, "Demo  Project  2");
        AppRobot.click(positive(projectDialog)); // add under a new name

        ProjectLibraryActivity opened = importedInto(importer, ProjectLibraryActivity.class);
        assertEquals("Demo Project 2", actionMode(opened).getTitle());
        Project copy = RealmQueries.findProjectByName(realm, "Demo Project 2");
        assertNotEquals(RealmQueries.findProjectByName(realm, "Demo Project").getId(), copy.getId());
        // Overwriting left a single Demo Design, and the copied project points at it under its
        // original id.
        assertEquals(1, RealmQueries.findAllDesigns(realm).stream().filter(d -> d.getName().equals("Demo Design")).count());
        assertEquals(demoDesignId, copy.getDesign().getId());
        assertTrue(actionMode(opened).getMenu().findItem(R.id.delete_item).isVisible()); // the copy is no demo project

        // a design with another id under a taken name must be added under a new name
        File file = shareFile(projects, "named");
        // The share folder already exists from the export above, so no mkdirs is needed here.
        try (FileWriter writer = new FileWriter(file)) {
            Design demo = realm.copyFromRealm(RealmQueries.findDesignByName(realm, "Demo Design"));
            // The design is serialised with the Gson built by GalriliaFilterFactory and then given
            // another id, so it clashes by name only.
            JsonObject other = GalriliaFilterFactory.create().create().toJsonTree(demo).getAsJsonObject();
            other.addProperty("id", "another-id");
            writer.write(other.toString());
        }
        importer = startImport(Uri.fromFile(file));
        Dialog nameDialog = awaitCollisionDialog();
        // A name clash with a different id cannot overwrite, so only Add is offered, and it stays
        // disabled until a free name is typed.
        assertEquals("Add", positive(nameDialog).getText().toString());
        assertFalse(positive(nameDialog).isEnabled());
        // The trailing space is trimmed, as the stored name checked below shows.
        type(nameDialog, R.id.itemName, "Imported Design ");
        AppRobot.click(positive(nameDialog));
        DesignLibraryActivity designs = importedInto(importer, DesignLibraryActivity.class);
        // The import opens the design library with the new id selected.
        assertEquals("another-id", adapter(designs).getSelectedId());
        assertEquals("Imported Design", RealmQueries.findDesignById(realm, "another-id").getName());
    }

    @Test
    public void aFileWithoutADesignOrProjectShowsTheErrorDialog() throws IOException {
        MainActivity main = AppRobot.startApp();
        File file = shareFile(main, "bad");
        // mkdirs makes sure the share folder exists, since this test writes the file without
        // exporting anything first.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            // Valid JSON with only a name and an id, which is neither a design nor a project.
            writer.write("{\"name\": \"x\", \"id\": \"y\"}");
        }
        ImportDataActivity importer = startImport(Uri.fromFile(file));
        // The error dialog is taken as the first showing dialog without the import progress bar.
        Dialog error = awaitDialog(dialog -> dialog.findViewById(R.id.progressBar) == null);
        String message = ((TextView) error.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("does not contain a Design/Project"));
        AppRobot.click(positive(error));
        // Confirming the error finishes the importer without starting any library.
        assertTrue(importer.isFinishing());
        assertNull(shadowOf(importer).getNextStartedActivity());
    }

    @Test
    public void cancelWhileTheFileIsWrittenSharesNothing() {
        MainActivity main = AppRobot.startApp();
        // a project with a large Chladni image takes a while to write
        byte[] pixels = new byte[8_000_000];
        new Random(1).nextBytes(pixels);
        main.getRealm().executeTransaction(r -> {
            Project big = new Project("Big", new Design("Big's Design", RealmQueries.findDesignByName(r, "Arch Top")));
            ChladniImage image = new ChladniImage();
            image.setName("100Hz");
            image.realmSet$imageArray(pixels);
            // The image is added to the new project's first album before the project is copied
            // into the realm.
            big.getChladniAlbums().get(0).addReplaceImage(image);
            r.copyToRealm(big);
        });
        ProjectLibraryActivity projects = openLibrary(main, R.id.nav_project_library, ProjectLibraryActivity.class);
        tapCard(grid(projects), "Big");
        clickAction(projects, R.id.share_item);
        AppRobot.click(positive(dialogFragment(projects, "share dialog").requireDialog()));
        AlertDialog progress = (AlertDialog) AppRobot.latestDialog();
        // The share dialog is followed by a cancellable progress dialog while the file is written.
        AppRobot.withText(progress.getWindow().getDecorView(), "Writing file…");

        File file = shareFile(projects, "Big");
        // Cancel is pressed only after some bytes have reached the file, so the write is known to
        // be under way.
        await(() -> file.length() > 0);
        AppRobot.click(progress.getButton(AlertDialog.BUTTON_NEGATIVE));
        // Waits until no AsyncTask worker is active, so the cancelled write has ended before the
        // checks run.
        await(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        AppRobot.idle();
        assertFalse(progress.isShowing());
        assertSame(progress, ShadowDialog.getLatestDialog()); // no error dialog
        assertNull(shadowOf(projects).getNextStartedActivity()); // nothing shared
        // The file is shorter than the image data alone, so the write stopped partway.
        assertTrue(file.length() < pixels.length); // the writing stopped
    }

    @Test
    public void anExportThatCannotBeWrittenShowsTheErrorDialog() {
        MainActivity main = AppRobot.startApp();
        DesignLibraryActivity designs = openLibrary(main, R.id.nav_design_library, DesignLibraryActivity.class);
        // A folder at the target path makes writing the file fail; mkdirs returning true shows the
        // folder was newly created.
        assertTrue(shareFile(designs, "taken").mkdirs()); // a folder where the file should go
        tapCard(grid(designs), "Demo Design");
        clickAction(designs, R.id.share_item);
        Dialog share = dialogFragment(designs, "share dialog").requireDialog();
        type(share, R.id.fileName, "a/b");
        // A slash is not allowed in a file name, so the button is disabled and the error shows.
        assertFalse(positive(share).isEnabled());
        assertTrue(share.findViewById(R.id.errorMsg).isShown());
        type(share, R.id.fileName, "taken");
        AppRobot.click(positive(share));
        // Only a framework android.app.AlertDialog matches, not an androidx one such as the
        // progress dialog.
        Dialog error = awaitDialog(dialog -> dialog instanceof android.app.AlertDialog);
        AppRobot.withText(error.getWindow().getDecorView(), designs.getString(R.string.export_failed_title));
        // Nothing is shared after the failure.
        assertNull(shadowOf(designs).getNextStartedActivity());
    }
}
