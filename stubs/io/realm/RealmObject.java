// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

/**
 * Base class of the stored model classes. The stand-in stores the model objects themselves: a
 * managed object is the instance the store holds. Its state here is transient, so Gson skips it.
 */
public abstract class RealmObject implements RealmModel {
    /** The store that manages this object; null while it is unmanaged. */
    transient RealmStore realmStore;
    transient long realmKey;
    transient boolean realmDeleted;
    /** The field values at the last commit, in ModelClass field order. */
    transient Object[] realmRow;
    /** The managed lists bound to this object's list fields. */
    transient RealmList<?>[] realmLists;

    public RealmObject() {}

    /** Unmanaged objects are always valid; managed ones until deleted or their Realm is closed. */
    public final boolean isValid() {
        return realmStore == null || (!realmDeleted && !realmStore.closed);
    }

    public final boolean isManaged() {
        return realmStore != null;
    }

    /**
     * Deletes the object from its Realm; it is removed from every list that holds it and every
     * link to it is cleared. Needs a write transaction.
     */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.checkInTransaction();
        if (!isValid()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        realmStore.delete(this);
    }

    /**
     * Only the RealmObjectChangeListener form is offered here; Realm also accepts a
     * RealmChangeListener and has removeAllChangeListeners.
     */
    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (realmStore == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        if (!isValid()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        realmStore.addListener(this, listener);
    }

    public final void removeChangeListener(RealmObjectChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (realmStore == null) {
            throw new IllegalArgumentException("Cannot remove listener from this unmanaged RealmObject (created outside of Realm)");
        }
        realmStore.removeListener(this, listener);
    }
}
