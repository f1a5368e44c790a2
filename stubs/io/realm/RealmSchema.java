// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The classes of a file with their fields and rows, as the dynamic API (migrations) sees them.
 * It is also the form the file is read into and written from.
 */
public class RealmSchema {
    /**
     * Realm's RealmSchema also has contains, getAll and rename, which are not offered here.
     */
    final LinkedHashMap<String, RealmObjectSchema> classes = new LinkedHashMap<>();
    long version;
    long nextKey = 1;

    RealmSchema() {}

    /** The schema of the model classes, with no rows. */
    static RealmSchema ofModel() {
        RealmSchema schema = new RealmSchema();
        for (ModelClass modelClass : ModelClass.all()) {
            schema.classes.put(modelClass.name, modelClass.toSchema(schema));
        }
        return schema;
    }

    /** Returns the class, or null when the file has no class of that name. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(this, className);
        classes.put(className, schema);
        return schema;
    }

    public void remove(String className) {
        RealmObjectSchema schema = classes.get(className);
        if (schema == null) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        for (RealmObjectSchema other : classes.values()) {
            for (RealmObjectSchema.Property property : other.properties.values()) {
                if (other != schema && className.equals(property.target)) {
                    throw new IllegalStateException("Cannot remove class '" + className + "' while '"
                            + other.className + "." + property.name + "' links to it");
                }
            }
        }
        classes.remove(className);
    }

    /** The differences that keep this schema from matching the model, in Realm's wording. */
    List<String> differencesFrom(RealmSchema model) {
        List<String> problems = new ArrayList<>();
        for (RealmObjectSchema wanted : model.classes.values()) {
            RealmObjectSchema found = classes.get(wanted.className);
            if (found == null) {
                problems.add("Class '" + wanted.className + "' has been added.");
                continue;
            }
            for (RealmObjectSchema.Property property : wanted.properties.values()) {
                RealmObjectSchema.Property have = found.properties.get(property.name);
                String where = "Property '" + wanted.className + "." + property.name + "'";
                if (have == null) {
                    problems.add(where + " has been added.");
                } else if (have.type != property.type) {
                    problems.add(where + " has been changed from '" + have.type + "' to '" + property.type + "'.");
                } else if (property.target != null && !property.target.equals(have.target)) {
                    problems.add(where + " has been changed from '<" + have.target + ">' to '<" + property.target + ">'.");
                } else if (property.target == null && have.required != property.required) {
                    problems.add(where + (property.required ? " has been made required." : " has been made optional."));
                }
            }
            for (RealmObjectSchema.Property have : found.properties.values()) {
                if (!wanted.properties.containsKey(have.name)) {
                    problems.add("Property '" + wanted.className + "." + have.name + "' has been removed.");
                }
            }
            String wantedKey = wanted.primaryKey;
            String foundKey = found.primaryKey;
            if (wantedKey == null ? foundKey != null : !wantedKey.equals(foundKey)) {
                if (foundKey == null) {
                    problems.add("Primary Key for class '" + wanted.className + "' has been added.");
                } else if (wantedKey == null) {
                    problems.add("Primary Key for class '" + wanted.className + "' has been removed.");
                } else {
                    problems.add("Primary Key for class '" + wanted.className + "' has changed from '" + foundKey + "' to '" + wantedKey + "'.");
                }
            }
        }
        return problems;
    }
}
