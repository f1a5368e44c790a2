/*
 * Drives the navigation drawer of MainActivity: it sets up the toolbar toggle and the header's
 * project picker and help buttons, and turns a menu selection into either a started activity or a
 * ToolFragment shown by the activity. The inner ActiveProjectHolder keeps the active project id,
 * resolves it through Realm with a fallback to the Demo Project, and mirrors it to the picker
 * button and preferences. Tool fragments are built from that project's design id or project id.
 * Back-stack changes drive the checked menu item and scroll position. Listeners are attached in
 * registerListeners and detached in unregisterListeners.
 */
package app.navdrawer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.guidedTour.TourState;
import com.cyratec.luthierlab.library.designs.DesignLibraryActivity;
import com.cyratec.luthierlab.library.projects.ProjectLibraryActivity;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.navdrawer.navitems.NavItem_Tool;
import com.cyratec.luthierlab.settings.MyPreferenceActivity;
import com.cyratec.luthierlab.tools.ToolFragment;
import com.cyratec.luthierlab.tools.design.arches.ArchesFragment;
import com.cyratec.luthierlab.tools.design.braces.BracesFragment;
import com.cyratec.luthierlab.tools.design.fretboard.FretboardFragment;
import com.cyratec.luthierlab.tools.design.shape.ShapeFragment;
import com.cyratec.luthierlab.tools.project.chladni.ChladniFragment;
import com.cyratec.luthierlab.tools.project.notes.NotesFragment;
import com.cyratec.luthierlab.tools.project.spectrumanalyzer.SpectrumAnalyzerFragment;
import com.cyratec.luthierlab.tools.project.tonegenerator.ToneGeneratorFragment;
import com.cyratec.luthierlab.utils.Utils;

import app.binding.MainBinding;
import app.binding.StartScreenBinding;
import logging.ErrorLogger;
import actionlog.ActionLog;
import app.page.PageState;
import picker.PickerDialog;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Objects;

/**
 * Controller of the NavDrawer: handles tool selection, the active project, the help menu and
 * the guided tour of the drawer.
 **/
public class NavDrawerController
        implements
            View.OnHoverListener,
            NavigationView.OnNavigationItemSelectedListener,
            FragmentManager.OnBackStackChangedListener,
            TourState.TourStateListener
{

    /**
     * Holds the menu and the header; its child at index 0 is cast to a RecyclerView whenever the
     * list is scrolled.
     */
    private final NavigationView                navigationView;
    private final DrawerLayout                  drawerLayout;
    /**
     * Bound to header view 0 of the navigation view; supplies the project picker button and the
     * help button.
     */
    private final StartScreenBinding binding;
    /**
     * Built in the constructor only after binding is assigned, because the holder reads
     * binding.projectPickerButton.
     */
    private final ActiveProjectHolder activeProject;
    private final MainActivity activity;
    /**
     * Arrow pointer applied on hover; assigned only on API 24 (N) and up, otherwise it stays null
     * and onHover never reads it.
     */
    private PointerIcon pointerIcon;

    public NavDrawerController(final MainActivity activity, final Bundle savedInstanceState) {
        this.activity = activity;

        final MainBinding mainBinding = activity.getBinding();
        drawerLayout = mainBinding.drawer;
        navigationView = mainBinding.navView;
        binding = StartScreenBinding.bind(navigationView.getHeaderView(0));

        // setup drawer items
        final Toolbar toolbar = mainBinding.appBar.toolbar;
        // The toggle listens for drawer events to animate the toolbar's hamburger icon; the two
        // strings are the accessibility descriptions for the open and closed states.
        final ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Each slide event calls stopGuidedTour, so any opening or closing movement of the drawer
        // ends a running tour.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                activity.stopGuidedTour();
            }
        });

        toggle.syncState(); // AKA, hamburger icon

        // Restores the id from the saved bundle on recreation or from preferences on a fresh
        // start, and sets the picker button text at once.
        activeProject = new ActiveProjectHolder(savedInstanceState);

        // setup help button
        binding.helpButton.setOnClickListener(view -> showHelpMenu(activity, binding.helpButton, view));

        // Pointer icons exist from API 24 (N); onHover repeats the same check before using the
        // field.
        if (Utils.isSdkAtLeast(Build.VERSION_CODES.N)) {
            this.pointerIcon = PointerIcon.getSystemIcon(activity, PointerIcon.TYPE_ARROW);
        }

        // open the tool requested by the launching intent
        if (savedInstanceState == null) {
            // The "tool" extra holds a drawer menu item id, and 0, the default when it is absent,
            // means open no tool. This block runs only on a fresh start, since a non-null
            // savedInstanceState skips it.
            int toolId = activity.getIntent().getIntExtra("tool", 0);
            if (toolId != 0) {
                ToolFragment fragment = createToolFragment(toolId, ActiveProjectHolder.getProjectOf(activeProject), null);
                // A null fragment means the extra is not a tool item id, so this throws instead of
                // showing nothing.
                Objects.requireNonNull(fragment);
                activity.showFragment(fragment);
                // Checking and scrolling to the item keeps the drawer in step with the tool that
                // was just opened.
                checkMenuItem(toolId);
                scrollToTool(toolId);
            }
        }
    }

    /**
     * Builds a new tour anchored at the navigation view, with this controller as its
     * TourStateListener so onActiveChanged can disable the help button while it runs. Any running
     * tour is stopped first. The first step frames the whole root view at its centre (0.5, 0.5),
     * the next two point at the header buttons, and the rest point at menu items by id: the tools,
     * then the libraries, settings and help, each with its own negative horizontal offset. The
     * result is passed to MainActivity.startGuidedTour.
     */
    @SuppressLint("RtlHardcoded")
    private GuidedTour createGuidedTour() {
        activity.stopGuidedTour();
        GuidedTour tour = new GuidedTour(activity, getNavigationView(), this,
                                         Gravity.RIGHT);
        tour.addStepForViewDetailed(R.string.nav_drawer_overview, activity.getBinding().getRoot(),
                    Gravity.CENTER, true,
                    0.5f, 0.5f
            );
        tour.addStepForView(R.string.select_project, binding.projectPickerButton, Gravity.RIGHT);
        tour.addStepForView(R.string.get_help, binding.helpButton, Gravity.RIGHT);

        tour.addStepDetailed(R.string.view_shape, R.id.nav_shape,
                        Gravity.RIGHT, false, -400.f, 0.f);
        tour.addStepDetailed(R.string.arch_height, R.id.nav_arches,
                        Gravity.RIGHT, false, -400.f, 0.f);
        tour.addStepDetailed(R.string.galrilia_patterns, R.id.nav_galrilia,
                        Gravity.RIGHT, false, -300.f, 0.f);
        tour.addStepDetailed(R.string.edit_fretboard, R.id.nav_fretboard,
                        Gravity.RIGHT, false, -400.f, 0.f);
        tour.addStepDetailed(R.string.see_notes, R.id.nav_notes,
                        Gravity.RIGHT, false, -400.f, 0.f);
        tour.addStepDetailed(R.string.see_chladni, R.id.nav_chladni,
                        Gravity.RIGHT, false, -350.f, 0.f);
        tour.addStepDetailed(R.string.run_spectrum, R.id.nav_spectrumAnalyzer,
                        Gravity.RIGHT, false, -300.f, 0.f);
        tour.addStepDetailed(R.string.run_tone, R.id.nav_toneGenerator,
                        Gravity.RIGHT, false, -350.f, 0.f);

        tour.addStepDetailed(R.string.manage_designs, R.id.nav_design_library,
                        Gravity.RIGHT, false, -400.f, 0.f);
        tour.addStepDetailed(R.string.manage_projects, R.id.nav_project_library,
                        Gravity.RIGHT, false, -400.f, 0.f);
        tour.addStepDetailed(R.string.change_settings, R.id.nav_settings,
                        Gravity.RIGHT, false, -450.f, 0.f);
        tour.addStepDetailed(R.string.more_help, R.id.nav_help,
                        Gravity.RIGHT, false, -450.f, 0.f);

        return tour;
    }

    /**
     * Leaving the drawer through here also stops the guided tour, so a tour does not outlive a
     * closed drawer.
     */
    private void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
        activity.stopGuidedTour();
    }

    /**
     * @param menuItemId   item id of navigation menu item.
     * @param activeProject  active Project
     * @param pageState    (optional) by default (ie. pageState == null) has no page state.
     **/
    private ToolFragment createToolFragment(
                                int menuItemId,
                                final Project activeProject,
                                final PageState pageState)
    {
        // Design tools (shape, arches, galrilia, fretboard) take the active project's design id,
        // and project tools (notes, chladni, spectrum analyzer, tone generator) take its project
        // id. Both ids are read up front, so the project needs a design even for a project tool.
        // An unknown id is logged, closes the drawer and yields null, which the callers here turn
        // into a NullPointerException with Objects.requireNonNull.
        final String projectId = activeProject.getId();
        final String designId = activeProject.getDesign().getId();

        // Do not use a switch statement, or will get the "Constant expression required" compile
        // error because R.id.* variables are no longer constants as in before.
        if (menuItemId == R.id.nav_shape) {
            return ShapeFragment.newInstance(designId, pageState);

        } else if (menuItemId == R.id.nav_arches) {
            return ArchesFragment.newInstance(designId, pageState);

        } else if (menuItemId == R.id.nav_galrilia) {
            return BracesFragment.newInstance(designId, pageState);

        } else if (menuItemId == R.id.nav_fretboard) {
            return FretboardFragment.newInstance(designId, pageState);

        } else if (menuItemId == R.id.nav_notes) {
            return NotesFragment.newInstance(projectId, pageState);

        } else if (menuItemId == R.id.nav_chladni) {
            return ChladniFragment.newInstance(projectId, pageState);

        } else if (menuItemId == R.id.nav_spectrumAnalyzer) {
            return SpectrumAnalyzerFragment.newInstance(projectId, pageState);

        } else if (menuItemId == R.id.nav_toneGenerator) {
            return ToneGeneratorFragment.newInstance(projectId, pageState);

        } else {
            ErrorLogger.logException(new RuntimeException("Unexpected menuItemId"));
            this.closeDrawer();
            return null;
        }
    }

    /**
     * Returns true for every item, including unknown ids that do nothing, which tells PopupMenu
     * the click was handled. The guided tour item builds a new tour on each selection.
     */
    private boolean onHelpMenuItemSelected(MainActivity activity, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.help_menu_guided_tour) {
            activity.startGuidedTour(createGuidedTour());
        } else if (itemId == R.id.help_menu_users_guide) {
            // show the web page with User Guide instructions specific to this page
            Utils.openHelpUrl(activity, R.string.href_nav_drawer);
        }

        return true;
    }

    private void showHelpMenu(MainActivity activity, Button helpButton, View ignore) {
        // The popup is anchored to the help button and inflated again on each click, so it keeps
        // no state between clicks.
        final PopupMenu popupMenu = new PopupMenu(activity, helpButton);
        popupMenu.getMenuInflater().inflate(R.menu.help_menu_navdrawer, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> onHelpMenuItemSelected(activity, menuItem));
        popupMenu.show();
    }

    private void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    // scroll the drawer list to the entry of the given tool menu item
    private void scrollToTool(int toolId) {
        // Converts the menu item id into its position in the drawer's RecyclerView, after the header.
        scrollToPosition(NavItem_Tool.indexOfMenuItem(toolId) + 1);
    }

    /**
     * Expects the navigation view's first child to be a RecyclerView with a LinearLayoutManager,
     * where position 0 is the header. A different child type fails a cast with ClassCastException,
     * and a missing layout manager fails requireNonNull.
     */
    private void scrollToPosition(int position) {
        LinearLayoutManager layoutManager =
                (LinearLayoutManager)((RecyclerView)navigationView.getChildAt(0)).getLayoutManager();
        Objects.requireNonNull(layoutManager).scrollToPosition(position);
    }

    /**
     * The id must belong to the drawer menu: findItem returns null for an unknown id, and
     * setChecked on that null would throw.
     */
    private void checkMenuItem(int toolId) {
        navigationView.getMenu().findItem(toolId).setChecked(true);
    }

    /***** Event listeners **********************************************************/

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Items in settings_group start another activity, and every other item is treated as a
        // tool and shown as a fragment. Both paths log an action and close the drawer, and
        // returning true lets NavigationView show the item as selected. For the settings item, for
        // example, the logged text is "onNavigationItemSelected: SETTINGS MyPreferenceActivity".
        String logDetail = "onNavigationItemSelected: ";
        int itemId = menuItem.getItemId();

        if (menuItem.getGroupId() == R.id.settings_group) {
            Class<?> activityClass;
            Intent intent;
            if (itemId == R.id.nav_design_library) {
                activityClass = DesignLibraryActivity.class;
                intent = new Intent(activity, DesignLibraryActivity.class);
            } else if (itemId == R.id.nav_project_library) {
                activityClass = ProjectLibraryActivity.class;
                intent = new Intent(activity, ProjectLibraryActivity.class);
            } else if (itemId == R.id.nav_settings || itemId == R.id.nav_help) {
                activityClass = MyPreferenceActivity.class;
                intent = new Intent(activity, MyPreferenceActivity.class);
                MyPreferenceActivity.PageType pt;
                if (itemId == R.id.nav_settings) {
                    pt = MyPreferenceActivity.PageType.SETTINGS;
                } else {
                    pt = MyPreferenceActivity.PageType.HELP;
                }

                // The page type travels as its enum ordinal under "pref_type", so reordering
                // PageType changes the value MyPreferenceActivity receives.
                intent.putExtra("pref_type", pt.ordinal());
                logDetail = "onNavigationItemSelected: " + pt + " ";
            } else {
                // An unknown item in the settings group is logged and closes the drawer, and
                // returning false leaves it unselected.
                ErrorLogger.logException(new RuntimeException("Unexpected MenuItem: " + menuItem.getTitle()));
                this.closeDrawer();
                return false;
            }

            logDetail += activityClass.getSimpleName();
            ActionLog.logAction(NavDrawerController.class, logDetail);
            activity.startActivity(intent);

        } else {
            ToolFragment toolFragment = createToolFragment(itemId,
                    ActiveProjectHolder.getProjectOf(activeProject), null);
            // A null here means the item id is not a tool id; the check throws rather than showing
            // nothing.
            Objects.requireNonNull(toolFragment);
            String code = toolFragment.getToolName(activity);
            logDetail = "onNavigationItemSelected: " + code;
            ActionLog.logAction(NavDrawerController.class, logDetail);

            activity.showFragment(toolFragment);

        }

        this.closeDrawer();
        return true;
    }

    /**** Public methods ************************************/

    /**
     * Opens the drawer and applies a pending change of the active project.
     **/
    public void applyPendingChange(final PendingActiveProjectChange pendingChange) {
        // Scrolling to position 0 brings the header into view, and with it the picker button whose
        // text the change then updates.
        this.openDrawer();
        this.scrollToPosition(0);
        ActiveProjectHolder.applyChange(activeProject, pendingChange);
    }

    public NavigationView getNavigationView() {
        return navigationView;
    }

    public Project getActiveProject() {
        // Each call queries Realm again and may revert a stale id to the Demo Project, which also
        // updates the button and the preferences.
        return ActiveProjectHolder.getProjectOf(activeProject);
    }

    public String getActiveProjectId() {
        // Returns the stored id without checking that the project still exists, unlike
        // getActiveProject.
        return ActiveProjectHolder.getProjectIdOf(activeProject);
    }

    /**
     * Reacts only when the back stack is empty or its top entry name equals the container
     * fragment's tag; any other change belongs to another fragment. A null tag is logged and
     * ignored. Tool fragments must be tagged with the decimal text of their menu item id, which is
     * parsed back here; for example, the text of R.id.nav_notes checks and scrolls to the notes
     * item. The "HomePage" tag unchecks every item, scrolls to the header and restores the app
     * name as the toolbar title. A tag that is neither throws NumberFormatException.
     */
    @Override
    public void onBackStackChanged() {
        String tag = this.activity.getContainerFragment().getTag();
        if (tag == null) {
            ErrorLogger.logException(new RuntimeException("onBackStackChanged: loaded tool fragment does not have toolTag"));
            return;
        }

        FragmentManager fm = this.activity.getSupportFragmentManager();
        String topBackStackEntryName = null;
        if (fm.getBackStackEntryCount() > 0) {
            topBackStackEntryName = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
        }

        if (topBackStackEntryName != null && !tag.equals(topBackStackEntryName)) {
            // Not me
            return;
        }

        if (tag.equals("HomePage")) {
            Menu menu = this.navigationView.getMenu();
            for (int i = 0; i < menu.size(); ++i) {
                menu.getItem(i).setChecked(false);
            }

            this.scrollToPosition(0);

            androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
            if(actionBar != null) {
                actionBar.setTitle(R.string.app_name);
            }

        } else {
            final int toolId = Integer.parseInt(tag);
            this.checkMenuItem(toolId);
            this.scrollToTool(toolId);
        }
    }

    /**
     * Returning false leaves the hover event unconsumed, so the view still handles it.
     */
    @Override
    public boolean onHover(View view, MotionEvent motionEvent) {
        if (Utils.isSdkAtLeast(Build.VERSION_CODES.N)) {
            // api is compatible
            view.setPointerIcon(this.pointerIcon);
        }

        return false;
    }

    /**
     * Only a Project changes the active project; null or any other RealmObject is ignored, because
     * instanceof is false for them.
     */
    public void setActiveProjectFromObject(final RealmObject object) {
        Project project = null;
        if (object instanceof Project) {
            project = (Project) object;
        }

        if (project != null) {
            ActiveProjectHolder.setProjectOf(activeProject, project);
        }
    }

    public void unregisterListeners() {
        // Detaches exactly the three listeners that registerListeners attaches.
        this.activity.getSupportFragmentManager().removeOnBackStackChangedListener(this);
        this.navigationView.setNavigationItemSelectedListener(null);
        this.navigationView.setOnHoverListener(null);
    }

    /***** Implementing TourStateListener ********************************/

    @Override
    public void onActiveChanged(boolean isActive) {
        // Keeps the help button, which can start a new tour, disabled while a tour is active.
        binding.helpButton.setEnabled(!isActive);
    }

    public void registerListeners() {
        // Besides attaching the listeners, this refreshes the picker button text, which resolves
        // the project again and may fall back to the Demo Project.
        this.activity.getSupportFragmentManager().addOnBackStackChangedListener(this);
        this.navigationView.setNavigationItemSelectedListener(this);
        this.navigationView.setOnHoverListener(this);

        ActiveProjectHolder.updateButtonTextOf(activeProject);
    }

    public void saveState(final Bundle outState) {
        // The id is stored under "active_project_id", the key the holder's constructor reads back.
        ActiveProjectHolder.saveStateOf(activeProject, outState);
    }

    /**
     * Create Tool fragment for the given menu item, using the active project.
     **/
    public ToolFragment getToolFragment(int menuItemId, PageState pageState) {
        // Returns null for an id that is not a tool item, after logging it and closing the drawer.
        return createToolFragment(menuItemId, ActiveProjectHolder.getProjectOf(activeProject), pageState);
    }


    /**
     * Keeps activeProjectId, the picker button text and the stored preference in step: every
     * change goes through setProject, which updates all three and the action log. Each write
     * resolves a project first, so the stored id is that of a found project or of the Demo
     * Project.
     */
    private class ActiveProjectHolder {

        // Id of the active project; getProject() falls back to the Demo Project if it no
        // longer exists.
        private String activeProjectId;

        private final Button button;

        private ActiveProjectHolder(final Bundle savedInstanceState) {
            button = NavDrawerController.this.binding.projectPickerButton;

            // A saved bundle takes priority over the preference. Either value may be null or
            // stale, and in both cases setProjectId picks the Demo Project.
            setProjectId(savedInstanceState != null
                    ? savedInstanceState.getString("active_project_id")
                    : NavDrawerController.this.activity.getPreferences().activeProjectId.get());

            button.setOnClickListener(view -> showProjectPicker(view));
        }

        private void applyPendingChange(final PendingActiveProjectChange pendingChange) {
            // SET switches to the given id, with the Demo fallback if that project no longer
            // exists; CLEAR passes null, which selects the Demo Project. Any other op type is only
            // logged.
            final PendingActiveProjectChange.OpType opType = pendingChange.getOpType();

            if (opType == PendingActiveProjectChange.OpType.SET) {
                setProjectId(pendingChange.getProjectId());
            } else if (opType == PendingActiveProjectChange.OpType.CLEAR) {
                setProjectId(null);
            } else {
                ErrorLogger.logFormattedException(new IllegalArgumentException(),
                        "applyPendingChange: Unexpected opType: %s", opType.toString());
            }
        }

        private Project getProject() {
            // Looks the project up by id on every call; a missing project reverts to the Demo
            // Project and stores that choice through setProject.
            Realm realm = NavDrawerController.this.activity.getRealm();
            Project project = RealmQueries.findProjectById(realm, activeProjectId);
            if (project == null) {
                project = RealmQueries.findDemoProject(realm);
                setProject(project);
                ErrorLogger.logWarning("getProject: obsolete activeProjectId, revert to Demo Project");
            }
            return project;
        }

        private String getProjectId(){
            return activeProjectId;
        }

        private void showProjectPicker(View v) {
            final PickerDialog pickerDialog = PickerDialog.newInstance(
                    NavDrawerController.this.activity.getResources().getString(R.string.change_active_project_title), "");

            pickerDialog.show(NavDrawerController.this.activity.getSupportFragmentManager(), "picker dialog");
        }

        private void updateButtonText() {
            // Goes through getProject, so this can also apply the Demo fallback.
            button.setText(getProject().getName());
        }

        private void saveState(final Bundle outState) {
            outState.putString("active_project_id", activeProjectId);
        }

        private void setProject(final Project project) {
            // The button text and the preference are written together with the id, so they stay in
            // step with activeProjectId.
            this.activeProjectId = project.getId();
            final String projectName = project.getName();
            this.button.setText(projectName);

            NavDrawerController.this.activity.getPreferences().activeProjectId.set(project.getId());

            // log
            ActionLog.setActiveProject(project);
            ActionLog.logBreadcrumb("NavDrawer.setActiveProject: " + projectName);
        }

        private void setProjectId(final String projectId) {
            Realm realm = NavDrawerController.this.activity.getRealm();
            // The Demo Project is the default and is replaced only when a non-null id is found; a
            // null id and a deleted id both end on the Demo Project.
            Project project = RealmQueries.findDemoProject(realm);
            if (projectId != null) {
                Project foundProject = RealmQueries.findProjectById(realm, projectId);
                if (foundProject == null) {
                    ErrorLogger.logWarning("setActiveProject: obsolete projectId, revert to Demo Project");
                } else {
                    project = foundProject;
                }
            }
            setProject(project);
        }

        /**
         * These static helpers forward to the private instance methods and are the only way the
         * outer class calls into the holder.
         */
        static void applyChange(
                final ActiveProjectHolder holder, final PendingActiveProjectChange change)
        {
            holder.applyPendingChange(change);
        }

        static Project getProjectOf(final ActiveProjectHolder holder) {
            return holder.getProject();
        }

        static String getProjectIdOf(final ActiveProjectHolder holder) {
            return holder.getProjectId();
        }

        static void updateButtonTextOf(final ActiveProjectHolder holder) {
            holder.updateButtonText();
        }

        static void saveStateOf(final ActiveProjectHolder holder, final Bundle outState) {
            holder.saveState(outState);
        }

        static void setProjectOf(final ActiveProjectHolder holder, final Project project) {
            holder.setProject(project);
        }
    }
}
