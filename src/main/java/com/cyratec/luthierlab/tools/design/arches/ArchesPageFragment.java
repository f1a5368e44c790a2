package com.cyratec.luthierlab.tools.design.arches;

import android.annotation.SuppressLint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.binding.ArchesPageBinding;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.design.Arches;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.tools.FabResId;
import com.cyratec.luthierlab.utils.Utils;
import dialog.input.CloneResultContract;
import dialog.input.NumberInputDialog;
import app.design.ui.DesignFragment;
import app.design.ui.DesignToolFragment;
import app.design.ui.PendingEdit;
import app.design.ui.UnitConverter;
import feedback.ShareResolutionFragment;
import help.HelpActivity;
import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;
import logging.ErrorLogger;
import app.outline.OutlineBuilder;

import java.util.Objects;

/**
 * One page of the arches tool, showing either the top or the back arch. Hosted by
 * ArchesFragment (the parent tool). This fragment manages its own top/back-specific state:
 * which arch height / contour interval value to apply to which Realm field, which menu items
 * exist, and what the FAB does for this particular view (handleFabClick).
 */
public class ArchesPageFragment extends DesignFragment
    implements RealmObjectChangeListener<RealmModel>, CloneResultContract.CloneResultListener {

  /**
   * View binding for the page layout; set in onCreateView and cleared in onDestroyView, so it is
   * only valid while the view exists.
   */
  private ArchesPageBinding binding;
  /**
   * Restored from saved state first and from the arguments otherwise, so the page keeps its side
   * across recreation.
   */
  private boolean isTop;        // are we viewing the top of the guitar (1st tab)
  private Arches arches;
  private int viewId;
  private ArchesPageView pageView;
  /**
   * Host activity, assigned in onActivityCreated; menu and dialog handlers rely on it being set by
   * then.
   */
  private HelpActivity editor;
  /**
   * Cached so that later changes to the design or arches can update its title in place; it stays
   * null until the options menu has been created.
   */
  private MenuItem archHeightItem;

  /**
   * The same "isTopArches" key is used for the arguments and for the saved state, so onCreate can
   * read it from either one.
   */
  public static ArchesPageFragment newInstance(boolean isTop, String designId) {
    ArchesPageFragment fragment = new ArchesPageFragment();
    Bundle args = DesignFragment.createArguments(designId);
    args.putBoolean("isTopArches", isTop);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.view_pager_arches;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state wins over the arguments when both are present.
    if (savedInstanceState != null) {
      isTop = savedInstanceState.getBoolean("isTopArches");
    } else {
      isTop = requireArguments().getBoolean("isTopArches");
    }
    // The two pages get distinct view ids, so the top and back pages do not collide when both are
    // in the hierarchy.
    viewId = isTop ? R.id.arches_top : R.id.arches_back;
  }

  @Override
  public void onCreateOptionsMenu(@Nullable Menu menu, @Nullable MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Assumes the menu inflated by the superclass contains the arch height item; a null menu or a
    // missing item would throw here.
    archHeightItem = menu.findItem(R.id.menu_arch_height);
    archHeightItem.setTitle(getArchHeightText());
    Utils.setTooltipIfSupported(getResources(),
        archHeightItem,
        R.string.tooltip_arch_height);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View rootLayout = super.onCreateView(inflater, container, savedInstanceState);
    Objects.requireNonNull(rootLayout);
    binding = ArchesPageBinding.bind(rootLayout);
    // The root view gets the page-specific id picked in onCreate.
    rootLayout.setId(viewId);
    return rootLayout;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    FragmentManager fragmentManager = editor.getSupportFragmentManager();
    switch (item.getItemId()) {
      case R.id.menu_arch_height:
        // Editing goes ahead directly only when the design can be edited in the current Realm;
        // otherwise it is routed through the clone flow.
        if (design.isEditable(editor.getRealm())) {
          showArchHeightDialog();
        } else {
          // Tell our parent to queue a clone dialog and set ourselves as the
          // pending edit.  When the clone dialog completes we'll be notified
          // and will get back to the original action.
          DesignToolFragment parent = (DesignToolFragment) getParentFragment();
          if (parent != null) {
            // This key must match the string that onPendingEdit checks, or the dialog never
            // reappears after cloning.
            parent.showConfirmClone("pending_edit_arch_height");
          } else {
            ErrorLogger.report(new RuntimeException(
                "onOptionsItemSelected: no parent fragment"));
          }
        }
        return true;
      case R.id.menu_contour_interval:
        // The range runs from 0.01 to 0.5 in model units, converted to display units, so the limits
        // follow the metric setting.
        final UnitConverter converter = new UnitConverter(design.isMetric());
        final float min = converter.convertToUnit(0.01f);
        final float max = converter.convertToUnit(0.5f);
        float value = converter.convertToUnit(arches.getContourInterval());
        NumberInputDialog dialog = NumberInputDialog
            .newInstance(R.string.menu_contour_interval,
                value,
                min,
                max,
                R.string.set,
                getTag(),
                converter.getSuffix(),
                converter.getFormatPattern());
        dialog.show(fragmentManager, "ValueDialog");
        return true;
      case R.id.menu_export_cad_model:
        // Registers this page with the host before the share dialog opens, presumably so the
        // chosen resolution reaches this page.
        editor.setCurrentFragment(this);
        // The suffix keeps the top and back exports of one design from sharing a filename.
        String which = isTop ? "_Top" : "_Back";
        String filename = design.getName() + which;
        ShareResolutionFragment resolution = ShareResolutionFragment
            .newInstance(filename, "CAD model");
        resolution.show(fragmentManager, "share dialog");
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Cached contours are dropped on every resume, so they are rebuilt from the current model.
    pageView.clearContours();
  }

  /**
   * Save whether this page shows the top or the back arch.
   *
   * @param outState Bundle in which to place the saved state
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Written before calling super, using the same key that onCreate reads back.
    outState.putBoolean("isTopArches", isTop);
    // The page whose CAD export dialog is open gets the chosen resolution again after recreation.
    outState.putBoolean("exportingCadModel", editor.getCurrentFragment() == this);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    // No listeners are added while the main activity is shown, yet onStop still removes them.
    if (isMainActivityShown()) {
      return;
    }
    arches.addChangeListener(this);
    design.addChangeListener(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    // The renderer is released on every stop; onStart does not recreate it here.
    pageView.releaseRenderer();
    arches.removeChangeListener(this);
    design.removeChangeListener(this);
  }

  @SuppressLint("RtlHardcoded")
  @Override
  public GuidedTour getGuidedTour() {
    GuidedTour tour = new GuidedTour(editor,
        pageView,
        3);

    tour.addStepForViewDetailed(R.string.arches_overview,
        pageView,
        Gravity.CENTER,
        true,
        0.5f,
        0.4f);
    tour.addStepForViewDetailed(R.string.pinch_to_zoom,
        pageView,
        Gravity.CENTER,
        true,
        0.5f,
        0.4f);

    tour.addStep(R.string.change_arch_height,
        R.id.menu_arch_height,
        Gravity.BOTTOM);

    tour.addStep(R.string.change_contour,
        R.id.menu_show_contour,
        Gravity.BOTTOM);

    tour.addStep(R.string.share_arches,
        R.id.menu_share,
        Gravity.BOTTOM);

    tour.addStepForViewDetailed(R.string.view_top_arch,
        pageView,
        Gravity.BOTTOM,
        true,
        0.25f,
        0.0f);

    tour.addStepForViewDetailed(R.string.view_back_arch,
        pageView,
        Gravity.BOTTOM,
        true,
        0.75f,
        0.0f);

    tour.addStep(R.string.zoom_to_screen,
        R.id.archesFab,
        Gravity.LEFT);

    // Point out the top peak of the arches, find the Y value for it.
    float scale = OutlineBuilder.computeScaleForView(
        design,
        pageView,
        ((HelpActivity) requireActivity()).getPreferences().zoomToScreen.get());
    // Peak Y is the treble saddle position scaled to the view. For example, 10 at a scale of 20
    // gives 200 px, plus 32 padding gives 232; on an 800 px view that is 0.29 of the height.
    float peak = design.getFretboard().getTrebleSaddleY() * scale;
    // Offset for the top padding of the view.  "32" is a rough number.
    peak += 32.0f;
    // Convert Y value to a fractional value along the vertical axis.
    peak /= pageView.getHeight();
    // We should point out the apex of the arch, hence the "peak" value.
    tour.addStepForViewDetailed(R.string.peak_of_arch,
        pageView,
        Gravity.LEFT,
        true,
        0.5f,
        peak);

    return tour;
  }

  @Override
  public View getRootView() {
    return pageView;
  }

  public void printPage(PdfDocument.Page page) {
    pageView.printPage(page);
  }

  private float getArchHeight() {
    return isTop ? arches.getTopHeight() : arches.getBackHeight();
  }

  private String getArchHeightText() {
    UnitConverter converter = new UnitConverter(design.isMetric());
    return formatArchHeight(converter);
  }

  private String formatArchHeight(UnitConverter converter) {
    return converter.formatWithUnit(getArchHeight());
  }

  // Clears the cached contours and lets the parent ArchesFragment handle the FAB tap.
  private void handleFabClick(ArchesPageView pageView, FabResId fabType) {
    pageView.clearContours();
    // Throws if the page is not hosted inside an ArchesFragment.
    ArchesFragment parent = (ArchesFragment) getParentFragment();
    Objects.requireNonNull(parent);
    parent.toggleZoom(pageView, fabType);
  }

  // Returns 0 for top, 1 for back.
  private int getArchesIndex() {
    return isTop ? 0 : 1;
  }

  private void onFabClicked(FabResId fabType, View view) {
    handleFabClick(pageView, fabType);
  }

  @Override
  public void onPendingEdit(@NonNull PendingEdit pendingEdit) {
    // Only apply the pending edit on the page it was queued for.
    if (pendingEdit.getCurrentPage() != getArchesIndex()) {
      return;
    }
    CharSequence pendingMenu = pendingEdit.getPendingEdit();
    if (pendingMenu == null) {
      return;
    }
    // Only the arch-height edit is resumed; any other pending key is ignored.
    if (pendingMenu.equals("pending_edit_arch_height")) {
      showArchHeightDialog();
    }
  }

  private void showArchHeightDialog() {
    final int labelId = isTop ? R.string.top_arch_height : R.string.back_arch_height;
    final float archHeight = getArchHeight();
    // Limits are given in model units; the dialog receives isMetric so it can handle conversion.
    final float minHeight = 0;
    final float maxHeight = 2;
    NumberInputDialog dialog = NumberInputDialog
        .newMetricInstance(labelId,
            archHeight,
            minHeight,
            maxHeight,
            getTag(),
            design.isMetric());
    dialog.show(editor.getSupportFragmentManager(), "ValueDialog");
  }

  @Override
  public void onChange(@NonNull RealmModel element, @Nullable ObjectChangeSet changeSet) {
    // A null change set means the first notification, and a deleted object has no fields left to
    // read, so both are skipped, as is a detached fragment.
    if (changeSet == null || changeSet.isDeleted() || !isAdded()) {
      return;
    }
    // Ignore changes to any fields we don't care about.
    if (element instanceof Design &&
        !changeSet.isFieldChanged("isMetric") &&
        !changeSet.isFieldChanged("isLeftHanded")) {
      return;
    }
    if (element instanceof Arches && changeSet.isFieldChanged("contourInterval")) {
      pageView.setContourInterval(arches.getContourInterval());
    }
    if (archHeightItem != null) {
      archHeightItem.setTitle(getArchHeightText());
    }
    // Clear cached contours since the design and/or arches have changed.
    pageView.clearContours();
  }

  /**
   * Set a new arch height value for the Realm model
   *
   * @param value new value for the arch height
   */
  private void commitArchHeight(float value) {
    // Writes go through a Realm transaction on the fragment's realm, so the change listeners fire
    // afterwards.
    realm.executeTransaction(r -> applyArchHeight(value, r));
  }

  private void applyArchHeight(float value, Realm r) {
    if (isTop) {
      arches.setTopHeight(value);
    } else {
      arches.setBackHeight(value);
    }
  }

  public void updatePreview(String value, String label) {
    pageView.drawArchLabel(value, label);
  }

  public void refreshPageView() {
    pageView.clearContours();
  }

  @Override
  public void onInputConfirmed(int label, @NonNull String enteredValue) {
    final UnitConverter converter = new UnitConverter(design.isMetric());
    // The entered text is parsed in the display units of the design, so the value stored is in
    // model units.
    final float value = converter.parseValue(enteredValue);
    // Either label is accepted; applyArchHeight picks the field from isTop, not from the label.
    if (label == R.string.top_arch_height || label == R.string.back_arch_height) {
      // Write the new arch height value to the Realm model.
      commitArchHeight(value);
      if (archHeightItem != null) {
        // Formats the stored height, which commitArchHeight has just updated synchronously.
        archHeightItem.setTitle(formatArchHeight(converter));
      }
    } else if (label == R.string.menu_contour_interval) {
      realm.executeTransaction(r -> applyContourInterval(value, r));
      // Update the page view.
      pageView.setContourInterval(value);
      // The view is updated directly rather than waiting for onChange, which would also refresh
      // it.
      pageView.clearContours();
    }
  }

  private void applyContourInterval(float value, Realm r) {
    arches.setContourInterval(value);
  }

  public boolean isArchesFragmentReady() {
    // Throws if there is no parent fragment.
    ArchesFragment fragment = (ArchesFragment) requireParentFragment();
    return fragment.isContourShown();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    editor = (HelpActivity) requireActivity();
    if (savedInstanceState != null && savedInstanceState.getBoolean("exportingCadModel")) {
      editor.setCurrentFragment(this);
    }
    // Depends on the design having been loaded by the superclass before this point.
    arches = design.getArches();
    pageView = new ArchesPageView(editor,
        designId,
        isTop,
        arches.getContourInterval(),
        this);
    binding.archesPage.addView(pageView);

    // Wire our tap listener onto the page's FAB and hand the FAB to the parent.
    FabResId fab = binding.fab.fab;
    // The listener captures this page, so each page's FAB acts on its own view.
    fab.setOnClickListener(view -> onFabClicked(fab, view));
    ArchesFragment parent = (ArchesFragment) getParentFragment();
    Objects.requireNonNull(parent);
    // The parent receives the FAB only after the listener has been attached.
    parent.updateFabIcon(fab);
  }
}
