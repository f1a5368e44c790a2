/*
 * A synchronized holder for the items of a dropdown plus a selected index, which starts at -1
 * (none) and is never changed here. getItems returns the live list itself, so adapters built from
 * it see items added later.
 */
package app.dropdown;

import java.util.ArrayList;
import java.util.List;

public class ItemList<T extends LabelItem>
{
    private int selectedIndex = -1;
    private List<T> items = new ArrayList<>();

    private synchronized List<T> ensureItems()
    {
        // Recreates the list if the field has become null, so callers always receive a list
        // object.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public synchronized void addItem(T item)
    {
        ensureItems().add(item);
    }

    public synchronized List<T> getItems()
    {
        return ensureItems();
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }
}
