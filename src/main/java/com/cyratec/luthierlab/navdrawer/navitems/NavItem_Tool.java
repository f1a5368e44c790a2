/*
 * Defines the eight tool drawer entries, each tying a name string, a drawer menu item ID, a target
 * view ID and a layout resource. The static list holds them in a fixed order, and indexOfMenuItem
 * maps a selected menu item ID to its position in that list. Instances can only be made here
 * because the constructor is private.
 */
package com.cyratec.luthierlab.navdrawer.navitems;

import androidx.annotation.Keep;

import com.cyratec.luthierlab.R;

import java.util.ArrayList;

import logging.ErrorLogger;

public class NavItem_Tool extends NavItem {

    public static final NavItem_Tool shape = new NavItem_Tool(R.string.shape, R.id.nav_shape, R.id.shapeToolLayout, R.layout.fragment_shape);
    public static final NavItem_Tool arches = new NavItem_Tool(R.string.arches, R.id.nav_arches, R.id.archesToolLayout, R.layout.fragment_arches);
    public static final NavItem_Tool galrilia = new NavItem_Tool(R.string.galrilia, R.id.nav_galrilia, R.id.bracesToolLayout, R.layout.fragment_braces);
    public static final NavItem_Tool fretboard = new NavItem_Tool(R.string.fretboard, R.id.nav_fretboard, R.id.fretboardToolLayout, R.layout.fragment_fretboard);
    public static final NavItem_Tool notes = new NavItem_Tool(R.string.notes, R.id.nav_notes, R.id.notesToolLayout, R.layout.fragment_notes);
    public static final NavItem_Tool chladni = new NavItem_Tool(R.string.chladni, R.id.nav_chladni, R.id.chladniToolLayout, R.layout.fragment_chladni);
    public static final NavItem_Tool spectrumAnalyzer = new NavItem_Tool(R.string.spectrum_analyzer, R.id.nav_spectrumAnalyzer, R.id.spectrumAnalyzerToolLayout, R.layout.fragment_spectrum_analyzer);
    public static final NavItem_Tool toneGenerator = new NavItem_Tool(R.string.tone_generator, R.id.nav_toneGenerator, R.id.toneGeneratorToolLayout, R.layout.fragment_tone_generator);

    private final int targetViewId;
    private final int layoutId;

    /**
     * Declared after the constants, so its static block below runs once they are all built.
     */
    private static final ArrayList<NavItem_Tool> items = new ArrayList<>();

    static {
        items.add(shape);
        items.add(arches);
        items.add(galrilia);
        items.add(fretboard);
        items.add(notes);
        items.add(chladni);
        items.add(spectrumAnalyzer);
        items.add(toneGenerator);
    }

    private NavItem_Tool(int nameId, int menuItemId, int targetViewId, int layoutId) {
        super(nameId, menuItemId);
        this.targetViewId = targetViewId;
        this.layoutId = layoutId;
    }

    @Keep
    public static ArrayList<NavItem_Tool> getItems() {
        return items;
    }

    /**
     * Linear search by menu item ID; for example nav_chladni gives 5. An unknown ID is logged and
     * 0 is returned, so callers fall back to the shape entry instead of getting an error.
     */
    public static int indexOfMenuItem(int menuItemId) {
        for(int i = 0; i < items.size(); i++) {
            // Reads the package-private base field directly, which works because both classes
            // share a package.
            if(items.get(i).menuItemId == menuItemId)
                return i;
        }
        ErrorLogger.logException(new RuntimeException("Unexpected menuItem: " + menuItemId));
        return 0;
    }

    public int getLayoutId() {
        return layoutId;
    }
    @Keep
    public int getTargetViewId() {
        return targetViewId;
    }
}
