/*
 * A spinner adapter over LabelItem rows that builds a fresh view on every call. getDropDownView
 * inflates each popup row and binds it through bindRow, which lets the item set its label and
 * trailer and highlights the selected position with a theme background. getView inflates only the
 * collapsed view and shows the optional empty text there, remembering its parent so that a later
 * setEmptyText can update the visible view in place. The item list is the ItemList's own list
 * object, so later additions to it change getCount.
 */
package app.dropdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.resourceids.AttrIds;
import app.resourceids.ViewIds;

import java.util.List;

public class ItemAdapter<T extends LabelItem> extends BaseAdapter implements LabelItem.ItemOwner
{
    private final int itemLayoutRes;
    private final int dropDownLayoutRes;
    /**
     * Holds every popup row built so far, keyed by position shifted left 16 bits plus the view
     * type.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Begins as the ItemList's selected index, which is -1 when nothing is selected, so no row is
     * highlighted.
     */
    private int selectedPosition;
    private int selectedBackgroundRes;
    private String emptyText;
    /**
     * Set by getView and read by setEmptyText to reach the collapsed view; it stays null until
     * getView first runs.
     */
    private ViewGroup parentView;
    private List<T> items;
    private LayoutInflater inflater;

    public ItemAdapter(Context context, ItemList<T> dropDownItems, int itemLayoutRes, int dropDownLayoutRes)
    {
        this.selectedPosition = dropDownItems.getSelectedIndex();
        this.items = dropDownItems.getItems();
        this.inflater = LayoutInflater.from(context);
        new Handler();
        this.itemLayoutRes = itemLayoutRes;
        this.dropDownLayoutRes = dropDownLayoutRes;

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Resolves the theme attribute to the drawable resource id used behind the selected row.
        theme.resolveAttribute(AttrIds.selectedBackground, typedValue, true);
        selectedBackgroundRes = typedValue.resourceId;
    }

    /**
     * The item binds its own label and trailer, so subclasses decide text size and color while
     * this method sets only the selection background.
     */
    private void bindRow(int position, View rowView, LabelItem item)
    {
        TextView textView = rowView.findViewById(ViewIds.label);
        item.bindView(textView);

        View trailer = rowView.findViewById(ViewIds.decoration);
        item.decorate(trailer);

        View background = rowView.findViewById(ViewIds.background);
        // Falls back to the label view when the row layout has no separate background view.
        if (background == null) background = textView;
        background.setBackgroundResource(position == selectedPosition ? selectedBackgroundRes : android.R.color.transparent);
    }

    /**
     * A null emptyText hides the view (GONE) instead of showing an empty line.
     */
    private void bindEmptyText(TextView view)
    {
        if (view != null) {
            view.setText(emptyText);
            view.setVisibility(emptyText == null ? View.GONE : View.VISIBLE);
            view.setHorizontallyScrolling(true);
        }
    }

    @Override
    public T getItem(int position)
    {
        return items.get(position);
    }

    /**
     * Uses the position as the id, which is consistent with hasStableIds returning false.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    /**
     * Changes only the field; rows show the new highlight the next time they are built.
     */
    public void setSelectedPosition(int position)
    {
        this.selectedPosition = position;
    }

    public void setEmptyText(String text)
    {
        this.emptyText = text;
        // Before the first getView there is no collapsed view to update, so only the stored text
        // changes and getView applies it later.
        if (parentView == null) return;

        try {
            // Assumes the collapsed view is the parent's first child; a missing child throws and
            // is swallowed, leaving the stored text for the next getView.
            TextView view = parentView.getChildAt(0).findViewById(ViewIds.emptyText);
            bindEmptyText(view);
        } catch (Exception ex) {
            // ignored
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    /**
     * Ignores convertView and inflates a new row each time, so each row's binding starts from the
     * layout's defaults.
     */
    @SuppressLint("InlinedApi")
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        LabelItem item = items.get(position);
        // Passes the position as the item's tag so the item knows its row.
        item.setTag(this, position);
        View rowView = inflater.inflate(dropDownLayoutRes, parent, false);
        // With one view type, position 3 gives key 3<<16 = 196608.
        int viewId = (position << 16) + getItemViewType(position);
        viewCache.put(viewId, rowView);

        bindRow(position, rowView, item);
        return rowView;
    }

    /**
     * Also ignores convertView; the collapsed view carries only the empty text, never an item
     * label.
     */
    @SuppressLint("ViewHolder")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = inflater.inflate(itemLayoutRes, parent, false);
        // Remembers the parent so setEmptyText can later find this view as its first child.
        parentView = parent;
        bindEmptyText(rowView.findViewById(ViewIds.emptyText));
        return rowView;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }

    @Override
    public int getItemViewType(int position)
    {
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }
}
