package help;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.binding.HomePageBinding;

import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.utils.Utils;

/**
 * This {@link Fragment} shows the home page help links: the Getting Started Guide and the
 * website.
 */
public class HomeHelpFragment extends Fragment implements View.OnHoverListener {
  /**
   * The binding exists only between view creation and view destruction; it is null before
   * onCreateView and after onDestroyView.
   */
  private HomePageBinding binding;
  private TextView gettingStartedView;
  private ImageView websiteView;

  private PointerIcon hoverIcon;

  private void openGettingStartedGuide(Activity activity, View v) {
    trackHelpType("Getting Started Guide");
    Utils.openUrlResource(activity, R.string.url_getting_started);
  }

  private void openWebsite(Activity activity, View v) {
    trackHelpType("visit website");
    Utils.openUrlResource(activity, R.string.url_website);
  }

  private void trackHelpType(String helpType) {
    Bundle params = new Bundle();
    params.putString("home_page_help_type", helpType);
    MyApplication.logEvent("use_home_page", params);
  }

  public static HomeHelpFragment newInstance() {
    return new HomeHelpFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Opts this fragment into the options menu so onCreateOptionsMenu can hide the help item.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    // Don't show the help menu item for this fragment
    menu.findItem(R.id.menu_help).setVisible(false);
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = HomePageBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropped so the fragment does not hold the destroyed view hierarchy; later binding access
    // throws until the view is inflated again.
    binding = null;
  }

  @Override
  public void onPause() {
    super.onPause();

    // Remove special hover handling
    gettingStartedView.setOnHoverListener(null);
    // Detaching in onPause keeps the views from calling back into this fragment while it is not active;
    // onResume attaches them again.
    websiteView.setOnHoverListener(null);

  }

  @Override
  public void onResume() {
    super.onResume();

    // Add special hover handling
    gettingStartedView.setOnHoverListener(this);
    // Both link views must be assigned in onActivityCreated before this runs, or these calls throw on null.
    websiteView.setOnHoverListener(this);
  }

  @Override
  public boolean onHover(View view, MotionEvent motionEvent) {
    // Show the hand pointer over the links
    if (Utils.isSdkAtLeast(Build.VERSION_CODES.N)){
      // Only set on N and above, the same condition under which hoverIcon is created in onActivityCreated, so it
      // is never null here.
      view.setPointerIcon(hoverIcon);
    }
    // Returning false leaves the hover event unconsumed, so normal hover handling still runs.
    return false;
  }

  /***********************************************************************************************
   * Lifecycle Methods
   **********************************************************************************************/

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Captured once and used by both click lambdas, so the links open through this activity.
    Activity activity = requireActivity();

    // Set up the click listeners
    gettingStartedView = binding.linkGsg;
    gettingStartedView.setOnClickListener(v -> openGettingStartedGuide(activity, v));

    websiteView = binding.linkAppLogo;
    websiteView.setOnClickListener(v -> openWebsite(activity, v));

    // PointerIcon does not exist below N; on older versions hoverIcon stays null and onHover skips
    // it.
    if (Utils.isSdkAtLeast(Build.VERSION_CODES.N)) {
      hoverIcon = PointerIcon.getSystemIcon(requireContext(), PointerIcon.TYPE_HAND);
    }
  }
}
