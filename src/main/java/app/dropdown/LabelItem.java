/*
 * The base dropdown item: an immutable label, a tag set by the owning adapter, and package-private
 * hooks that ItemAdapter calls to bind a row's text and decorate its trailer.
 */
package app.dropdown;

import android.view.View;
import android.widget.TextView;

public abstract class LabelItem
{
    protected final String label;
    protected Object tag;

    public LabelItem(String label)
    {
        this.label = label;
    }

    /**
     * The owner argument is not stored; only the tag is kept, which ItemAdapter sets to the row
     * position.
     */
    void setTag(ItemOwner owner, Object tag)
    {
        this.tag = tag;
    }

    public String getLabel()
    {
        return label;
    }

    void bindView(TextView tv_text)
    {
        // Tolerates a row layout without a label view.
        if (tv_text != null) {
            tv_text.setText(getLabel());
            tv_text.setHorizontallyScrolling(true);
        }
    }

    void decorate(View trailer)
    {
        // nothing to do
    }

    /**
     * A marker interface with no methods, used only to type setTag's owner argument.
     */
    public interface ItemOwner {}
}
