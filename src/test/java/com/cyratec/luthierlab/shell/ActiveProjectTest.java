/*
 * Checks how MainActivity follows the active project. Picking a project in the drawer header's
 * picker reloads the tool on screen, keeping its drawer entry and page. Adding a project, or
 * deleting the active one, in ProjectLibraryActivity applies only on return. Dialogs are found
 * through their fragment tags. Card grids are given a fixed 1080x1920 layout before a card is
 * tapped, so that their cards exist as child views.
 */
package com.cyratec.luthierlab.shell;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.library.projects.ProjectLibraryActivity;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.settings.preferences.MyPreferences;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.tools.ToolFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The active project: the picker in the drawer header, and changes made in the project library. */
@RunWith(RobolectricTestRunner.class)
public class ActiveProjectTest {

    @Test
    public void pickingAnotherProjectReloadsTheToolOnScreenOnTheSamePage() {
        MainActivity main = AppRobot.startApp();
        AppRobot.drawer(main, R.id.nav_arches);
        // Moves to the second tab, so the test can later show that the reloaded tool opens on the
        // same page.
        AppRobot.click(tabs(main).getTabAt(1).view);
        // Kept to show afterward that a new fragment replaced it.
        ToolFragment before = (ToolFragment) AppRobot.currentTool(main);

        Button pickerButton = main.findViewById(R.id.projectPickerButton);
        assertEquals("Demo Project", pickerButton.getText().toString());
        AppRobot.click(pickerButton);
        Dialog picker = dialog(main, "picker dialog");
        AppRobot.withText(picker.getWindow().getDecorView(), main.getString(R.string.change_active_project_title));

        // a project added from the picker, on a copy of a stock design, is listed there to be picked
        AppRobot.click(picker.findViewById(R.id.fabAddItem));
        Dialog add = dialog(main, "add item");
        ((EditText) add.findViewById(R.id.itemName)).setText("Parlor");
        AppRobot.click(add.findViewById(R.id.designPickerButton));
        tapCard(dialog(main, "picker dialog").findViewById(R.id.recyclerView), "Arch Top");
        AppRobot.click(((android.app.AlertDialog) AppRobot.latestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        AppRobot.click(((android.app.AlertDialog) add).getButton(Dialog.BUTTON_POSITIVE));
        Project parlor = RealmQueries.findProjectByName(main.getRealm(), "Parlor");
        // Adding a project does not make it active; the picker stays open so it can be picked.
        assertEquals("Demo Project", pickerButton.getText().toString()); // added, not picked yet
        assertTrue(picker.isShowing());
        tapCard(picker.findViewById(R.id.recyclerView), "Parlor");

        ToolFragment after = (ToolFragment) AppRobot.currentTool(main);
        assertNotEquals(before, after);
        // The new fragment keeps the drawer entry as its tag, and for the arches tool its tool tag
        // is the project's design id.
        assertEquals(Integer.toString(R.id.nav_arches), after.getTag());
        assertEquals(parlor.getDesign().getId(), after.getToolTag());
        assertEquals(1, ((ViewPager) after.requireView().findViewById(R.id.pager)).getCurrentItem());
        // The back stack is unchanged, so the reload replaced the tool rather than pushing
        // another.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Parlor", pickerButton.getText().toString());
        assertEquals(parlor.getId(), main.getToolId());
        // The choice is also stored in preferences as the active project id.
        assertEquals(parlor.getId(), new MyPreferences(main).activeProjectId.get());

        // a project tool opened next is for the picked project too
        AppRobot.drawer(main, R.id.nav_notes);
        // Unlike arches, the notes tool is tagged with the project id itself.
        assertEquals(parlor.getId(), ((ToolFragment) AppRobot.currentTool(main)).getToolTag());
    }

    @Test
    public void changesMadeInTheProjectLibraryTakeEffectOnReturn() {
        MainActivity main = AppRobot.startApp();
        Button pickerButton = main.findViewById(R.id.projectPickerButton);
        // Opens a project tool, so the test can show that it is closed once the active project
        // changes.
        AppRobot.drawer(main, R.id.nav_shape);

        // a new project made active in the project library
        AppRobot.drawer(main, R.id.nav_project_library);
        ProjectLibraryActivity projects = AppRobot.followStartedActivity(main, ProjectLibraryActivity.class);
        AppRobot.click(projects.findViewById(R.id.fabAddItem));
        Dialog add = dialog(projects, "add item");
        ((EditText) add.findViewById(R.id.itemName)).setText("Jumbo");
        AppRobot.click(add.findViewById(R.id.designPickerButton));
        tapCard(dialog(projects, "picker dialog").findViewById(R.id.recyclerView), "Demo Design");
        assertTrue(((CheckBox) add.findViewById(R.id.changeActiveProjectCheckBox)).isChecked());
        AppRobot.click(((android.app.AlertDialog) add).getButton(Dialog.BUTTON_POSITIVE));
        // While the library is on top, the main screen still shows the old project.
        assertEquals("Demo Project", pickerButton.getText().toString()); // not before the return
        projects.onBackPressed();
        AppRobot.returnFrom(projects);

        Project jumbo = RealmQueries.findProjectByName(main.getRealm(), "Jumbo");
        assertEquals("Jumbo", pickerButton.getText().toString());
        assertEquals(jumbo.getId(), main.getToolId());
        // the drawer opens on the changed project and the old project's tool is closed
        AppRobot.frames(main, 1000); // the drawer slides open
        assertTrue(main.getBinding().drawer.isDrawerOpen(main.getBinding().navView));
        assertEquals("HomePage", AppRobot.currentTool(main).getTag());
        // The old project's tool is gone and the back stack is empty, so back cannot return to it.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        AppRobot.drawer(main, R.id.nav_notes);
        assertEquals(jumbo.getId(), ((ToolFragment) AppRobot.currentTool(main)).getToolTag());

        // the active project deleted in the project library: the demo project takes over
        AppRobot.drawer(main, R.id.nav_project_library);
        projects = AppRobot.followStartedActivity(main, ProjectLibraryActivity.class);
        tapCard(projects.findViewById(R.id.recyclerView), "Jumbo");
        deleteSelected(projects);
        projects.onBackPressed();
        AppRobot.returnFrom(projects);

        assertEquals("Demo Project", pickerButton.getText().toString());
        // Deleting the active project falls back to the demo project, found through RealmQueries.
        assertEquals(RealmQueries.findDemoProject(main.getRealm()).getId(), main.getToolId());
        assertEquals("HomePage", AppRobot.currentTool(main).getTag());
    }

    private static TabLayout tabs(MainActivity main) {
        return AppRobot.currentTool(main).requireView().findViewById(R.id.tabLayout);
    }

    private static Dialog dialog(androidx.fragment.app.FragmentActivity activity, String tag) {
        // The cast assumes a DialogFragment is shown under that tag; requireDialog fails if it has
        // no dialog.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog();
    }

    /** Taps the card with the given title in a card grid (laid out first, as on screen). */
    private static void tapCard(RecyclerView grid, String title) {
        // Without a measure and layout, the grid has not created its card views, so there would be
        // nothing to find.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Matches only the grid's direct children, the cards, by their title text.
        AppRobot.click(AppRobot.find(grid, v -> v.getParent() == grid
                && title.contentEquals(((TextView) v.findViewById(R.id.cardTitle)).getText())));
    }

    private static void deleteSelected(ProjectLibraryActivity projects) {
        // The adapter's action mode is read through its private "actionMode" field, and its delete
        // item is run as if chosen from the bar.
        androidx.appcompat.view.ActionMode mode = org.robolectric.util.ReflectionHelpers.getField(
                ((RecyclerView) projects.findViewById(R.id.recyclerView)).getAdapter(), "actionMode");
        mode.getMenu().performIdentifierAction(R.id.delete_item, 0);
        AppRobot.idle();
        Dialog delete = dialog(projects, "delete dialog");
        // Deletion happens only after the confirmation dialog's positive button is clicked.
        AppRobot.click(((android.app.AlertDialog) delete).getButton(Dialog.BUTTON_POSITIVE));
    }
}
