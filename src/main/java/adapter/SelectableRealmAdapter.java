/*
 * Adds single selection to the Realm card grid. selectedId is the only state; every position, item
 * and selected flag is looked up from it against the current results, so the selection follows its
 * item after inserts or deletes. Card clicks go through onCardClicked to selectItem, which
 * notifies only the affected positions.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.model.ItemHelper;

import io.realm.OrderedRealmCollection;
import io.realm.RealmObject;

/**
 * Card grid with at most one selected item, kept by id so it survives changes to the results. A
 * click on a card selects it; a click on the selected card clears the selection.
 */
public abstract class SelectableRealmAdapter extends RealmItemAdapter
{
    private String selectedId;

    protected SelectableRealmAdapter(OrderedRealmCollection items)
    {
        super(items);
    }

    /**
     * Sets the selection to the item with this id; null clears it. The cards losing and gaining
     * the selection are redrawn.
     */
    public void selectItem(String itemId)
    {
        // The old position has to be read before selectedId changes, because it is found from the
        // id.
        int oldPosition = getSelectedPosition();
        selectedId = itemId;
        int newPosition = getSelectedPosition();
        if (oldPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(oldPosition);
        }
        // Skips a second notify when the same item is selected again. When the new id is not
        // listed, only the old card is redrawn, while hasSelection still reports true.
        if (newPosition != RecyclerView.NO_POSITION && newPosition != oldPosition) {
            notifyItemChanged(newPosition);
        }
    }

    public void clearSelection()
    {
        selectItem(null);
    }

    public boolean hasSelection()
    {
        return selectedId != null;
    }

    public String getSelectedId()
    {
        return selectedId;
    }

    /**
     * The selected item, or null when nothing is selected or the selected item is no longer
     * listed.
     */
    public RealmObject getSelectedItem()
    {
        int position = getSelectedPosition();
        return position == RecyclerView.NO_POSITION ? null : getItem(position);
    }

    public int getSelectedPosition()
    {
        return selectedId == null ? RecyclerView.NO_POSITION : getPositionOfId(selectedId);
    }

    public int getPosition(RealmObject item)
    {
        return getItemPosition(item);
    }

    @Override
    protected boolean isSelected(int position)
    {
        return selectedId != null && selectedId.equals(ItemHelper.getId(getItem(position)));
    }

    @Override
    protected View.OnClickListener createClickListener(RecyclerView.ViewHolder holder)
    {
        return view -> onCardClicked(holder);
    }

    private void onCardClicked(RecyclerView.ViewHolder holder)
    {
        // The position is read at click time, not bind time, since the results may have moved.
        // NO_POSITION means the holder is no longer bound to an item.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String clickedId = ItemHelper.getId(getItem(position));
        // Toggles the selection: clicking the selected card passes null and clears it, and any
        // other card replaces it.
        selectItem(clickedId.equals(selectedId) ? null : clickedId);
    }

    @Override
    protected boolean isHeader(int position)
    {
        return false;
    }
}
