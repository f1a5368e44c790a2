// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

/** Marker for the classes Realm stores. */
public interface RealmModel {}
