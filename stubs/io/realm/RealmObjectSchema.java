// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/** One class of a file, changed by migrations: its fields, primary key and rows. */
public class RealmObjectSchema {
    /**
     * Only part of Realm's RealmObjectSchema is here: setRequired, setNullable, addIndex,
     * removePrimaryKey and setClassName, among others, are not offered.
     */
    final RealmSchema schema;
    String className;
    final LinkedHashMap<String, Property> properties = new LinkedHashMap<>();
    String primaryKey;
    final ArrayList<DynamicRealmObject> rows = new ArrayList<>();

    RealmObjectSchema(RealmSchema schema, String className) {
        this.schema = schema;
        this.className = className;
    }

    public boolean hasField(String fieldName) {
        return properties.containsKey(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        RealmFieldType type = typeOf(fieldType);
        if (type == null) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        boolean required = fieldType.isPrimitive();
        boolean key = false;
        // Any attribute other than REQUIRED and PRIMARY_KEY is ignored here, whereas Realm's
        // INDEXED adds a search index to the field.
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.REQUIRED) required = true;
            if (attribute == FieldAttribute.PRIMARY_KEY) key = true;
        }
        addProperty(new Property(fieldName, type, required, null));
        if (key) {
            addPrimaryKey(fieldName);
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        addProperty(new Property(fieldName, RealmFieldType.OBJECT, false, objectSchema.className));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        addProperty(new Property(fieldName, RealmFieldType.LIST, false, objectSchema.className));
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        property(fieldName);
        properties.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        for (DynamicRealmObject row : rows) {
            row.values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        Property property = property(currentFieldName);
        if (properties.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        LinkedHashMap<String, Property> renamed = new LinkedHashMap<>();
        for (Property each : properties.values()) {
            if (each == property) {
                renamed.put(newFieldName, new Property(newFieldName, each.type, each.required, each.target));
            } else {
                renamed.put(each.name, each);
            }
        }
        properties.clear();
        properties.putAll(renamed);
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        for (DynamicRealmObject row : rows) {
            row.values.put(newFieldName, row.values.remove(currentFieldName));
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        Property property = property(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException("A primary key is already defined");
        }
        if (property.type != RealmFieldType.STRING && property.type != RealmFieldType.INTEGER) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of type " + property.type + " cannot be a primary key");
        }
        Set<Object> seen = new HashSet<>();
        for (DynamicRealmObject row : rows) {
            if (!seen.add(row.values.get(fieldName))) {
                throw new RealmPrimaryKeyConstraintException("Primary key property '" + className + "." + fieldName
                        + "' has duplicate values: " + row.values.get(fieldName));
            }
        }
        primaryKey = fieldName;
        return this;
    }

    /** Runs the function on every row of this class. */
    public RealmObjectSchema transform(Function function) {
        if (function != null) {
            for (DynamicRealmObject row : new ArrayList<>(rows)) {
                function.apply(row);
            }
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private void addProperty(Property property) {
        if (property.name == null || property.name.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (properties.containsKey(property.name)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + property.name);
        }
        if (property.target != null && !schema.classes.containsKey(property.target)) {
            throw new IllegalArgumentException("Class not found: " + property.target);
        }
        properties.put(property.name, property);
        for (DynamicRealmObject row : rows) {
            row.values.put(property.name, property.initialValue());
        }
    }

    Property property(String fieldName) {
        Property property = properties.get(fieldName);
        if (property == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return property;
    }

    static RealmFieldType typeOf(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) return RealmFieldType.BOOLEAN;
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
            return RealmFieldType.INTEGER;
        }
        if (type == float.class || type == Float.class) return RealmFieldType.FLOAT;
        if (type == double.class || type == Double.class) return RealmFieldType.DOUBLE;
        if (type == String.class) return RealmFieldType.STRING;
        if (type == byte[].class) return RealmFieldType.BINARY;
        if (type == Date.class) return RealmFieldType.DATE;
        return null;
    }

    @Override
    public String toString() {
        return className;
    }

    /** One field: its kind, whether it may hold null, and the class a link or list points at. */
    static final class Property {
        final String name;
        final RealmFieldType type;
        final boolean required;
        final String target;

        Property(String name, RealmFieldType type, boolean required, String target) {
            this.name = name;
            this.type = type;
            this.required = required;
            this.target = target;
        }

        /** What a new field holds in existing rows, and a new row holds: 0/false/"" when required, else null; lists start empty. */
        Object initialValue() {
            if (type == RealmFieldType.LIST) {
                return new RealmList<DynamicRealmObject>();
            }
            return required ? ModelField.defaultValue(type) : null;
        }
    }
}
