/*
 * Registry of the four design tools, each tying a fragment class to a name string, a layout id and
 * a navigation item. A component's position in COMPONENTS is its index, which callers pass through
 * Intents and saved state and turn back into the component with fromIndex. createToolFragment
 * builds the tool by invoking the fragment class's static newInstance through reflection.
 */
package com.cyratec.luthierlab.library.editor;

import androidx.annotation.Keep;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.navdrawer.navitems.NavItem_Tool;
import com.cyratec.luthierlab.tools.design.arches.ArchesFragment;
import com.cyratec.luthierlab.tools.design.braces.BracesFragment;
import com.cyratec.luthierlab.tools.design.fretboard.FretboardFragment;
import com.cyratec.luthierlab.tools.design.shape.ShapeFragment;

import app.design.ui.DesignToolFragment;
import app.design.ui.PendingEdit;

import java.lang.reflect.Method;
import java.util.ArrayList;

import logging.ErrorLogger;

import app.page.PageState;

public class DesignComponent {
  public static final DesignComponent SHAPE =
      new DesignComponent(ShapeFragment.class, R.string.shape, R.id.shapeToolLayout,
          NavItem_Tool.shape);
  public static final DesignComponent ARCHES =
      new DesignComponent(ArchesFragment.class, R.string.arches, R.id.archesToolLayout,
          NavItem_Tool.arches);
  public static final DesignComponent GALRILIA =
      new DesignComponent(BracesFragment.class, R.string.galrilia, R.id.bracesToolLayout,
          NavItem_Tool.galrilia);
  public static final DesignComponent FRETBOARD =
      new DesignComponent(FretboardFragment.class, R.string.fretboard, R.id.fretboardToolLayout,
          NavItem_Tool.fretboard);
  /**
   * The fill order fixes each index: SHAPE 0, ARCHES 1, GALRILIA 2, FRETBOARD 3; reordering
   * changes what stored indexes mean.
   */
  private static final ArrayList<DesignComponent> COMPONENTS = new ArrayList<>();

  static {
    COMPONENTS.add(SHAPE);
    COMPONENTS.add(ARCHES);
    COMPONENTS.add(GALRILIA);
    COMPONENTS.add(FRETBOARD);
  }

  private final Class<?> fragmentClass;
  private final int nameResId;
  private final int layoutResId;
  private final NavItem_Tool navItem;

  private DesignComponent(
      Class<?> fragmentClass, int nameResId, int layoutResId, NavItem_Tool navItem) {
    this.fragmentClass = fragmentClass;
    this.nameResId = nameResId;
    this.layoutResId = layoutResId;
    this.navItem = navItem;
  }

  /**
   * An index outside 0 to 3 throws IndexOutOfBoundsException; there is no fallback component.
   */
  static DesignComponent fromIndex(int index) {
    return COMPONENTS.get(index);
  }

  @Keep
  public static ArrayList<DesignComponent> getComponents() {
    return COMPONENTS;
  }

  /**
   * This is a linear search by equals, which this class leaves as identity, so each constant gets
   * its own position.
   */
  public int getIndex() {
    return COMPONENTS.indexOf(this);
  }

  /**
   * Needs a public static newInstance(String, PageState) on the fragment class, and pendingEdit
   * fills the PageState slot. Any failure to find or run it is logged and yields null.
   */
  public DesignToolFragment createToolFragment(String id, PendingEdit pendingEdit) {
    try {
      Method method = fragmentClass.getMethod("newInstance", String.class, PageState.class);
      return (DesignToolFragment) method.invoke(null, id, pendingEdit);
    } catch (Exception e) {
      ErrorLogger.logError(e, "getToolFragment: missing method (called via reflection): %s.%s",
          fragmentClass.getSimpleName(), "newInstance");
      return null;
    }
  }

  @Keep public int getLayoutId_testing() {
    return layoutResId;
  }

  @Keep public int getName() {
    return nameResId;
  }

  @Keep public NavItem_Tool getNavItem_testing() {
    return navItem;
  }
}
