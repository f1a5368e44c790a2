/*
 * Connects one sub-editor type and its Design to a ValueSeekFragment slider. applyType caches the
 * type's ids and bounds. createFragment narrows the bounds for the current design and builds the
 * fragment once. Its listener writes each new value into the design inside a Realm transaction and
 * redraws the editor. saveState and restoreFragment store and look up the fragment's tag under a
 * key built from the type's title resource id, so the same fragment can be reattached after
 * recreation. The context must be a RealmProvider, because the listener casts it to one.
 */
package editor;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.tools.design.shape.editor.EditorType;
import com.cyratec.luthierlab.tools.design.shape.editor.ShapeEditorView;

import io.realm.Realm;

public class SubEditorController {
  private final Context context;
  private final Design design;
  private ShapeEditorView editor;
  private ValueSeekFragment fragment;
  /**
   * Captured once at construction. getDefaultValue instead reads the design's current value, so
   * the two differ after edits.
   */
  private final float defaultValue;
  private float currentMinValue;
  private float currentMaxValue;
  private EditorType.SubEditorType subEditorType;
  private int editorId;
  private int viewId;

  public SubEditorController(Context context, EditorType.SubEditorType subEditorType, Design design) {
    this.context = context;
    applyType(subEditorType);
    this.design = design;
    this.defaultValue = computeDefaultValue(subEditorType, design);

  }

  /**
   * Uses the parameter rather than the field, so it works even though design is assigned in the
   * constructor.
   */
  private float computeDefaultValue(EditorType.SubEditorType subEditorType, Design design) {
    return subEditorType.getValue(design);
  }

  private void applyType(EditorType.SubEditorType subEditorType) {
    this.subEditorType = subEditorType;
    editorId = subEditorType.getDescriptionResId();
    currentMinValue = subEditorType.getMinValue();
    currentMaxValue = subEditorType.getMaxValue();
    viewId = subEditorType.getViewId();
  }

  public void updateValues() {
    // The constraint always starts from the type's raw bounds, not from the current ones, so
    // repeated calls don't narrow the range further each time.
    currentMinValue = subEditorType.constrainValue(design, subEditorType.getMinValue());
    currentMaxValue = subEditorType.constrainValue(design, subEditorType.getMaxValue());
    if (fragment != null) {
      fragment.setMax(currentMaxValue);
      fragment.setMin(currentMinValue);
    }
  }

  public Fragment createFragment(ShapeEditorView editor) {
    this.editor = editor;

    // Bounds are refreshed before the fragment is built, so a new fragment starts with the
    // constrained range.
    updateValues();
    // An existing fragment, for example one found by restoreFragment, is reused instead of
    // replaced.
    if (fragment == null) {
      fragment = ValueSeekFragment.newInstance(defaultValue,
          currentMinValue,
          currentMaxValue,
          editor.isMetric(),
          editorId,
          viewId);
    }
    // A new listener is attached on every call; editor must already be set, because the listener
    // uses it.
    fragment.setListener(new EditorValueListener());
    return fragment;
  }

  public float getDefaultValue() {
    return subEditorType.getValue(design);
  }

  public void restoreFragment(Fragment fragment, Bundle savedInstanceState, ShapeEditorView editor) {
    if (savedInstanceState != null) {
      // The key must match the one built in saveState. The fragment is searched in the child
      // fragment manager of the given host fragment.
      String id = savedInstanceState.getString("FRAGMENT_TAG_" + subEditorType.getTitleResId());
      this.editor = editor;
      this.fragment = (ValueSeekFragment) fragment.getChildFragmentManager().findFragmentByTag(id);
      if (this.fragment != null) {
        // The listener must be attached again, because listeners are not part of a fragment's
        // saved state.
        this.fragment.setListener(new EditorValueListener());
      }
    }
  }

  public void saveState(Bundle state) {
    String id = "FRAGMENT_TAG_" + subEditorType.getTitleResId();
    if(fragment != null) {
      // Nothing is stored when no fragment exists, so restoreFragment then finds no tag under this
      // key.
      state.putString(id, fragment.getTag());
    }
  }

  public void setValue(float value) {
    if(fragment != null) {
      // Only updates what the slider shows; setValueFromDialog does not call the listener, so the
      // design is not written here.
      fragment.setValueFromDialog(value);
    }
  }

  private class EditorValueListener implements ValueSeekFragment.ValueListener {
    @Override
    public void onValueChanged(float value) {
      // The sub-editor is recorded before the value is written, on every change.
      editor.getShapeFragment().recordSubEditor(subEditorType);
      ((RealmProvider)context).getRealm().executeTransaction(r->applyValue(value, r));
    }

    /**
     * Runs inside the transaction, so the design change and the editor redraw happen within it.
     */
    private void applyValue(float value, Realm r) {
      subEditorType.setValue(design, value);
      editor.invalidate();
    }
  }
}
