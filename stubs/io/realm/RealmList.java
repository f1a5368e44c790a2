// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A list field of a model object. Unmanaged it is a plain list. Managed (bound to a field of a
 * stored object) it may change only inside a write transaction, and an unmanaged object added to
 * it is copied into the Realm first, as Realm does.
 */
public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final ArrayList<E> items = new ArrayList<>();
    transient RealmStore store;
    transient RealmObject owner;

    public RealmList() {}

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E element) {
        if (store != null) {
            element = store.adoptListElement(this, element);
        }
        items.add(location, element);
        modCount++;
    }

    @Override
    public E set(int location, E element) {
        if (store != null) {
            element = store.adoptListElement(this, element);
        }
        return items.set(location, element);
    }

    @Override
    public E remove(int location) {
        if (store != null) {
            store.checkListWrite(this);
        }
        E removed = items.remove(location);
        modCount++;
        return removed;
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }

    /** Unmanaged lists are valid; managed ones while their object is. */
    @Override
    public boolean isValid() {
        return store == null || owner.isValid();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        store.addListener(this, listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        store.removeListener(this, listener);
    }

    // ---- used by the store; these bypass the transaction checks ----

    ArrayList<E> items() {
        return items;
    }

    /** Drops every occurrence of the object, as deleting it from the Realm does. */
    void removeDeleted(Object object) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) == object) {
                items.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    void setItems(Collection<?> elements) {
        items.clear();
        items.addAll((Collection<E>) elements);
    }
}
