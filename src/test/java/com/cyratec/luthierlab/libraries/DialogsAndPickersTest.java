/*
 * Checks the dialogs the tools open by driving the app and reading the dialog views. Each test
 * starts the app, reaches a tool through the drawer or a button, and opens a dialog, often from
 * the options menu through menu. It then types into the dialog and presses its positive button
 * with LibraryRobot helpers. It asserts both the dialog's validation and the model state that
 * results. Dialogs are found through dialogFragment by their fragment tag.
 */
package com.cyratec.luthierlab.libraries;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.support.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static com.cyratec.luthierlab.libraries.LibraryRobot.dialogFragment;
import static com.cyratec.luthierlab.libraries.LibraryRobot.positive;
import static com.cyratec.luthierlab.libraries.LibraryRobot.tapCard;
import static com.cyratec.luthierlab.libraries.LibraryRobot.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: the value, name, confirm and delete dialogs the tools use, and the card pickers. */
@RunWith(RobolectricTestRunner.class)
public class DialogsAndPickersTest {

    /**
     * Clicks the activity's options menu item through the Robolectric shadow, then idles so the
     * dialog it opens is showing.
     */
    private static void menu(MainActivity main, int itemId) {
        shadowOf(main).clickMenuItem(itemId);
        AppRobot.idle();
    }

    /**
     * Reads the text of the standard alert message view.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void valueNameAndDeleteDialogsReturnToTheToolThatAsked() {
        MainActivity main = AppRobot.startApp();
        AppRobot.drawer(main, R.id.nav_shape);
        menu(main, R.id.menu_scale_shape);
        Dialog value = dialogFragment(main, "ValueDialog").requireDialog();
        type(value, R.id.value, "30"); // the body length ranges from 6 to 22 inches
        // An out-of-range value disables the positive button and shows the error view until a
        // valid value is typed.
        assertFalse(positive(value).isEnabled());
        assertTrue(value.findViewById(R.id.errorMsg).isShown());
        type(value, R.id.value, "18");
        assertTrue(positive(value).isEnabled());
        AppRobot.click(positive(value));
        // Accepting 18 sets the active design's ruler length, which is the body length.
        assertEquals(18f, main.getProject().getDesign().getShape().getRuler().getLength(), 0.001f);

        AppRobot.drawer(main, R.id.nav_chladni);
        menu(main, R.id.menu_rename_album);
        Dialog name = dialogFragment(main, "ValueDialog").requireDialog();
        AppRobot.withText(name.getWindow().getDecorView(), "Rename Album 1");
        type(name, R.id.value, "album  1"); // album names are unique ignoring case
        // This name is rejected although it differs from Album 1 both in case and in a doubled
        // space.
        assertFalse(positive(name).isEnabled());
        assertTrue(name.findViewById(R.id.errorMsg).isShown());
        type(name, R.id.value, "Plates");
        AppRobot.click(positive(name));
        Project project = main.getProject();
        assertEquals("Plates", project.getChladniAlbum(0).getName());

        // deleting the only album resets it
        menu(main, R.id.menu_delete_album);
        Dialog delete = dialogFragment(main, "ConfirmDialog").requireDialog();
        AppRobot.withText(delete.getWindow().getDecorView(), "Delete Plates?");
        AppRobot.click(positive(delete));
        // One album remains, renamed back to the default name.
        assertEquals(1, project.chladniAlbumSize());
        assertEquals("Album 1", project.getChladniAlbum(0).getName());
    }

    @Test
    public void editingASharedDesignOffersToCloneItUnderANewName() {
        MainActivity main = AppRobot.startApp();
        Realm realm = main.getRealm();
        // A second project referencing the same Demo Design makes that design shared by two
        // projects.
        realm.executeTransaction(r -> r.copyToRealm(new Project("Other", RealmQueries.findDesignByName(r, "Demo Design"))));
        AppRobot.drawer(main, R.id.nav_shape);

        // Toggling metric edits the shared design, which brings up the clone offer; its message
        // lists the projects that use the design.
        menu(main, R.id.menu_is_metric);
        Dialog confirm = dialogFragment(main, "ConfirmCloneSharedDesignDialog").requireDialog();
        assertTrue(message(confirm), message(confirm).contains("Demo Project, Other"));
        AppRobot.click(positive(confirm));
        Dialog name = dialogFragment(main, "name cloned design").requireDialog();
        type(name, R.id.value, "demo design"); // taken
        // The new name must be unique ignoring case, so demo design is refused.
        assertFalse(positive(name).isEnabled());
        type(name, R.id.value, "My Design");
        AppRobot.click(positive(name));

        // the active project now uses the clone, and the shape tool shows it; the other project keeps the design
        Design clone = main.getProject().getDesign();
        assertEquals("My Design", clone.getName());
        // The current tool's arguments carry the clone's id, so the tool was reopened on the
        // clone.
        assertEquals(clone.getId(), ItemIds.getItemId(AppRobot.currentTool(main).requireArguments()));
        assertEquals("Demo Design", RealmQueries.findProjectByName(realm, "Other").getDesign().getName());
    }

    @Test
    public void pickersChooseTheActiveProjectAndAStockBracePattern() {
        MainActivity main = AppRobot.startApp();
        Realm realm = main.getRealm();
        // Other gets its own design built from Arch Top, so the picker lists two projects: Demo
        // Project and Other.
        realm.executeTransaction(r -> r.copyToRealm(new Project("Other",
                new Design("Other Design", RealmQueries.findDesignByName(r, "Arch Top")))));

        AppRobot.click(main.findViewById(R.id.projectPickerButton));
        RecyclerView projects = dialogFragment(main, "picker dialog").requireDialog().findViewById(R.id.recyclerView);
        assertEquals(2, projects.getAdapter().getItemCount());
        // Tapping a card makes that project active and labels the picker button with its name.
        tapCard(projects, "Other");
        assertEquals("Other", main.getProject().getName());
        assertEquals("Other", ((TextView) main.findViewById(R.id.projectPickerButton)).getText().toString());

        AppRobot.drawer(main, R.id.nav_galrilia);
        menu(main, R.id.menu_choose_stock_pattern);
        RecyclerView patterns = dialogFragment(main, "picker dialog").requireDialog().findViewById(R.id.recyclerView);
        // The first stock pattern in the realm is the one tapped below.
        GalriliaPattern stock = RealmQueries.findGalriliaPatterns(realm).get(0);
        assertTrue(patterns.getAdapter().getItemCount() > 0);
        tapCard(patterns, stock.getName());
        GalriliaPattern top = main.getProject().getDesign().getGalriliaPatternRealmList().get(0);
        // The project receives a separate pattern: same number of braces as the stock one, but a
        // different id.
        assertEquals(stock.getBraceList().size(), top.getBraceList().size());
        assertNotEquals(stock.getId(), top.getId());
    }
}
