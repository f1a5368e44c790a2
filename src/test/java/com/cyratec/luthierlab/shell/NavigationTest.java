/*
 * Drives MainActivity's navigation drawer and the tool frame. Each drawer item replaces the
 * current tool fragment and pushes a back stack entry. The checked drawer item follows the tool on
 * screen, and back walks the stack down to the home page. Tabbed tools must have a tab layout
 * driving a non-swipeable pager. An edit to a design shared by two projects must go through a
 * named clone. Tools are identified by a fragment tag (the drawer item id as text) and a tool tag
 * (the design or project id they opened on).
 */
package com.cyratec.luthierlab.shell;

import android.app.Dialog;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import androidx.viewpager.widget.ViewPager;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.library.designs.DesignLibraryActivity;
import com.cyratec.luthierlab.library.projects.ProjectLibraryActivity;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.navdrawer.navitems.NavItem_Tool;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.tools.NonSwipeableViewPager;
import com.cyratec.luthierlab.tools.ToolFragment;
import com.cyratec.luthierlab.tools.ToolPagerAdapter;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The navigation drawer and the tool frame around every tool. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void drawerOpensEachToolForTheActiveProjectAndBackReturnsThroughThem() {
        MainActivity main = AppRobot.startApp();
        Project project = main.getProject();
        // design tools open on the project's design, project tools on the project
        int[] opened = {R.id.nav_shape, R.id.nav_arches, R.id.nav_galrilia, R.id.nav_fretboard, R.id.nav_notes,
                R.id.nav_chladni, R.id.nav_spectrumAnalyzer, R.id.nav_toneGenerator};
        for (int i = 0; i < opened.length; i++) {
            // The first four tools open on the project's design id and the other four on the
            // project's id. For example, i = 4 (nav_notes) expects project.getId().
            openAndCheck(main, opened[i], i < 4 ? project.getDesign().getId() : project.getId());
        }

        // picking the tool on screen again adds no second entry
        AppRobot.drawer(main, R.id.nav_toneGenerator);
        // Eight tools opened gives eight back stack entries, and reselecting the tone generator
        // must leave the count at 8.
        assertEquals(8, main.getSupportFragmentManager().getBackStackEntryCount());

        // the libraries open as screens of their own, and back returns to the tool
        AppRobot.drawer(main, R.id.nav_design_library);
        DesignLibraryActivity designs = AppRobot.followStartedActivity(main, DesignLibraryActivity.class);
        designs.onBackPressed();
        // The libraries are activities, so finishing them must leave the fragment back stack and
        // the checked drawer item as they were.
        AppRobot.returnFrom(designs);
        AppRobot.drawer(main, R.id.nav_project_library);
        ProjectLibraryActivity projects = AppRobot.followStartedActivity(main, ProjectLibraryActivity.class);
        projects.onBackPressed();
        AppRobot.returnFrom(projects);
        assertEquals(R.id.nav_toneGenerator, checkedItem(main));

        // The tone generator, the last entry, is on screen, so the walk starts at opened.length -
        // 2. Each back press must show the previous tool and check its drawer item.
        for (int i = opened.length - 2; i >= 0; i--) {
            main.onBackPressed();
            AppRobot.idle();
            int id = opened[i];
            assertEquals(Integer.toString(id), AppRobot.currentTool(main).getTag());
            assertTrue(checkedItem(main) + " checked instead of " + id, menu(main).findItem(id).isChecked());
        }
        // This last press pops the first tool, leaving the home page with no item checked and the
        // app name as title.
        main.onBackPressed();
        AppRobot.idle();
        assertEquals("HomePage", AppRobot.currentTool(main).getTag());
        assertEquals(0, checkedItem(main));
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
    }

    @Test
    public void eachTabbedToolGetsItsTabsAndTheTabsTurnThePages() {
        MainActivity main = AppRobot.startApp();
        // Only these four tools are checked for tabs here.
        for (int id : new int[]{R.id.nav_arches, R.id.nav_galrilia, R.id.nav_fretboard, R.id.nav_spectrumAnalyzer}) {
            AppRobot.drawer(main, id);
            View root = AppRobot.currentTool(main).requireView();
            TabLayout tabs = root.findViewById(R.id.tabLayout);
            ViewPager pager = root.findViewById(R.id.pager);
            String tool = main.getString(((ToolFragment) AppRobot.currentTool(main)).getNavItem().getNameId());
            assertTrue(tool, pager instanceof NonSwipeableViewPager);
            assertTrue(tool, pager.getAdapter() instanceof ToolPagerAdapter);
            // one tab per page (the fretboard shows its bass page only for a dual scale)
            int count = tabs.getTabCount();
            assertTrue(tool + " has " + count + " tabs", count > 1);
            // There may be fewer tabs than pages, but never more.
            assertTrue(tool, count <= pager.getAdapter().getCount());
            assertEquals(tool, 0, pager.getCurrentItem());

            // Tapping the last tab, at index count - 1 (for example 2 for three tabs), must move
            // the pager to that page.
            AppRobot.click(tabs.getTabAt(count - 1).view);
            assertEquals(tool, count - 1, pager.getCurrentItem());
            assertNotNull(tool, ((ToolPagerAdapter) pager.getAdapter()).getCurrentFragment());

            // pages turn through the tabs only: a swipe is left to the page's own views
            MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0);
            assertFalse(tool, pager.onInterceptTouchEvent(down));
            assertFalse(tool, pager.onTouchEvent(down));
        }
    }

    @Test
    public void anEditOfASharedDesignIsMadeOnItsCloneInTheReloadedTool() {
        MainActivity main = AppRobot.startApp();
        Realm realm = main.getRealm();
        Design demoDesign = main.getProject().getDesign();
        // A second project on the demo design makes that design shared, which is what sends the
        // edit down the clone path.
        realm.executeTransaction(r -> r.copyToRealm(new Project("Second", demoDesign)));
        // The metric flag is saved so the test can later check that only the clone flipped.
        boolean metric = demoDesign.isMetric();

        AppRobot.drawer(main, R.id.nav_arches);
        TabLayout tabs = AppRobot.currentTool(main).requireView().findViewById(R.id.tabLayout);
        // Tab 1 is selected so the test can later check that the reloaded tool returns to the same
        // page.
        AppRobot.click(tabs.getTabAt(1).view);
        HelpTest.toolbar(main).getMenu().performIdentifierAction(R.id.menu_is_metric, 0);
        AppRobot.idle();
        // the design is shared: the edit waits for a clone, named by the user
        Dialog confirm = ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("ConfirmCloneSharedDesignDialog")).requireDialog();
        // Confirming opens a second dialog that asks for the clone's name. Its value field is
        // filled in before its positive button is pressed.
        AppRobot.click(((android.app.AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE));
        Dialog name = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("name cloned design"))
                .requireDialog();
        ((EditText) name.findViewById(R.id.value)).setText("My Arches");
        AppRobot.click(((android.app.AlertDialog) name).getButton(Dialog.BUTTON_POSITIVE));

        // the tool reloads on the clone, on the same page, and the edit is made there
        Design clone = RealmQueries.findDesignByName(realm, "My Arches");
        ToolFragment arches = (ToolFragment) AppRobot.currentTool(main);
        assertEquals(Integer.toString(R.id.nav_arches), arches.getTag());
        // The tool tag now holds the clone's id rather than the demo design's id.
        assertEquals(clone.getId(), arches.getToolTag());
        assertEquals(1, ((ViewPager) arches.requireView().findViewById(R.id.pager)).getCurrentItem());
        assertEquals(clone.getId(), main.getProject().getDesign().getId());
        assertEquals(!metric, clone.isMetric());
        assertEquals(metric, demoDesign.isMetric());
        // One back stack entry remains, so the reload replaced the arches entry rather than adding
        // a new one.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        // the share menu item asks for the shared file's name and size
        HelpTest.toolbar(main).getMenu().performIdentifierAction(R.id.menu_share, 0);
        AppRobot.idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("share dialog"));
    }

    /**
     * After navId is selected, several things must hold: the fragment tag is navId as text and the
     * tool tag is itemId. The tool's target view must be on screen, its drawer item must be the
     * only checked one, and the drawer must be closed.
     */
    private static void openAndCheck(MainActivity main, int navId, String itemId) {
        AppRobot.drawer(main, navId);
        ToolFragment tool = (ToolFragment) AppRobot.currentTool(main);
        NavItem_Tool item = tool.getNavItem();
        String name = main.getString(item.getNameId());
        assertEquals(name, Integer.toString(navId), tool.getTag());
        assertEquals(name, itemId, tool.getToolTag());
        assertNotNull(name, main.findViewById(item.getTargetViewId()));
        assertEquals(name, navId, checkedItem(main));
        assertFalse(name, main.getBinding().drawer.isDrawerOpen(main.getBinding().navView));
    }

    private static Menu menu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.navView)).getMenu();
    }

    /** The checked drawer item, 0 for none; fails when more than one is checked. */
    private static int checkedItem(MainActivity main) {
        Menu menu = menu(main);
        int checked = 0;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                // A second checked item fails here, because checked already holds the first item's
                // id.
                assertEquals("two checked drawer items", 0, checked);
                checked = menu.getItem(i).getItemId();
            }
        }
        return checked;
    }
}
