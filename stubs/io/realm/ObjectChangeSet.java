// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

/**
 * What a commit changed on one object. A link field counts as changed only when it points to
 * another object; a list field only when objects were inserted, removed or moved.
 */
public interface ObjectChangeSet {
    boolean isDeleted();

    String[] getChangedFields();

    boolean isFieldChanged(String fieldName);
}
