// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import java.util.List;

/** A list of stored objects: RealmList or RealmResults. */
public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();

    boolean isManaged();
}
