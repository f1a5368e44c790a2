package help;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyratec.luthierlab.HelpMenuActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.settings.preferences.MyPreferences;
import com.cyratec.luthierlab.tools.ToolFragment;
import com.cyratec.luthierlab.tools.design.arches.ArchesPageFragment;

import app.ui.dialog.BaseDialogFragment;
import app.ui.dialog.CloneDesignDialog;

import io.realm.Realm;

import logging.ErrorLogger;

import feedback.ShareResolutionFragment;

import app.export.PromptDialog;
import app.export.PromptHandler;

/**
 * Base activity for the tool screens. It holds the realm instance, the preferences and the
 * fragment manager, and relays dialog, prompt and resolution results to the current fragments.
 * Subclasses provide the tool's Project and id.
 */
public abstract class HelpActivity extends HelpMenuActivity
    implements RealmProvider,
        PreferencesHolder,
        BaseDialogFragment.DialogListener,
        CloneDesignDialog.CloneDesignListener,
        PromptHandler.PromptResultListener,
        ShareResolutionFragment.ResolutionListener {
  //Fragment Manager
  public FragmentManager fragmentManager;
  // Shared preferences
  private MyPreferences preferences;
  // The default tool realm instance
  private Realm realm;
  // The tag of the fragment that receives dialog results
  private String currentTag;
  // The current fragment
  private Fragment currentFragment;
  // Helper for prompt dialogs
  private PromptDialog promptHandler;

  public abstract String getToolId();

  public abstract Project getProject();

  /***********************************************************************************************
   * Methods that communicate with calling fragment
   **********************************************************************************************/

  @Override
  public void onPositive(int requestCode){
    // Results go to the fragment whose tag is in currentTag; if it was never set or restored, the
    // lookup has no target.
    BaseDialogFragment.sendConfirm(requestCode,getSupportFragmentManager(),currentTag);
  }

  @Override
  public void onItemAction(int redirectID, String designName){
    BaseDialogFragment.sendDesignCloned(redirectID,designName,getSupportFragmentManager(),currentTag);
  }

  @Override
  public MyPreferences getPreferences() {
    return preferences;
  }

  @Override
  public void onParentTagRestored(String parentTag){
    // Restores the result target after recreation, since currentTag itself is not saved by this
    // class.
    currentTag = parentTag;
  }

  /***********************************************************************************************
   * Guided tour and users guide of the loaded tool fragment
   **********************************************************************************************/

  @Override
  public GuidedTour createGuidedTour() {
    Fragment current = getContainerFragment();
    if (current instanceof ToolFragment) {
      return ((ToolFragment) current).getGuidedTour();
    }
    // Logged rather than thrown, and null is returned, so callers must handle a missing tour.
    ErrorLogger.logException(new RuntimeException("buildGuidedTour: no ToolFragment loaded"));
    return null;
  }

  @Override
  public int getUsersGuideResId() {
    Fragment current = getContainerFragment();
    if (current instanceof ToolFragment) {
      return ((ToolFragment) current).getUsersGuideResId();
    }
    ErrorLogger.logException(new RuntimeException("getUsersGuideHref: no ToolFragment loaded"));
    // Falls back to the navigation drawer help page so the guide always has a resource to show.
    return R.string.href_nav_drawer;
  }

  /***********************************************************************************************
   * Methods that communicate with prompt helper
   **********************************************************************************************/

  public void clearPromptHandler() {
    promptHandler = null;
  }

  public Fragment getContainerFragment() {
    // Returns null before any fragment is placed in the container, or if called before onCreate
    // sets fragmentManager.
    return fragmentManager.findFragmentById(R.id.fragmentContainer);
  }


  /***********************************************************************************************
   * Lifecycle methods
   **********************************************************************************************/

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Get the single tool realm instance
    realm = Realm.getDefaultInstance();
    // Get the shared preferences
    preferences = new MyPreferences(this);
    // Set after super.onCreate so it is the same manager fragments are restored into.
    fragmentManager = getSupportFragmentManager();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Close realm
    realm.close();
  }

  /***********************************************************************************************
   * Prompt helper methods
   **********************************************************************************************/

  /**
   * Creates the prompt handler
   */
  public void startPrompt(PromptDialog.PromptListener promptListener){
    // Replaces any earlier handler; only the latest listener receives prompt results.
    this.promptHandler = new PromptDialog(this, promptListener);
  }

  public void setCurrentFragment(Fragment fragment){
    this.currentFragment = fragment;
  }

  public Fragment getCurrentFragment() {
    return currentFragment;
  }


  @Override
  public Realm getRealm(){
    return realm;
  }

  @Override
  public void shareFile(String fileName, String selectedSize) {
    // Results arriving after clearPromptHandler, or before startPrompt, are dropped.
    if (promptHandler != null){
      promptHandler.export(selectedSize, fileName);
    }
  }

  /**
   * Updates the preview of the current fragment if it is an ArchesPageFragment.
   */
  @Override
  public void onResolutionSelected(String savePath, String loadPath) {
    // Other fragment types ignore the selected resolution.
    if (currentFragment instanceof ArchesPageFragment) {
      ((ArchesPageFragment) currentFragment).updatePreview(savePath,loadPath);
    }
  }
}
