// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

/** Whether string conditions of a query compare case. */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
