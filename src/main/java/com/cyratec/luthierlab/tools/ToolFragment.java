/*
 * Base class for each tool screen. onCreate adds a share controller and a tab controller only when
 * the subclass implements PromptDialog.PromptListener or TabController.TabControllerHost, and it
 * reads the tool tag from saved state or from the arguments. Later lifecycle steps hand work to
 * those controllers. The tabs are set up once the activity exists, listened to between onStart and
 * onStop, and saved along with the tag. The share prompt is registered on resume and cleared on
 * destroy. Preferences come from the host HelpActivity, and while the fragment is resumed, every
 * change calls onPreferencesChanged for subclasses.
 */
package com.cyratec.luthierlab.tools;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import app.design.ui.DesignToolFragment;
import app.design.ui.PendingEdit;
import app.export.PromptDialog;
import app.page.PageState;
import app.page.PageStateProvider;

import actionlog.ActionLog;

import help.HelpActivity;

import com.cyratec.luthierlab.HelpMenuActivity;
import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.navdrawer.navitems.NavItem_Tool;
import com.cyratec.luthierlab.settings.preferences.MyPreferences;

abstract public class ToolFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener  {

    /**
     * Null unless the subclass is a PromptDialog.PromptListener; the share menu is inflated only
     * when this controller exists.
     */
    private ShareController shareController;
    /**
     * Null unless the subclass is a TabController.TabControllerHost.
     */
    protected TabController tabController;


    public MyPreferences myPreferences;
    /**
     * Set in onActivityCreated, then used by onResume and onPause to register and unregister this
     * fragment as a listener.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Null until onCreateOptionsMenu runs, so updateShareMenuItem does nothing before then.
     */
    protected Menu optionsMenu;
    /**
     * Identifies the tool. It is kept across recreation through onSaveInstanceState and attached
     * as the tag of the root view.
     */
    private String toolTag;

    @Keep
    public abstract NavItem_Tool getNavItem();

    public abstract PageStateProvider getStateProvider();

    public int getLayoutId() { return getNavItem().getLayoutId(); }

    public abstract int getUsersGuideResId();

    public abstract GuidedTour getGuidedTour();

    protected abstract String getShareTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

      if (this instanceof PromptDialog.PromptListener) {
            // create the share controller if this fragment is a PromptListener
            shareController = new ShareController(getActivity(), this);
        }

        if (this instanceof TabController.TabControllerHost) {
            // create the tab controller if this fragment implements the tab controller host
            tabController = new TabController((TabController.TabControllerHost) this);
        }

        if (savedInstanceState != null) {
            toolTag = ItemIds.getItemId(savedInstanceState);
        } else {
            // Without saved state the arguments must exist, because requireArguments throws
            // otherwise.
            toolTag = ItemIds.getItemId(requireArguments());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (this.tabController != null) {
            // The tabs are set up here, once the activity exists, with the same saved state so
            // that a restored page is kept.
            tabController.setup(savedInstanceState);
        }

        HelpActivity activity = (HelpActivity)requireActivity();
        myPreferences = activity.getPreferences();
        sharedPreferences = myPreferences.getUserPreferences();

    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenu = menu;

       if (shareController != null) {
            inflater.inflate(R.menu.share_menu, menu);
            updateShareMenuItem();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflateView(inflater, getNavItem().getLayoutId(), container);
    }

    protected View inflateView(LayoutInflater inflater, final int layoutId, ViewGroup container) {
        View view = inflater.inflate(layoutId, container, false);

        view.setTag(toolTag);


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareController != null) {
            shareController.unregister();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_share) {
            shareController.showShareDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        ActionLog.logForClass(this.getClass(), "onPause");
        // The hosting activity must be a HelpMenuActivity; any guided tour that is running stops
        // when the tool leaves the foreground.
        HelpMenuActivity activity = (HelpMenuActivity)requireActivity();
        activity.stopGuidedTour();
}

    @Override
    public void onResume() {
        super.onResume();
        ActionLog.logForClass(this.getClass(), "onResume");
        if (tabController != null) {
            tabController.onResume();
        }

        // apply any page state pending in the arguments
        Bundle restoredPageState = getArguments();

        PageState stateToApply;

        // Design tools read their pending state as a PendingEdit; other tools read it as a plain
        // PageState.
        if (this instanceof DesignToolFragment) {
            stateToApply = new PendingEdit(restoredPageState);
        } else {
            stateToApply = new PageState(restoredPageState);
        }

        if (!stateToApply.isEmpty()) {
            getStateProvider().onStateChanged(stateToApply);
            // The applied state is cleared from the arguments so it takes effect once and not
            // again on the next resume.
            stateToApply.clearFromBundle(restoredPageState);
        }

        if (shareController != null) {
            shareController.register();
        }

        // Calling this once before registering lets subclasses catch up on changes made while the
        // fragment was paused.
        onPreferencesChanged();

        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (tabController != null) {
            tabController.onSaveInstanceState(outState);
        }

        // The tool tag is written into outState so onCreate can read it back after recreation.
        super.onSaveInstanceState(ItemIds.putItemId(outState, toolTag));
    }


    @Override
    public void onStart() {
        super.onStart();

        // While MainActivity has back navigation pending, no tab listener is added and the title
        // is left unchanged.
        if (isActivityBusy()) {
            return;
        }

        // start listening to tab selection events
        if (this.tabController != null) {
            this.tabController.addListener();
        }

        androidx.appcompat.app.ActionBar actionBar = ((HelpActivity)requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getShareTitle());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // stop listening to tab selection events
        if (this.tabController != null) {
            tabController.removeListener();
        }

    }

    public String getToolTag() {
        return toolTag;
    }

    public int getMenuItemId() {
        return getNavItem().getMenuItemId();
    }

    public View getRootView() {
        View rootView = getView();
        if (rootView == null) {
            // Throws when called before onCreateView or after the view has been destroyed.
            throw new RuntimeException("rootView should not be null");
        }

        return rootView;
    }

    public String getToolName(Activity activity) {

        return activity.getString(getNavItem().getNameId());
    }

    /**
     * Subclasses override this to hide the share item; updateShareMenuItem reads the value.
     */
    public boolean isShareEnabled() {
        return true;
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        onPreferencesChanged();
    }

    // subclasss should override onPreferencesChanged andl look at myPreferences for
    // updates after user changes preferences
    protected void onPreferencesChanged() { }

    public void updateShareMenuItem() {
        if (optionsMenu != null) {
            final MenuItem menuItem = optionsMenu.findItem(R.id.menu_share);
            menuItem.setVisible(isShareEnabled());
        }

    }

    protected boolean isActivityBusy() {
        androidx.fragment.app.FragmentActivity activity = requireActivity();

        if (activity instanceof MainActivity) {
            return ((MainActivity)activity).isBackNavigationPending();
        }

        return false;
    }


    protected void setToolTag(String tag) {
        this.toolTag = tag;
    }

    /**
     * This only has an effect in fragments that are PromptListeners, since only they get a share
     * controller.
     */
    protected void setShareMode(ShareController.ShareMode mode) {
        this.shareController.setShareMode(mode);
    }
}
