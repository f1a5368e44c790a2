// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm.exceptions;

/** Thrown when the file's schema does not match the model and no migration brings it there. */
public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String canonicalRealmPath, String message) {
        // The stub appends the path to the message and keeps it nowhere else, unlike Realm, which
        // stores it for getPath.
        super(message + " (" + canonicalRealmPath + ")");
    }
}
