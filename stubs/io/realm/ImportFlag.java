// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

/** Options of copyToRealm / copyToRealmOrUpdate; the stand-in writes every field either way. */
public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
