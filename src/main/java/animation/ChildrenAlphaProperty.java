/*
 * Animatable property that fades the direct children of a ViewGroup together: set stores the value
 * in a view tag and applies it to each child, and get reads that tag back.
 */
package animation;

import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

/**
 * A {@link Property} which updates the alpha of all children of a ViewGroup.
 */
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String name) { super(Float.class, name); }

    @Override
    public Float get(ViewGroup viewGroup) {
        Float expectedTag = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        // Before any set call there is no tag, so get reports 1, fully opaque.
        return expectedTag == null ? 1f : expectedTag;
    }

    @Override
    public void set(ViewGroup vg, Float value) {
        float alpha = value;
        vg.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            vg.getChildAt(i).setAlpha(alpha);
        }
    }
}
