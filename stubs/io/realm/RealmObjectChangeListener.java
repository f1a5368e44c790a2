// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import androidx.annotation.Nullable;

/** Told, on its thread's Looper after a commit, which fields of an object changed or that it was deleted. */
public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, @Nullable ObjectChangeSet changeSet);
}
