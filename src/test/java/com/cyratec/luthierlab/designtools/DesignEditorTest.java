/*
 * Drives the design library's edit menu into the single-tool editor screen. Each pass selects the
 * design's card, picks one edit item and checks the fragment, layout, tool tag and title that
 * open. It then goes up to the library, whose card selection must survive for the next pass. The
 * braces and fretboard passes check that dialogs raised inside the editor still reach the tool. A
 * second test makes the design shared, copies it on edit, and expects the library to come back
 * with the copy's card selected.
 */
package com.cyratec.luthierlab.designtools;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.library.designs.DesignLibraryActivity;
import com.cyratec.luthierlab.library.editor.DesignEditorActivity;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.tools.ToolFragment;
import com.cyratec.luthierlab.tools.design.arches.ArchesFragment;
import com.cyratec.luthierlab.tools.design.braces.BracesFragment;
import com.cyratec.luthierlab.tools.design.fretboard.FretboardFragment;
import com.cyratec.luthierlab.tools.design.shape.ShapeFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import library.LibraryAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The design editor screen: one design tool for a design of the design library. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class DesignEditorTest {

    @Test
    public void editMenuOfTheLibraryOpensThatOneToolForTheSelectedDesign() {
        MainActivity main = AppRobot.startApp();
        Design demo = main.getProject().getDesign();
        DesignLibraryActivity library = openLibraryOn(main, demo);

        // The three arrays are read with the same index, so the edit item, the layout id and the
        // fragment class at each position must describe the same tool.
        int[] items = {R.id.edit_shape, R.id.edit_arches, R.id.edit_galrilia, R.id.edit_fretboard};
        int[] layouts = {R.id.shapeToolLayout, R.id.archesToolLayout, R.id.bracesToolLayout, R.id.fretboardToolLayout};
        Class<?>[] tools = {ShapeFragment.class, ArchesFragment.class, BracesFragment.class, FretboardFragment.class};
        for (int i = 0; i < items.length; i++) {
            // Every pass opens a new editor from the same library, so the library's selected card
            // and action mode must still be there when the pass before has gone up.
            DesignEditorActivity editor = edit(library, items[i]);
            Fragment tool = AppRobot.currentTool(editor);
            assertEquals(tools[i], tool.getClass());
            // The tool tag is the id of the edited design, so this shows the editor bound its tool
            // to the card that was selected.
            assertEquals(demo.getId(), ((ToolFragment) tool).getToolTag());
            assertNotNull(editor.findViewById(layouts[i]));
            assertEquals(demo.getName(), editor.getSupportActionBar().getTitle().toString());
            if (tool instanceof BracesFragment) {
                // the stock pattern picker answers the tool through this screen
                AppRobot.menu(editor, R.id.menu_choose_stock_pattern);
                // Clicking the first card of the stock picker must add braces to pattern 0 of the
                // demo design, which shows the picker's answer reached the tool.
                RecyclerView patterns = DesignSteps.cards(AppRobot.latestDialog());
                AppRobot.click(patterns.getChildAt(0));
                assertTrue(demo.getGalriliaPattern(0).getBraceList().size() > 0);
            }
            if (tool instanceof FretboardFragment) {
                // done marks belong to a project: the editor has no done column
                ((TabLayout) editor.findViewById(R.id.tabLayout)).getTabAt(1).select();
                AppRobot.idle();
                View values = editor.findViewById(R.id.fret_board_values_treble);
                assertEquals(View.GONE, values.findViewById(R.id.headerDone).getVisibility());
                ListView list = values.findViewById(R.id.fretOffsetsList);
                assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.doneCheckBox).getVisibility());
                // and the scale dialog answers the page through this screen
                AppRobot.menu(editor, R.id.menu_current_scale);
                AlertDialog scale = (AlertDialog) AppRobot.latestDialog();
                ((EditText) scale.findViewById(R.id.value)).setText("25.5");
                AppRobot.idle();
                AppRobot.click(scale.getButton(AlertDialog.BUTTON_POSITIVE));
                assertEquals(25.5f, demo.getFretboard().getTrebleScale(), 0f);
            }
            // Going up returns to the library, so the next pass can find the action mode again.
            up(editor);
        }
    }

    @Test
    public void copyMadeInTheEditorComesBackSelectedInTheLibrary() {
        MainActivity main = AppRobot.startApp();
        Realm realm = main.getRealm();
        Design demo = main.getProject().getDesign();
        // a second project on the demo design makes it shared: an edit asks for a copy
        realm.executeTransaction(r -> r.copyToRealm(new Project("Second Project", demo)));
        assertFalse(demo.isEditable(realm));
        DesignLibraryActivity library = openLibraryOn(main, demo);

        DesignEditorActivity editor = edit(library, R.id.edit_galrilia);
        // Choosing the straight brace mode counts as an edit, so it raises the copy confirmation.
        AppRobot.click(editor.findViewById(R.id.braceModeStraight));
        AlertDialog confirm = (AlertDialog) AppRobot.latestDialog();
        AppRobot.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        AlertDialog name = (AlertDialog) AppRobot.latestDialog();
        ((EditText) AppRobot.find(name.getWindow().getDecorView(), v -> v instanceof EditText)).setText("My Copy");
        // Idling after setting the name lets the dialog take in the text before OK is clicked.
        AppRobot.idle();
        AppRobot.click(name.getButton(AlertDialog.BUTTON_POSITIVE));

        // The copy is looked up by the name typed above; a null result means no copy was stored
        // under it.
        Design copy = realm.where(Design.class).equalTo("name", "My Copy").findFirst();
        assertNotNull(copy);
        assertTrue(copy.isEditable(realm));
        ToolFragment tool = (ToolFragment) AppRobot.currentTool(editor);
        assertTrue(tool instanceof BracesFragment);
        assertEquals(copy.getId(), tool.getToolTag());
        assertEquals("My Copy", editor.getSupportActionBar().getTitle().toString());

        up(editor);
        LibraryAdapter cards = (LibraryAdapter) cards(library).getAdapter();
        // After going up, the library must have moved its selection to the copy, not left it on
        // the shared demo card.
        assertEquals(copy.getId(), cards.getSelectedId());
    }

    /** The design library, opened from the drawer, with the design's card selected (its action mode on). */
    private static DesignLibraryActivity openLibraryOn(MainActivity main, Design design) {
        // The library opens as a separate activity, so the started intent is followed to get it.
        AppRobot.drawer(main, R.id.nav_design_library);
        DesignLibraryActivity library = AppRobot.followStartedActivity(main, DesignLibraryActivity.class);
        RecyclerView cards = cards(library);
        // The adapter position is used as a child index, which holds only while the list shows its
        // first card at the top.
        int position = ((LibraryAdapter) cards.getAdapter()).getItemPosition(design);
        AppRobot.click(cards.getChildAt(position));
        return library;
    }

    /** Picks an item of the selected card's edit menu; returns the editor it opens. */
    private static DesignEditorActivity edit(DesignLibraryActivity library, int item) {
        // The action mode's menu is the ActionMenuView inside the ActionBarContextView, which
        // tells it apart from the toolbar's own menu view.
        ActionMenuView modeMenu = (ActionMenuView) AppRobot.find(library.getWindow().getDecorView(),
                v -> v instanceof ActionMenuView && v.getParent() instanceof ActionBarContextView);
        assertNotNull("no action mode on the library", modeMenu);
        // A visible edit entry shows that a card is selected and the action mode is the one
        // expected.
        assertTrue(modeMenu.getMenu().findItem(R.id.edit_design).isVisible());
        // The item is fired by id, without opening the submenu it sits in.
        modeMenu.getMenu().performIdentifierAction(item, 0);
        AppRobot.idle();
        // Each menu item starts a DesignEditorActivity, which is followed so the caller can
        // inspect it.
        return AppRobot.followStartedActivity(library, DesignEditorActivity.class);
    }

    /** The up arrow of the editor's action bar, back to the library. */
    private static void up(DesignEditorActivity editor) {
        // The home id is the action bar's up arrow.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        AppRobot.returnFrom(editor);
    }

    private static RecyclerView cards(DesignLibraryActivity library) {
        // The first RecyclerView in the library's window is taken to be the card list.
        return (RecyclerView) AppRobot.find(library.getWindow().getDecorView(), v -> v instanceof RecyclerView);
    }
}
