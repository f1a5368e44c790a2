// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The live result of a query: it is evaluated again once the data has changed, so it always
 * shows the current objects. Its iterator walks a snapshot taken when iteration starts, so
 * deleting objects while iterating is safe.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    /**
     * Realm's RealmResults also has where, sort, first, last and deleteAllFromRealm, which are not
     * offered here.
     */
    private final Realm realm;
    private final RealmQuery<E> query;
    private List<RealmObject> current;
    private long evaluatedAt = -1;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    /** The objects the query matches now. */
    List<RealmObject> current() {
        RealmStore store = realm.store;
        // Inside a write transaction fields may have been written directly, so always look again.
        if (current == null || store.isInTransaction() || evaluatedAt != store.version) {
            evaluatedAt = store.version;
            current = query.evaluate();
        }
        return current;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int location) {
        realm.checkIfValid();
        return (E) current().get(location);
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return current().size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<E> iterator() {
        realm.checkIfValid();
        return Collections.unmodifiableList((List<E>) new ArrayList<>(current())).iterator();
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkIfValid();
        realm.store.addListener(this, listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkIfValid();
        realm.store.removeListener(this, listener);
    }
}

