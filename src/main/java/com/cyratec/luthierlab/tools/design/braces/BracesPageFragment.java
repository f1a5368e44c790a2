/*
 * Shows and edits the brace pattern of one side of a design, top or back. The side comes from the
 * isTop argument, which maps to pattern index and pager position 0 or 1. The page builds its
 * GalriliaView in onActivityCreated and listens to the design while started, so unit or handedness
 * changes redraw it. It reads the edit mode, grid and snap settings from its BracesFragment host.
 * Menu actions on an editable design run directly; on a locked design they become pending actions
 * that the host confirms by cloning. onPendingEdit later replays them on the page whose position
 * matches. Stock patterns picked from a library dialog are copied into this side's pattern,
 * mirrored first for left-handed designs.
 */
package com.cyratec.luthierlab.tools.design.braces;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.tools.FabResId;

import help.HelpActivity;
import app.binding.GalriliaPageBinding;
import app.galrilia.GalriliaPatternDialog;
import app.design.ui.DesignFragment;
import app.design.ui.DesignToolFragment;
import app.design.ui.PendingEdit;
import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;
import app.library.LibraryDialog;
import logging.ErrorLogger;

import java.util.Objects;

/**
 * A pager page used to draw the top or back braces
 */
public class BracesPageFragment
        extends DesignFragment
        implements RealmObjectChangeListener<RealmModel>, LibraryDialog.ItemClickListener
{
    /**
     * isTop goes into the arguments and is read back in onCreate; onSaveInstanceState keeps it
     * across recreation.
     */
    public static BracesPageFragment newInstance(boolean isTop, @NonNull String designId)
    {
        BracesPageFragment fragment = new BracesPageFragment();
        Bundle args = DesignFragment.createArguments(designId);
        args.putBoolean("isTop", isTop);
        fragment.setArguments(args);
        return fragment;
    }

    // inherited context variables
    private HelpActivity activity;

    /**
     * Set in onCreate to the top or back view id and applied to the root view, so the two pages
     * that share one layout get distinct root ids.
     */
    private int tabViewId;
    private boolean isTop;
    /**
     * The pattern this page edits: index 0 for the top, 1 for the back.
     */
    private GalriliaPattern pattern;
    private GalriliaPageBinding binding;
    private GalriliaView braceView;

    /**
     * Captured in onCreateOptionsMenu; setDeleteSelectedVisible does nothing while it is null.
     */
    private Menu menu;
    /**
     * Set by the host through setParentFragment. getCurrentMode falls back to select mode while it
     * is null, but setModeOnParent dereferences it.
     */
    private BracesFragment parentFragment;


    @Override
    public View getRootView() {
        // Callers asking for the root view get the brace view, not the inflated layout.
        return braceView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_pager_galrilia;
    }

    @Override
    public void onPendingEdit(@NonNull PendingEdit pendingEdit) {
        // if the pending edit is for this fragment:
        if (pendingEdit.getCurrentPage() != getPagePosition()) return;
        // get the edit action:
        CharSequence pendingAction = pendingEdit.getPendingEdit();
        // The position check above lets only the page that was showing when the edit was requested
        // act on it. An edit with no action does nothing.
        if (pendingAction == null) return;
        // see what action needs to be performed:
        if (pendingAction.equals("pending_load_pattern"))
        {
            // These action strings are the ones onOptionsItemSelected passes to
            // requestPendingAction, and they must stay identical to them character for character.
            showStockPatternPicker();
        }
        else if (pendingAction.equals("pending_delete_all"))
        {
            resetAllBraces();
        }
        else if (pendingAction.equals("pending_delete_selected)"))
        {
            deleteSelectedBraces();
        }
    }

    // **************
    // Realm listener
    // **************

    @Override
    public void onChange(@NonNull RealmModel object, @Nullable ObjectChangeSet changeSet)
    {
        // early exit:
        if (changeSet == null || changeSet.isDeleted()) {
            // A null change set carries no field information and a deleted object has nothing to
            // draw, so neither case triggers a redraw.
            return;
        }

        // make sure this fragment is active:
        if (!isVisible()) {
            // Hidden pages skip the redraw; onResume redraws when the page comes back.
            return;
        }

        // only update for certain field changes:
        if (object instanceof Design)
        {
            // For a Design, only the unit system and handedness affect the drawing. Changes to any
            // object that is not a Design always redraw.
            if (!changeSet.isFieldChanged("isMetric")
                    && !changeSet.isFieldChanged("isLeftHanded")) {
                return;
            }
        }

        braceView.requestRedraw();
    }

    boolean hasParentFragment() {
        return parentFragment != null;
    }

    void setParentFragment(@NonNull BracesFragment bracesFragment)
    {
        parentFragment = bracesFragment;
    }

    void setDeleteSelectedVisible(boolean isVisible)
    {
        if (menu != null)
        {
            // The menu may lack this item, so the lookup is null-checked.
            MenuItem item = menu.findItem(R.id.menu_delete_selected_braces);
            if (item != null)
            {
                item.setVisible(isVisible);
            }
        }
    }

    // *************************
    // Fragment override methods
    // *************************

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // if the savedInstanceState is not null, preserve the
        // isTop value from the last time this fragment was restored:
        if (savedInstanceState != null)
        {
            // A saved value takes precedence over the arguments, so the side stays fixed across
            // recreation.
            isTop = savedInstanceState.getBoolean("isTop");
        }
        else
        {
            // capture the isTop argument:
            isTop = requireArguments().getBoolean("isTop");
        }
        // set the tabViewId:
        tabViewId = isTop ? R.id.galrilia_top : R.id.galrilia_back;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // capture the menu:
        this.menu = menu;
        // enable/disable "delete selected" hide/show as needed:
        setDeleteSelectedVisible(braceView.hasSelection());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass inflates getLayoutId; a null root fails here instead of inside the bind
        // call.
        Objects.requireNonNull(root);

        // get the bindings and assign the root view ID:
        binding = GalriliaPageBinding.bind(root);
        // Both pages inflate the same layout, so each root takes its own id from tabViewId.
        root.setId( tabViewId);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    GalriliaView getBraceView() {
        return braceView;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        @IdRes int id = item.getItemId();
        // Edits run only on an editable design; on a locked one the same items are turned into
        // pending actions below.
        if (design.isEditable(activity.getRealm()))
        {
            if( id == R.id.menu_delete_all_braces )
            {
                resetAllBraces();
                // Both deletions also return the host to select mode, which updates the checked
                // button in the bar.
                setModeOnParent(BraceEditMode.SELECT_MODE);
                return true;
            }
            else if( id == R.id.menu_delete_selected_braces )
            {
                deleteSelectedBraces();
                setModeOnParent(BraceEditMode.SELECT_MODE);
                return true;
            }
            else if (item.getItemId() == R.id.menu_choose_stock_pattern )
            {
                // The pattern is only copied later, in onItemClick, once the user picks one from
                // the dialog.
                showStockPatternPicker();
                return true;
            }
        }
        else
        {
            // if it's one of our menu items, make a clone and perform the action:
            String pendingAction = "";
            if( id == R.id.menu_delete_all_braces )
            {
                pendingAction = "pending_delete_all";
            }
            else if( id == R.id.menu_delete_selected_braces )
            {
                pendingAction = "pending_delete_selected)";
            }
            else if (item.getItemId() == R.id.menu_choose_stock_pattern )
            {
                pendingAction = "pending_load_pattern";
            }
            // An empty string means the item is not one of this page's, so it falls through to the
            // superclass.
            if (!pendingAction.isEmpty())
            {
                requestPendingAction(pendingAction);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches up on design changes that onChange skipped while the page was not visible.
        braceView.requestRedraw();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // keep track of isTop between runs:
        outState.putBoolean("isTop", isTop);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // No change listener is registered while the main activity is shown.
        if(isMainActivityShown()) return;
        design.addChangeListener( this );
    }

    @Override
    public void onStop()
    {
        super.onStop();
        design.removeChangeListener(this );
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // get the Activity as HelpActivity:
        activity = (HelpActivity) requireActivity();

        // set the galrilia pattern for the appropriate tab:
        pattern = design.getGalriliaPattern(isTop ? 0 : 1);

        // create a new GalriliaView and add it to the page:
        braceView = new GalriliaView(activity, this, designId, isTop);
        // braceView is null until this point; onCreateOptionsMenu, onResume and the edit methods
        // all assume this has run.
        binding.galriliaPage.addView(braceView);

        // extract the FAB:
        final FabResId fab = binding.fab.fab;
        // set its click handler
        fab.setOnClickListener(v -> onFabClicked(fab, v));
        // update the icon:
        DesignToolFragment parent = (BracesFragment) getParentFragment();
        // The host must be a BracesFragment; it sets the FAB icon for this page.
        Objects.requireNonNull(parent);
        parent.updateFabIcon(fab);
    }

    @Override
    public void onItemClick(@NonNull RealmObject pattern, String tag)
    {
        // get the copy:
        GalriliaPattern patternToCopy = new GalriliaPattern((GalriliaPattern) pattern);
        // flip it:
        if (design.isLeftHanded()) {
            patternToCopy.swapLeftRight();
        }
        // copy it into the current pattern:
        BracesPageFragment pageFragment = this;
        // Writing into the stored pattern must happen inside a Realm transaction. The pageFragment
        // alias gives the lambda this fragment while its parameter shadows the realm field.
        realm.executeTransaction(realm -> pageFragment.copyPattern(patternToCopy, realm));
        // force redraw:
        braceView.requestRedraw();
    }


    @SuppressLint("RtlHardcoded")
    @Override
    public GuidedTour getGuidedTour()
    {
        GuidedTour tour = new GuidedTour(activity, braceView, 5);
        // if we're in landscape, position popups to the left:
        int gravity = Gravity.TOP;
        float yOffset = -30f;
        // In landscape the button popups sit to the left of each button with no vertical offset;
        // otherwise they sit above it, shifted by -30.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            gravity = Gravity.LEFT;
            yOffset = 0f;
        }
        // start with a general description of the page:
        tour.addStepForViewDetailed(R.string.braces_overview, braceView,
                Gravity.CENTER, true, 0.5f, 0.4f);

        tour.addStep(R.string.share_braces, R.id.menu_share, Gravity.BOTTOM);
        tour.addStep(R.string.zoom_to_screen, R.id.bracesFab, Gravity.LEFT);
        tour.addStepForViewDetailed(R.string.view_top_braces, braceView,
                Gravity.BOTTOM, true, 0.25f, 0f);
        tour.addStepForViewDetailed(R.string.view_back_braces, braceView,
                Gravity.BOTTOM, true, 0.75f, 0f);
        // tour the buttons:
        tour.addStepDetailed(R.string.select_brace, R.id.braceModeSelect, gravity, false, 0f, yOffset);
        tour.addStepDetailed(R.string.move_brace, R.id.braceModeMove, gravity, false, 0f, yOffset);
        tour.addStepDetailed(R.string.straight_brace, R.id.braceModeStraight, gravity, false, 0f, yOffset);
        tour.addStepDetailed(R.string.x_brace, R.id.braceModeX, gravity, false, 0f, yOffset);
        tour.addStepDetailed(R.string.curved_brace, R.id.braceModeSpline, gravity, false, 0f, yOffset);
        return tour;
    }

    @Keep
    public boolean isSnapToBrace()
    {
        // Both settings live in the host's preferences; requireParentFragment throws if this page
        // is not attached to a parent.
        return ((BracesFragment)requireParentFragment()).isSnapToBrace();
    }

    public boolean isGridShown()
    {
        return ((BracesFragment)requireParentFragment()).isGridShown();
    }


    // ******************
    // Local support code
    // ******************

    public void drawPdfPage(@NonNull PdfDocument.Page page)
    {
        // Called by BracesFragment.drawPage for the PDF page whose number equals this page's
        // position.
        braceView.drawToPdf(page);
    }

    public void redrawBraces()
    {
        braceView.requestRedraw();
    }


    /**
     * Gets the current braces drawing mode
     *
     * @return The current braces drawing mode
     */
    @NonNull
    BraceEditMode getCurrentMode() {
        return parentFragment != null ? parentFragment.getMode() : BraceEditMode.SELECT_MODE;
    }

    /**
     * Gets the index of the pager page associated with this fragment
     *
     * @return The index of the pager page associated with this fragment
     */
    int getPagePosition() {
        // The same index picks the pattern in onActivityCreated and the page in the host's
        // adapter.
        return isTop ? 0 : 1;
    }

    /**
     * Updates the braces for the current page.
     *
     * @param patternToCopy The pattern to copy
     * @param realm The realm of the transaction
     */
    private void copyPattern(@NonNull GalriliaPattern patternToCopy, @NonNull Realm realm)
    {
        // copy the pattern:
        pattern.deepCopy(patternToCopy);
    }

    /**
     * Deletes all braces for the current pattern.
     *
     * WARNING: must be invoked within a realm transaction
     */
    private void deleteAllBraces(@NonNull Realm realm)
    {
        // Called only from the transaction opened by resetAllBraces.
        pattern.deleteAllBraces();
    }

    /**
     * Handles button presses from the galrilia FAB.
     *
     * @param fab The Floating Action Button widget
     * @param view The clicked view
     */
    private void onFabClicked(@NonNull FabResId fab, @NonNull View view)
    {
        // A FAB click forces a redraw and then toggles the host's zoom.
        refreshBraces(braceView, fab);
    }

    private void refreshBraces(@NonNull GalriliaView braces, @NonNull FabResId fab)
    {
        // force the canvas to render:
        braces.requestRedraw();

        // get the parent fragment:
        BracesFragment parent = (BracesFragment) getParentFragment();
        // Throws if the page has no parent fragment.
        Objects.requireNonNull(parent).toggleZoom(braces, fab);
    }

    /**
     * Requests a pending edit for a menu item
     *
     * @param pendingAction A non-null non-empty String
     */
    void requestPendingAction(@NonNull String pendingAction)
    {
        // get the parent fragment:
        DesignToolFragment parent = (DesignToolFragment) getParentFragment();
        // Without a host the request is logged and dropped.
        if (parent != null)
        {
            parent.showConfirmClone(pendingAction);
        }
        else
        {
            ErrorLogger.logException(new RuntimeException("onOptionsItemSelected: no parent fragment"));
        }
    }
    /**
     * Resets all braces for the current pattern.
     */
    private void resetAllBraces()
    {
        // clear all braces:
        BracesPageFragment pageFragment = this;
        // After the transaction the pattern is fetched again by page position. The selection is
        // cleared because the selected braces no longer exist.
        realm.executeTransaction(realm -> pageFragment.deleteAllBraces(realm));
        // refresh the local pattern:
        pattern = design.getGalriliaPattern(getPagePosition());
        // update the braces:
        braceView.clearSelection();
        braceView.requestRedraw();
    }

    private void deleteSelectedBraces()
    {
        // The view deletes its own selection, unlike delete-all, which opens its transaction here.
        braceView.deleteSelection();
        braceView.requestRedraw();
    }

    void setModeOnParent(@NonNull BraceEditMode braceMode) {
        // Throws if the host has not yet called setParentFragment.
        parentFragment.setMode(braceMode);
    }

    private void showStockPatternPicker()
    {
        // show the stock pattern picker
        Fragment parentFragment = getParentFragment();
        // The dialog gets the host's tag. The host implements the item-click listener and forwards
        // the pick to the current page.
        if (parentFragment != null)
        {
            String parentTag = parentFragment.getTag();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            LibraryDialog dialog = GalriliaPatternDialog.newInstance(
                    getResources().getString(R.string.menu_choose_stock_pattern),
                    design.getId(), parentTag);
            dialog.show(fragmentManager, "picker dialog");
        }
    }

}
