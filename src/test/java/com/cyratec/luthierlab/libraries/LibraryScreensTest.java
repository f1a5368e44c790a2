/*
 * Drives the design and project libraries through the app's real screens under Robolectric,
 * opening each from the main screen's drawer. It checks cards, the contextual action bar, the add,
 * rename and delete dialogs, and the records left in the Realm. Each test starts the app fresh.
 * Steps that cross screens finish one library before opening the other, and restart the main
 * activity when its active project must be read again. Dialogs are found by their fragment tags or
 * as the latest dialog, and a positive button's enabled state shows whether a name is accepted.
 */
package com.cyratec.luthierlab.libraries;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.library.designs.DesignLibraryActivity;
import com.cyratec.luthierlab.library.editor.DesignEditorActivity;
import com.cyratec.luthierlab.library.projects.ProjectLibraryActivity;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.support.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static com.cyratec.luthierlab.libraries.LibraryRobot.actionMode;
import static com.cyratec.luthierlab.libraries.LibraryRobot.card;
import static com.cyratec.luthierlab.libraries.LibraryRobot.clickAction;
import static com.cyratec.luthierlab.libraries.LibraryRobot.dialogFragment;
import static com.cyratec.luthierlab.libraries.LibraryRobot.grid;
import static com.cyratec.luthierlab.libraries.LibraryRobot.openLibrary;
import static com.cyratec.luthierlab.libraries.LibraryRobot.positive;
import static com.cyratec.luthierlab.libraries.LibraryRobot.tapCard;
import static com.cyratec.luthierlab.libraries.LibraryRobot.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: the design and project libraries, adding, renaming, deleting and editing items. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

    /**
     * True only for VISIBLE; INVISIBLE or GONE count as hidden, and a card without that id throws
     * a null pointer.
     */
    private static boolean shown(View card, int id) {
        return card.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void librariesShowCardsAndSelectionStartsTheActionBar() {
        MainActivity main = AppRobot.startApp();
        DesignLibraryActivity designs = openLibrary(main, R.id.nav_design_library, DesignLibraryActivity.class);
        RecyclerView grid = grid(designs);

        // only custom designs are listed; the demo design is used by the demo project
        assertEquals(1, grid.getAdapter().getItemCount());
        // The demo design's card carries the used-in list with exactly one project and hides the
        // unused marker, which is why delete is hidden for it below.
        View demo = card(grid, "Demo Design");
        assertEquals("Demo Design", demo.findViewById(R.id.thumbNailView).getTag()); // the outline drawn
        assertTrue(shown(demo, R.id.projectListLabel));
        RecyclerView usedIn = demo.findViewById(R.id.projectListRecyclerView);
        assertEquals(1, usedIn.getAdapter().getItemCount());
        assertFalse(shown(demo, R.id.unusedDesign));

        // The first tap selects the card and starts the action bar, titled with the design's name.
        tapCard(grid, "Demo Design");
        assertEquals("Demo Design", actionMode(designs).getTitle());
        assertTrue(card(grid, "Demo Design").isActivated());
        // a design used by a project can't be deleted; designs can be edited
        assertFalse(actionMode(designs).getMenu().findItem(R.id.delete_item).isVisible());
        assertTrue(actionMode(designs).getMenu().findItem(R.id.edit_design).isVisible());
        // a second tap on the card clears the selection and ends the action bar
        tapCard(grid, "Demo Design");
        assertNull(actionMode(designs));
        assertFalse(card(grid, "Demo Design").isActivated());

        // Up goes back to the main screen (the manifest names it as the parent)
        shadowOf(designs).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), designs.getParentActivityIntent().getComponent().getClassName());
        // The design library is finished by hand before the project library opens, so only one
        // library activity is live.
        designs.finish();
        ProjectLibraryActivity projects = openLibrary(main, R.id.nav_project_library, ProjectLibraryActivity.class);
        View project = card(grid(projects), "Demo Project");
        // The project card names its design and draws that design's outline, tagged with the
        // design name.
        assertEquals("Demo Design", ((TextView) project.findViewById(R.id.designValue)).getText().toString());
        assertEquals("Demo Design", project.findViewById(R.id.thumbNailView).getTag());
        tapCard(grid(projects), "Demo Project");
        // the demo project can't be deleted and projects have no edit menu
        assertFalse(actionMode(projects).getMenu().findItem(R.id.delete_item).isVisible());
        assertFalse(actionMode(projects).getMenu().findItem(R.id.edit_design).isVisible());
    }

    @Test
    public void addDesignAndProjectWithUniqueNamesFromThePicker() {
        MainActivity main = AppRobot.startApp();
        DesignLibraryActivity designs = openLibrary(main, R.id.nav_design_library, DesignLibraryActivity.class);
        AppRobot.click(designs.findViewById(R.id.fabAddItem));
        Dialog add = dialogFragment(designs, "add item").requireDialog();
        Button addButton = positive(add);
        // Add starts disabled: it needs both an unused name and a base design.
        assertFalse(addButton.isEnabled());
        // names are unique ignoring case
        type(add, R.id.itemName, "demo  design");
        // "demo  design", lower case with two inner spaces, still clashes with Demo Design, so
        // runs of spaces are collapsed before the case-blind comparison; "Parlor  One" likewise
        // becomes the card "Parlor One".
        assertTrue(add.findViewById(R.id.errorMsg).isShown());
        type(add, R.id.itemName, "Parlor  One");
        assertFalse(add.findViewById(R.id.errorMsg).isShown());
        assertFalse(addButton.isEnabled()); // no base design yet

        // The picker opens as its own dialog fragment over the add dialog, and its grid uses the
        // same card layout, so tapCard finds Arch Top in it.
        AppRobot.click(add.findViewById(R.id.designPickerButton));
        RecyclerView picker = dialogFragment(designs, "picker dialog").requireDialog().findViewById(R.id.recyclerView);
        tapCard(picker, "Arch Top"); // stock designs are offered as a base
        // The picker button then shows the chosen base's name, and Add is enabled.
        assertEquals("Arch Top", ((Button) add.findViewById(R.id.designPickerButton)).getText().toString());
        assertTrue(addButton.isEnabled());
        AppRobot.click(addButton);

        // After adding, the new design is selected: its card shows the unused marker, the action
        // bar carries its name and, since nothing uses it, delete is offered.
        View parlor = card(grid(designs), "Parlor One");
        assertNotNull(parlor);
        assertTrue(shown(parlor, R.id.unusedDesign));
        assertEquals("Parlor One", actionMode(designs).getTitle());
        assertTrue(actionMode(designs).getMenu().findItem(R.id.delete_item).isVisible());
        // the new card is in the list once, so it can be renamed on the same screen
        clickAction(designs, R.id.rename_item);
        Dialog rename = dialogFragment(designs, "rename dialog").requireDialog();
        type(rename, R.id.itemName, "Parlor Two");
        AppRobot.click(positive(rename));
        assertNotNull(card(grid(designs), "Parlor Two"));
        // Two items after the rename: Demo Design and the renamed design, with no leftover Parlor
        // One.
        assertEquals(2, grid(designs).getAdapter().getItemCount());
        designs.finish();

        // a project on a stock design gets a clone of it under a new name, and can be made active
        ProjectLibraryActivity projects = openLibrary(main, R.id.nav_project_library, ProjectLibraryActivity.class);
        AppRobot.click(projects.findViewById(R.id.fabAddItem));
        add = dialogFragment(projects, "add item").requireDialog();
        type(add, R.id.itemName, "Client Guitar");
        AppRobot.click(add.findViewById(R.id.designPickerButton));
        picker = dialogFragment(projects, "picker dialog").requireDialog().findViewById(R.id.recyclerView);
        tapCard(picker, "Arch Top");
        // Picking a stock design for a project opens one more dialog, reached as the latest
        // dialog, which proposes the clone's name as the project name followed by "'s Design".
        Dialog cloneName = AppRobot.latestDialog();
        assertEquals("Client Guitar's Design", ((TextView) cloneName.findViewById(R.id.value)).getText().toString());
        AppRobot.click(positive(cloneName));
        assertEquals("Client Guitar's Design", ((Button) add.findViewById(R.id.designPickerButton)).getText().toString());
        // The make-active checkbox is shown in the project add dialog; checking it is what makes
        // the new project the active one in the main screen below.
        CheckBox makeActive = add.findViewById(R.id.changeActiveProjectCheckBox);
        assertTrue(makeActive.isShown());
        makeActive.setChecked(true);
        AppRobot.click(positive(add));

        // The Realm record shows the project points at a non-stock design under the proposed name,
        // not at Arch Top itself.
        Project client = RealmQueries.findProjectByName(main.getRealm(), "Client Guitar");
        assertEquals("Client Guitar's Design", client.getDesign().getName());
        assertFalse(client.getDesign().isStockDesign());
        assertNotNull(card(grid(projects), "Client Guitar"));

        // back in the main screen the new project is the active one
        projects.finish();
        // The main activity is restarted and idled after the library finishes, so it reads the
        // active project again before the check.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(main);
        AppRobot.idle();
        assertEquals("Client Guitar", main.getProject().getName());
    }

    @Test
    public void renameDeleteAndEditFollowTheirRules() {
        MainActivity main = AppRobot.startApp();
        Realm realm = main.getRealm();
        // In one transaction, adds an unused design Spare and a project Second with its own
        // design, both built from the stock Arch Top. Second is then made the active project
        // through the preferences.
        realm.executeTransaction(r -> {
            r.copyToRealm(new Design("Spare", RealmQueries.findDesignByName(r, "Arch Top")));
            r.copyToRealm(new Project("Second", new Design("Second's Design", RealmQueries.findDesignByName(r, "Arch Top"))));
        });
        String secondId = RealmQueries.findProjectByName(realm, "Second").getId();
        main.getPreferences().activeProjectId.set(secondId);

        DesignLibraryActivity designs = openLibrary(main, R.id.nav_design_library, DesignLibraryActivity.class);
        RecyclerView grid = grid(designs);
        tapCard(grid, "Demo Design");
        clickAction(designs, R.id.rename_item);
        Dialog rename = dialogFragment(designs, "rename dialog").requireDialog();
        // Fails unless the dialog shows this title; the field starts with the current name, so
        // Rename stays disabled until the name changes.
        AppRobot.withText(rename.getWindow().getDecorView(), "Rename Demo Design");
        assertFalse(positive(rename).isEnabled()); // the name has not changed
        type(rename, R.id.itemName, "DEMO design");
        assertTrue(positive(rename).isEnabled()); // only its case changes
        type(rename, R.id.itemName, "SPARE");
        assertFalse(positive(rename).isEnabled()); // taken, ignoring case
        type(rename, R.id.itemName, " Jumbo   Body ");
        assertTrue(positive(rename).isEnabled());
        AppRobot.click(positive(rename));
        // The lookup by the tidied name shows " Jumbo   Body " was trimmed and its inner spaces
        // collapsed; the selection stays on the renamed design.
        String jumboId = RealmQueries.findDesignByName(realm, "Jumbo Body").getId();
        assertEquals("Jumbo Body", actionMode(designs).getTitle());
        assertNotNull(card(grid, "Jumbo Body"));

        // edit opens the design editor on the selected design and the chosen component
        clickAction(designs, R.id.edit_shape);
        // The edit action only records a started intent, which carries the design id read back
        // through ItemIds.
        Intent edit = shadowOf(designs).getNextStartedActivity();
        assertEquals(DesignEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(jumboId, ItemIds.getItemId(edit));
        // Robolectric does not launch that intent, so the editor is built from it by hand; the
        // shape tool layout shows the chosen component is open.
        DesignEditorActivity editor = Robolectric.buildActivity(DesignEditorActivity.class, edit).setup().get();
        AppRobot.idle();
        assertNotNull(editor.findViewById(R.id.shapeToolLayout));
        editor.finish();

        // an unused design can be deleted
        tapCard(grid, "Spare");
        // Spare is used by no project, so delete is offered; confirming in the delete dialog
        // removes the record, its card and the selection.
        assertTrue(actionMode(designs).getMenu().findItem(R.id.delete_item).isVisible());
        clickAction(designs, R.id.delete_item);
        AppRobot.click(positive(dialogFragment(designs, "delete dialog").requireDialog()));
        assertNull(RealmQueries.findDesignByName(realm, "Spare"));
        assertNull(card(grid, "Spare"));
        assertNull(actionMode(designs));
        designs.finish();

        // deleting the active project deletes its unshared stock clone and clears the active project
        ProjectLibraryActivity projects = openLibrary(main, R.id.nav_project_library, ProjectLibraryActivity.class);
        tapCard(grid(projects), "Second");
        clickAction(projects, R.id.delete_item);
        Dialog delete = dialogFragment(projects, "delete dialog").requireDialog();
        // The confirmation message must name the project; the message is passed to the assert so
        // it is printed on failure.
        String message = ((TextView) delete.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Second"));
        AppRobot.click(positive(delete));
        assertNull(RealmQueries.findProjectByName(realm, "Second"));
        // Second's Design is removed with its project, since nothing else used it.
        assertNull(RealmQueries.findDesignByName(realm, "Second's Design"));
        projects.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(main);
        AppRobot.idle();
        // With the active project gone, the main screen falls back to Demo Project.
        assertEquals("Demo Project", main.getProject().getName());
    }
}
