/*
 * Runs the fretboard design screen: a three-tab pager holding a picture and treble and bass value
 * lists, an options menu, and scale labels. The Fretboard is read from the design in
 * onActivityCreated, which must come before onCreateOptionsMenu and onStart use it. onStart
 * registers this fragment as a Realm change listener on both the fretboard and the design, and
 * onStop removes it. Through onChange, model changes refresh the labels and tabs. Edits on a
 * design that isn't editable go to showConfirmClone with a pending-edit key, and
 * PendingEditHandler later matches that key to run the same edit.
 */
package com.cyratec.luthierlab.tools.design.fretboard;

import android.content.SharedPreferences;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.navdrawer.navitems.NavItem_Tool;
import com.cyratec.luthierlab.tools.ToolPagerAdapter;

import app.binding.StringCompensationBinding;
import app.binding.TabPagerBinding;
import app.design.ui.GuidedDesignToolFragment;
import app.design.ui.PendingEdit;
import app.design.ui.UnitConverter;
import app.zenrelor.FretboardValuesDialog;
import app.fretboard.FretboardPictureFragment;
import app.page.PageState;
import app.page.PageStateProvider;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

import java.util.Arrays;
import java.util.List;

public class FretboardFragment extends GuidedDesignToolFragment
        implements RealmObjectChangeListener<RealmModel> {

    private static final NavItem_Tool navItem = NavItem_Tool.fretboard;

    private StringCompensationBinding binding;

    private Fretboard fretboard;

    private boolean isShowCompensation() {
        return myPreferences.showCompensation.get();
    }

    /**
     * The Realm parameter is unused, but it gives the method the shape of a Realm transaction
     * callback. It writes a managed object, so it must run inside a transaction.
     */
    private void toggleDualScale(Realm realm) {
        fretboard.setDualScale(!fretboard.getDualScale());
    }

    private void showEditValuesDialog() {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        FretboardValuesDialog dialog = FretboardValuesDialog.newInstance(designId);
        dialog.show(fm, "dialog");
    }

    @Keep
    public static NavItem_Tool getNavItem_forTesting() {
        return navItem;
    }

    @Keep
    public static FretboardFragment newInstance(String designId, PageState state) {
        FretboardFragment fragment = new FretboardFragment();

        Bundle args = ItemIds.createItemIdBundle(designId);
        if (state != null) {
            state.saveToBundle(args);
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.fragment_fretboard_menu, menu);

        // Runs after inflation so the compensation item exists and can be checked to match the
        // stored preference.
        onPreferencesChanged();

        MenuItem item = menu.findItem(R.id.menu_dual_scale);
        item.setChecked(fretboard.getDualScale());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View view = inflateView(inflater, R.layout.fragment_fretboard, container);
        binding = StringCompensationBinding.bind(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Realm realm = ((RealmProvider) requireActivity()).getRealm();

        int id = item.getItemId();

        if (id == R.id.menu_dual_scale) {
            // An editable design is toggled at once and the checkmark is read back from the model.
            // Otherwise the edit waits on the clone prompt under a key that PendingEditHandler
            // recognizes.
            if (design.isEditable(realm)) {
                toggleDualScaleInTransaction();
                item.setChecked(fretboard.getDualScale());
            } else {
                showConfirmClone("pending_edit_toggle_dual_scale");
            }
            return true;
        } else if (id == R.id.menu_show_compensation) {
            // Android doesn't flip checkable menu items by itself, so the new state is computed
            // from the old one, shown and then stored.
            boolean checked = !item.isChecked();
            item.setChecked(checked);
            myPreferences.showCompensation.set(checked);
            return true;
        } else if(id == R.id.menu_edit_values) {
            if(design.isEditable(realm)) {
                showEditValuesDialog();
            } else {
                showConfirmClone("pending_edit_set_values");
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The preference may have changed while the fragment was paused. The picture tab's
        // fragment may not exist yet, hence the null check.
        updateCompensationVisibility();

        FretboardPictureFragment picFragment =
                (FretboardPictureFragment) tabController.getFragment(0);
        if(picFragment != null) {
            picFragment.refresh();
        }
    }

    @Override
    public TabPagerBinding getBinding() {
        // binding is only set between onCreateView and onDestroyView.
        return binding.pager;
    }

    @Override
    public void onStart() {
        super.onStart();

        // While the activity is busy, this start registers no change listeners.
        if(isActivityBusy()) {
            return;
        }

        fretboard.addChangeListener(this);
        design.addChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        fretboard.removeChangeListener(this);
        design.removeChangeListener(this);
    }

    @Override
    public ToolPagerAdapter createAdapter() {
        return new FretboardPagerAdapter();
    }

    @Override
    public NavItem_Tool getNavItem() {
        return navItem;
    }

    @Override
    public int getPageCount() {
        return 1;
    }

    @Override
    public ToolPagerAdapter restoreAdapter(int currentPage) {
        return new FretboardPagerAdapter(currentPage);
    }

    @Override
    public void drawPage(PdfDocument.Page page) {
        // Nothing is drawn when the picture tab's fragment hasn't been created.
        FretboardPictureFragment picFragment =
                (FretboardPictureFragment) tabController.getFragment(0);
        if(picFragment == null) {
            return;
        }

        picFragment.printPage(page);
    }

    @Override
    public PageStateProvider getStateProvider() {
        return new PendingEditHandler();
    }

    private void updateCompensationVisibility() {
        binding.saddleCompensation.setVisibility(isShowCompensation() ? View.VISIBLE : View.GONE);
    }

    private void toggleDualScaleInTransaction() {
        // fragment::toggleDualScale fits Realm's transaction callback, which takes the Realm as
        // its only argument.
        FretboardFragment fragment = this;
        ((RealmProvider) requireContext()).getRealm().executeTransaction(fragment::toggleDualScale);
    }

    private void updateScaleLabels() {
        float bassValue, trebleValue;

        // With a single scale, the bass label also comes from the treble scale, with a larger
        // factor. A treble scale of 25.5 gives a bass value of 25.5 × 1.0084 = 25.7142 and a
        // treble value of 25.5 × 1.0035 = 25.58925 before formatting.
        bassValue = (fretboard.getDualScale() ?
                fretboard.getBassScale() : fretboard.getTrebleScale()) * 1.0084f;

        trebleValue = fretboard.getTrebleScale() * 1.0035f;

        StringCompensationBinding binding = this.binding;
        TextView bassText = binding.bassComp;
        TextView trebleText = binding.trebleComp;

        // Built on each call from design.isMetric(), so an isMetric change reformats both labels.
        UnitConverter fmt = new UnitConverter(design.isMetric());

        bassText.setText(fmt.formatValue(bassValue));
        trebleText.setText(fmt.formatValue(trebleValue));
    }

    private void updateScaleTabs() {
        // Tab 1 is taken to exist and is only retitled. Tab 2 is added only when missing and
        // removed only when present, so repeated calls keep at most one bass tab.
        TabLayout tabLayout = binding.pager.tabLayout;

        TabLayout.Tab fretTab = tabLayout.getTabAt(1);
        TabLayout.Tab bassTab = tabLayout.getTabAt(2);

        if (fretboard.getDualScale()) {
            fretTab.setText(R.string.treble_values);

            if (bassTab == null) {
                TabLayout.Tab newTab = tabLayout.newTab();

                newTab.setText(R.string.bass_values);

                tabLayout.addTab(newTab);
            }
        } else {
            fretTab.setText(R.string.fret_board_values);

            if (bassTab != null) {
                tabLayout.removeTab(bassTab);
            }
        }
    }

    @Override
    public void onChange(RealmModel o, ObjectChangeSet changeSet) {
        // A null change set or a deleted object leaves the views as they are.
        if (changeSet == null || changeSet.isDeleted()) {
            return;
        }

        // Skips view updates when isVisible() is false, so the binding is not touched after the view has
        // gone.
        if (!isVisible()) {
            return;
        }

        List<String> fields = Arrays.asList(changeSet.getChangedFields());

        // A dualScale change also switches which scale the bass label uses, so it refreshes the
        // labels as well as the tabs. When both checks match, the labels are updated twice.
        if (fields.contains("trebleScale") || fields.contains("bassScale") ||
                fields.contains("isMetric")) {
            updateScaleLabels();
        }

        if (fields.contains("dualScale")) {
            updateScaleLabels();
            updateScaleTabs();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only the compensation key changes this screen; other keys are handled by the superclass
        // alone.
        super.onSharedPreferenceChanged(preferences, key);

        //Compensation enabled
        if (key.equals(requireContext().getResources().getString(R.string.pref_key_show_compensation))) {
            updateCompensationVisibility();
        }
    }

    @Override
    protected void onPreferencesChanged() {
        // optionsMenu is still null before the menu has been created.
        if (optionsMenu == null) {
            return;
        }

        MenuItem item = optionsMenu.findItem(R.id.menu_show_compensation);
        if (item != null) {
            item.setChecked(isShowCompensation());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tabs and labels both read fretboard, so it is set first.
        fretboard = design.getFretboard();

        updateScaleTabs();
        updateScaleLabels();
    }

    @Override
    public boolean isFocusable() {
        return false;
    }

    public int getDefaultTab() {
        // The screen opens on the treble values tab rather than the picture.
        return 1;
    }

    @Override
    public int getUsersGuideResId() {
        return R.string.href_fretboard;
    }

    /**
     * Positions are fixed: 0 is the picture, 1 the treble values and 2 the bass values. getCount,
     * titleResIds and getItem must agree on them.
     */
    class FretboardPagerAdapter extends ToolPagerAdapter {
        FretboardPagerAdapter() {
            // Starts at page 0 when no page is being restored.
            this(0);
        }

        FretboardPagerAdapter(int currentPage) {
            super(FretboardFragment.this.getChildFragmentManager(), currentPage);
        }

        @Override
        public int getCount() {
            return 3;
        }

        //Order of items must match order of title array
        private final int[] titleResIds = {
                R.string.fret_board_image,
                R.string.treble_values,
                R.string.bass_values,
        };

        @Override
        protected int getFragmentName(int pos) {
            // Indexes titleResIds directly, so a position above 2 throws.
            return titleResIds[pos];
        }

        @Override
        public Fragment getItem(int position) {
            switch(position) {
                case 0:
                    return FretboardPictureFragment.newInstance(designId);
                case 1:
                    // The flag is false at position 1 and true at position 2, matching the treble
                    // and bass titles.
                    return FretboardValuesFragment.newInstance(false, designId);
                case 2:
                    return FretboardValuesFragment.newInstance(true, designId);
                default:
                    throw new IllegalArgumentException(
                            "Unexpected position: "+position);
            }
        }
    }

    /**
     * Replays an edit that was held back behind showConfirmClone once the page state changes.
     */
    class PendingEditHandler extends GuidedDesignToolFragment.GuidedPendingEditHandler {
        @Override
        public void onStateChanged(PageState state) {
            super.onStateChanged(state);

            // The state must be a PendingEdit for this cast, and a null pending edit means there
            // is nothing to replay.
            CharSequence pendingEdit = ((PendingEdit)state).getPendingEdit();

            if(pendingEdit == null) {
                return;
            }

            // These keys match the ones passed to showConfirmClone in onOptionsItemSelected.
            if (pendingEdit.equals("pending_edit_toggle_dual_scale")) {
                toggleDualScaleInTransaction();
            } else if(pendingEdit.equals("pending_edit_set_values")) {
                showEditValuesDialog();
            }
        }

        @Override
        protected PageState applyState(PageState state) {
            // Stores the selected tab in the state so a restored pager can reopen at it.
            state.setCurrentPage(tabController.getSelectedPosition());
            return state;
        }
    }
}
