/*
 * A bottom-sheet dialog that edits one part of the instrument shape through tabs, one per
 * sub-editor of the chosen EditorType. newInstance stores the type's ordinal in the arguments and
 * onCreate reads it back. onActivityCreated builds a SubEditorController, a tab and a pager page
 * for each sub-editor type in the same loop, so tab, page and list index match. The sheet drives
 * the shared ShapeEditorView from ShapeFragment: it sets the selected editor type during setup,
 * invalidates the view whenever a page is created, and resets its selection on destroy. currentTab
 * survives recreation through the saved state.
 */
package com.cyratec.luthierlab.tools.design.shape.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.tools.design.shape.ShapeFragment;

import app.binding.InstrumentShapeEditorBinding;
import editor.SubEditorController;
import logging.ErrorLogger;

import java.util.ArrayList;

public class ShapeEditorSheet extends BottomSheetDialogFragment implements TabLayout.OnTabSelectedListener {

    private EditorType editorType;
    /**
     * One controller per tab, in tab order. Filled in onActivityCreated and emptied in onDestroy.
     */
    private final ArrayList<SubEditorController> editors = new ArrayList<>();
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private InstrumentShapeEditorBinding binding;
    /**
     * Index of the tab to select during setup. It is set by setCurrentTab, restored from saved
     * state, and updated on each selection.
     */
    private int currentTab;

    /**
     * The type is stored by its ordinal, so reordering EditorType's constants would change which
     * type a stored value maps to.
     */
    public static ShapeEditorSheet newInstance(EditorType type) {
        ShapeEditorSheet sheet = new ShapeEditorSheet();
        Bundle args = new Bundle();
        args.putInt("editorType", type.ordinal());
        sheet.setArguments(args);
        return sheet;
    }

    /**
     * onCreate overwrites currentTab only when saved state exists, so a value set here before
     * setup decides the first tab selected.
     */
    void setCurrentTab(int tab) {
        currentTab = tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the tab so onActivityCreated can reselect it after recreation.
        if (savedInstanceState != null)
            currentTab = savedInstanceState.getInt("currentTab");

        Bundle args = requireArguments();
        int editorTypeOrdinal = args.getInt("editorType");
        // An ordinal outside the range of values() throws ArrayIndexOutOfBoundsException.
        editorType = EditorType.values()[editorTypeOrdinal];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InstrumentShapeEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Start from an empty list; onActivityCreated re-creates the sub-editors.
        editors.clear();

        // Once the sheet goes away, the shared editor's selection is cleared and the editor is
        // redrawn.
        ShapeEditorView shapeEditor = ShapeFragment.getShapeEditor();
        shapeEditor.resetSelection();
        shapeEditor.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached while binding is still set, because binding is the only route to
        // the pager.
        binding.pager.setAdapter(null);
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each editor writes its own state. onActivityCreated passes the same bundle back through restoreFragment.
        outState.putInt("currentTab", currentTab);
        for(SubEditorController e : editors)
            e.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Do nothing
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Do nothing
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position indexes both the pager and editors, which were filled in the same
        // order.
        binding.pager.setCurrentItem(tab.getPosition());

        // Update the selected tab's slider with its default value.
        editors.get(tab.getPosition()).updateValues();

        float defaultValue = editors.get(tab.getPosition()).getDefaultValue();
        editors.get(tab.getPosition()).setValue(defaultValue);

        currentTab = tab.getPosition();
    }

    int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getView() == null) {
            // No view to set up; report it instead of failing.
            ErrorLogger.logException(new RuntimeException("onActivityCreated: getView is null"));
            return;
        }

        // Tells the shared editor which EditorType this sheet edits, before the sub-editors are
        // built.
        ShapeFragment.getShapeEditor().setSelectedEditor(editorType);

        ViewPager pager = binding.pager;
        TabLayout tabLayout = binding.tabLayout;

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        Design design = ShapeFragment.getShapeEditor().getInstrumentShape().getDesign();
        for(EditorType.SubEditorType type : editorType.getSubEditorTypes()) {
            // Each controller restores from the same bundle that onSaveInstanceState filled. On
            // first creation that bundle is null.
            SubEditorController e = new SubEditorController(getContext(), type, design);
            editors.add(e);

            e.restoreFragment(this, savedInstanceState, ShapeFragment.getShapeEditor());

            String title = getString(type.getTitleResId());
            tabLayout.addTab(tabLayout.newTab().setText(title).setIcon(type.getIconResId()));
        }

        // The adapter is set after the loop, so getCount sees every editor.
        pager.setAdapter(new TabPagerAdapter());

        // The listener is registered before selecting, so selecting the restored tab triggers
        // onTabSelected. If the saved tab is out of range, getTabAt returns null and nothing is selected.
        tabLayout.addOnTabSelectedListener(this);
        TabLayout.Tab tab = tabLayout.getTabAt(currentTab);
        if (tab != null)
            tab.select();
    }

    /**
     * Supplies page fragments from the controllers by index. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
     * lets only the visible page reach the resumed state.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter() {
            super(ShapeEditorSheet.this.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int i) {
            // Invalidates the shared editor each time the pager asks for a page, then passes the
            // editor to the controller that builds the fragment.
            ShapeEditorView shapeEditor = ShapeFragment.getShapeEditor();
            shapeEditor.invalidate();
            return editors.get(i).createFragment(shapeEditor);
        }

        @Override
        public int getCount() {
            return editors.size();
        }
    }
}
