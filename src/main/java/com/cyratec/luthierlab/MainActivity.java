package com.cyratec.luthierlab;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.binding.MainBinding;
import changelog.ChangeLogs;
import app.design.ui.PendingEdit;
import app.library.dialog.NameEditDialog;
import logging.ErrorLogger;
import help.HelpActivity;
import help.HomeHelpFragment;
import app.library.LibraryDialog;
import app.navdrawer.NavDrawerController;
import app.navdrawer.PendingActiveProjectChange;
import app.page.PageState;

import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.tools.ToolFragment;

import io.realm.RealmObject;

/**
 * Main activity which hosts the home page and the tool fragments.
 */
public class MainActivity extends HelpActivity implements NameEditDialog.NameEditListener,
                                                          LibraryDialog.ItemClickListener,
                                                          FragmentManager.OnBackStackChangedListener
{
    private MainBinding activityMainBinding;
    private PendingBackPop pendingBackPop;
    private NavDrawerController projectController;

    /**
     * Structure to ensure that navigation backward to the beginning of the fragment back stack is
     * only started during onResume().
     */
    private class PendingBackPop
    {
        private boolean pending = false;

        void popIfPending()
        {
            if (pending)
            {
                MainActivity.this.popBackStackToRoot();
                setPending(false);
            }
        }

        boolean isPending()
        {
            return pending;
        }

        void setPending(boolean pending)
        {
            this.pending = pending;
        }
    }

    /**
     * Go the the root of the back stack and reset the title (aka app_name).
     */
    private void popBackStackToRoot()
    {
        // With an empty back stack the home fragment is already showing, so the title is left
        // alone.
        if (fragmentManager.getBackStackEntryCount() > 0)
        {
            // Popping with a null name and the inclusive flag removes every back stack entry,
            // returning to the root fragment.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
            {
                actionBar.setTitle(R.string.app_name);
            }
        }
    }

    /**
     * @return The screen name of the tool fragment if there is one, the home page name for the
     * home fragment, or null otherwise.
     */
    private String getCurrentToolTag()
    {
        Fragment currentFragment = getContainerFragment();
        if (currentFragment instanceof ToolFragment)
        {
            ToolFragment toolFragment = (ToolFragment) currentFragment;
            return toolFragment.getToolName(this);
        }
        else if (currentFragment instanceof HomeHelpFragment)
        {
            return "HomePage";
        }
        return null;
    }

    /**
     * @return Current tool id if visible, else null.
     */
    private String getCurrentToolId()
    {
        // Tool fragments are added with their tool number as the tag, so the tag is the tool id.
        Fragment currentFragment = getContainerFragment();
        if (currentFragment instanceof ToolFragment)
            return currentFragment.getTag();
        return null;
    }

    /**
     * Show the current tool fragment.
     *
     * @param backState Page state for the tool, or null.
     */
    private void showToolFragment(PageState backState)
    {
        // Does nothing when the home page is showing, because there is no current tool to rebuild.
        String toolId = getCurrentToolId();
        if (toolId != null)
        {
            popBackStackToRoot();

            // The tag always comes from Integer.toString in showFragment, so this parse matches
            // it.
            int toolNumber = Integer.parseInt(toolId);
            ToolFragment destFragment = projectController.getToolFragment(toolNumber, backState);
            showFragment(destFragment);
        }
    }

    /**
     * Called from LibraryDialog to handle item clicks.
     *
     * @param obj       The selected object.
     * @param dlgTag    The LibraryDialog tag to be notified or null.
     */
    @Override
    public void onItemClick(RealmObject obj, String dlgTag)
    {
        // Non-Project objects skip the tool refresh but are still passed on to the originating
        // dialog.
        if (obj instanceof Project)
        {   // change the active Project to that picked in the LibraryDialog
            projectController.setActiveProjectFromObject(obj);

            // refresh the tool fragment for the new Project, keeping the current page state
            Fragment currentFragment = getContainerFragment();
            PageState pageState = null;
            if (currentFragment instanceof ToolFragment)
            {
                ToolFragment toolFragment = (ToolFragment) currentFragment;
                pageState = toolFragment.getStateProvider().getState();
            }
            showToolFragment(pageState);
        }

        LibraryDialog.ItemClickListener dialog =
                (LibraryDialog.ItemClickListener) fragmentManager.findFragmentByTag(dlgTag);
        if (dialog != null)
        {   // notify the originating LibraryDialog
            // A null tag is passed so the dialog does not forward the click back to this activity.
            dialog.onItemClick(obj, null);
        }
    }

    /**
     * Scrolls the picker dialog, if shown, to the given item.
     *
     * @param obj The item.
     */
    @Override
    public void onItemAdded(RealmObject obj)
    {
        LibraryDialog dialog = (LibraryDialog) getSupportFragmentManager().findFragmentByTag("picker dialog");
        if (dialog != null)
        {
            dialog.scrollToItem(obj);
        }
    }

    /**
     * Interface implementation which can never be called in this class.
     *
     * @param obj unused.
     */
    @Override
    public void onItemRenamed(RealmObject obj)
    {
        ErrorLogger.logError(new UnsupportedOperationException(), "onItemRenamed: " +
                        "cannot rename item from MainActivity");
    }

    /**
     * Reports the currently visible screen to analytics when the back stack changes.
     */
    @Override
    public void onBackStackChanged()
    {
        String toolTag = getCurrentToolTag();
        // Screens other than a tool or the home page are not reported.
        if (toolTag != null)
            MyApplication.trackScreen(this, toolTag);
    }

    /**
     * @return The active Project.
     */
    @Override
    public Project getProject()
    {
        return projectController.getActiveProject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        activityMainBinding = MainBinding.inflate(getLayoutInflater());
        View rootView = activityMainBinding.getRoot();
        setContentView(rootView);

        Toolbar mainToolbar = activityMainBinding.appBar.toolbar;
        setSupportActionBar(mainToolbar);

        // Create home fragment
        boolean recreating = (savedInstanceState != null);
        // After recreation the fragment manager restores the home fragment itself, so adding it
        // again would stack a duplicate.
        if (!recreating)
        {
            fragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, HomeHelpFragment.newInstance(), "HomePage").commit();
        }

        // defers back stack pops until onResume()
        pendingBackPop = new PendingBackPop();

        // Receives the saved state so it can restore what saveState() wrote.
        projectController = new NavDrawerController(this, savedInstanceState);

        ChangeLogs.showWhatsNew(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        activityMainBinding = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // unhook listeners
        projectController.unregisterListeners();
        // Matches the registration in onResume so the listener is attached only while the activity
        // is in the foreground.
        fragmentManager.removeOnBackStackChangedListener(this);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();

        // apply any pending active project change
        PendingActiveProjectChange pending = ((MyApplication) getApplication()).takePendingImport();
        if (pending != null)
        {
            projectController.applyPendingChange(pending);
            // The back stack pop is deferred; fragment transactions done before onResume can fail
            // after state has been saved.
            pendingBackPop.setPending(true);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // hook up listeners
        projectController.registerListeners();
        fragmentManager.addOnBackStackChangedListener(this);

        // Runs after listeners are registered, so the resulting back stack change is reported to
        // analytics.
        pendingBackPop.popIfPending();
        MyApplication.trackScreen(this, getCurrentToolTag());
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // persist the controller's state
        projectController.saveState(outState);
    }

    @Override
    public String getToolId()
    {
        return projectController.getActiveProjectId();
    }

    /**
     * Get the Binding of this activity.
     *
     * @return The Binding.
     */
    public MainBinding getBinding()
    {
        return activityMainBinding;
    }

    /**
     * Shows the current tool fragment after a design was cloned.
     *
     * @param newDesignId       Unused.
     * @param design2AppBack    Page state for the tool, or null.
     */
    @Override
    public void onDesignCloned(String newDesignId, PendingEdit design2AppBack)
    {
        showToolFragment(design2AppBack);
    }

    /**
     * Return whether the activity is awaiting a back navigation operation (so that it can wait
     * to do it during onResume()).
     *
     * @return Whether back navigation is awaiting to be completed in onResume().
     */
    public boolean isBackNavigationPending()
    {
        return pendingBackPop.isPending();
    }

    /**
     * Show the fragment given.
     *
     * @param destFragment The fragment to show.
     */
    public void showFragment(ToolFragment destFragment)
    {
        // Only swap if the fragment is not already at the top of the back stack.
        String tag = Integer.toString(destFragment.getMenuItemId());
        // The index is -1 for an empty back stack, which always allows the swap.
        int lastbackStackEntryindex = fragmentManager.getBackStackEntryCount() - 1;
        // Compares against the back stack entry name, which is set to the same tag as the
        // fragment.
        if (lastbackStackEntryindex < 0 ||
            !(tag.equals(fragmentManager.getBackStackEntryAt(lastbackStackEntryindex).getName())))
        {
            // execute the fragment change
            fragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, destFragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }
    }
}
