// Stand-in for Realm's android-adapters (io.realm.RealmBaseAdapter): not served by Maven Central, and Realm's native core cannot load here.
package io.realm;

import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

/** A ListAdapter over a managed RealmList or RealmResults that refreshes itself when the data changes. */
public abstract class RealmBaseAdapter<T extends RealmModel> extends BaseAdapter {
    @Nullable
    protected OrderedRealmCollection<T> adapterData;
    private final OrderedRealmCollectionChangeListener<OrderedRealmCollection<T>> listener;

    public RealmBaseAdapter(@Nullable OrderedRealmCollection<T> data) {
        if (data != null && !data.isManaged()) {
            throw new IllegalStateException("Only use this adapter with managed list, for un-managed lists you can just use the BaseAdapter");
        }
        this.adapterData = data;
        this.listener = (collection, changeSet) -> notifyDataSetChanged();
        if (data != null && data.isValid()) {
            addListener(data, listener);
        }
    }

    /** Registers the listener on a live collection (results or a managed list); shared with RealmRecyclerViewAdapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void addListener(OrderedRealmCollection<?> data, OrderedRealmCollectionChangeListener listener) {
        // A collection that is neither RealmResults nor RealmList is silently ignored here.
        // Realm's adapters library throws IllegalArgumentException for such a collection instead.
        if (data instanceof RealmResults) {
            ((RealmResults) data).addChangeListener(listener);
        } else if (data instanceof RealmList) {
            ((RealmList) data).addChangeListener(listener);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void removeListener(OrderedRealmCollection<?> data, OrderedRealmCollectionChangeListener listener) {
        // As in addListener, any other collection type is ignored here rather than rejected with
        // IllegalArgumentException as the adapters library does.
        if (data instanceof RealmResults) {
            ((RealmResults) data).removeChangeListener(listener);
        } else if (data instanceof RealmList) {
            ((RealmList) data).removeChangeListener(listener);
        }
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }

    @Override
    public int getCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    @Override
    @Nullable
    public T getItem(int position) {
        return isDataValid() ? adapterData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
