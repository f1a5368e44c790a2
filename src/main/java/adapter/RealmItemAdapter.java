/*
 * Base adapter for card grids backed by an ordered Realm collection. The superclass keeps the list
 * in step with the database, and onBindViewHolder hands each non-header card to its
 * ItemViewHolder. Subclasses supply the activity, the header positions, the selected state and one
 * click listener per holder. The same listener is set on the card and passed into bind, so clicks
 * inside the card act like clicks on the card.
 */
package adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.model.ItemHelper;

import io.realm.OrderedRealmCollection;
import io.realm.RealmObject;
import io.realm.RealmRecyclerViewAdapter;

/**
 * Card grid over live Realm results: the grid follows changes to the results. Each card is bound
 * through its holder, and a click on the card goes to the listener the subclass creates for that
 * holder.
 */
public abstract class RealmItemAdapter extends RealmRecyclerViewAdapter<RealmObject, RecyclerView.ViewHolder>
{
    /**
     * A card holder: shows the item, its selected state, and passes clicks inside the card (e.g. on
     * a row of an inner list) to the card's click listener.
     */
    public interface ItemViewHolder
    {
        void bind(Activity activity, RealmObject item, boolean isSelected, View.OnClickListener clickListener);
    }

    @SuppressWarnings("unchecked")
    protected RealmItemAdapter(OrderedRealmCollection items)
    {
        // The two flags turn on automatic updates and updates on modification of listed objects,
        // so an edit to an item redraws its card, not only inserts and deletions.
        super(items, true, true);
    }

    public abstract Activity getActivity();

    protected abstract View.OnClickListener createClickListener(RecyclerView.ViewHolder holder);

    protected abstract boolean isHeader(int position);

    /**
     * Whether the card at this position shows as selected; nothing is selected here.
     */
    protected boolean isSelected(int position)
    {
        return false;
    }

    /**
     * The position of the item with the same id, or NO_POSITION when it is not listed.
     */
    public int getItemPosition(RealmObject item)
    {
        return getPositionOfId(ItemHelper.getId(item));
    }

    protected int getPositionOfId(String id)
    {
        // A linear scan, so each lookup reads one id per listed item until it finds a match.
        for (int position = 0; position < getItemCount(); position++) {
            if (ItemHelper.getId(getItem(position)).equals(id)) {
                return position;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Header positions are left to the subclass: they get no listener and are not cast to
        // ItemViewHolder, so only non-header holders must implement that interface.
        if (isHeader(position)) {
            return;
        }
        View.OnClickListener clickListener = createClickListener(holder);
        holder.itemView.setOnClickListener(clickListener);
        ((ItemViewHolder) holder).bind(getActivity(), getItem(position), isSelected(position), clickListener);
    }
}
