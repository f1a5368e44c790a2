// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import java.util.Date;
import java.util.LinkedHashMap;

/** A row read and written by field name, as migrations use it. */
public class DynamicRealmObject {
    final RealmObjectSchema schema;
    final long key;
    final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    DynamicRealmObject(RealmObjectSchema schema, long key) {
        this.schema = schema;
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        schema.property(fieldName);
        return (E) values.get(fieldName);
    }

    public float getFloat(String fieldName) {
        return (Float) nonNull(fieldName, RealmFieldType.FLOAT);
    }

    public String getString(String fieldName) {
        return (String) typed(fieldName, RealmFieldType.STRING);
    }

    public DynamicRealmObject getObject(String fieldName) {
        return (DynamicRealmObject) typed(fieldName, RealmFieldType.OBJECT);
    }

    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        return (RealmList<DynamicRealmObject>) typed(fieldName, RealmFieldType.LIST);
    }

    /**
     * Sets a field from a value of the matching type; a String is parsed for a number or boolean
     * field, and null clears the field.
     */
    public void set(String fieldName, Object value) {
        RealmObjectSchema.Property property = schema.property(fieldName);
        if (value instanceof String && property.type != RealmFieldType.STRING) {
            String text = (String) value;
            // A String given for a DATE field is not parsed here and ends in a type error from
            // put. Realm Java's dynamic set turns such a string into a Date.
            switch (property.type) {
                case BOOLEAN: value = Boolean.parseBoolean(text); break;
                case INTEGER: value = Long.parseLong(text); break;
                case FLOAT: value = Float.parseFloat(text); break;
                case DOUBLE: value = Double.parseDouble(text); break;
                default: break;
            }
        }
        if (value == null) {
            setNull(fieldName);
        } else if (value instanceof Boolean) {
            setBoolean(fieldName, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            setLong(fieldName, ((Number) value).longValue());
        } else if (value instanceof Float) {
            setFloat(fieldName, (Float) value);
        } else if (value instanceof Double) {
            setDouble(fieldName, (Double) value);
        } else if (value instanceof String) {
            setString(fieldName, (String) value);
        } else if (value instanceof byte[]) {
            setBlob(fieldName, (byte[]) value);
        } else if (value instanceof Date) {
            put(fieldName, RealmFieldType.DATE, value);
        } else if (value instanceof DynamicRealmObject) {
            setObject(fieldName, (DynamicRealmObject) value);
        } else if (value instanceof RealmList) {
            @SuppressWarnings("unchecked") RealmList<DynamicRealmObject> list = (RealmList<DynamicRealmObject>) value;
            setList(fieldName, list);
        } else {
            throw new IllegalArgumentException("Value is of a type not supported: " + value.getClass());
        }
    }

    public void setBoolean(String fieldName, boolean value) {
        put(fieldName, RealmFieldType.BOOLEAN, value);
    }

    private void setLong(String fieldName, long value) {
        put(fieldName, RealmFieldType.INTEGER, value);
    }

    public void setFloat(String fieldName, float value) {
        put(fieldName, RealmFieldType.FLOAT, value);
    }

    private void setDouble(String fieldName, double value) {
        put(fieldName, RealmFieldType.DOUBLE, value);
    }

    public void setString(String fieldName, String value) {
        put(fieldName, RealmFieldType.STRING, value);
    }

    private void setBlob(String fieldName, byte[] value) {
        put(fieldName, RealmFieldType.BINARY, value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        RealmObjectSchema.Property property = schema.property(fieldName);
        if (value != null && !value.schema.className.equals(property.target)) {
            throw new IllegalArgumentException("Type of object is wrong: expected " + property.target + ", was " + value.schema.className);
        }
        put(fieldName, RealmFieldType.OBJECT, value);
    }

    /** Replaces the contents of a list field with the given objects. */
    public void setList(String fieldName, RealmList<DynamicRealmObject> list) {
        if (list == null) {
            throw new IllegalArgumentException("Non-null 'list' required");
        }
        RealmList<DynamicRealmObject> target = getList(fieldName);
        if (target != list) {
            RealmList<DynamicRealmObject> items = new RealmList<>();
            items.addAll(list);
            target.clear();
            target.addAll(items);
        }
    }

    private void setNull(String fieldName) {
        RealmObjectSchema.Property property = schema.property(fieldName);
        if (property.type == RealmFieldType.LIST) {
            getList(fieldName).clear();
            return;
        }
        if (property.required) {
            throw new IllegalArgumentException("Trying to set non-nullable field '" + fieldName + "' to null.");
        }
        values.put(fieldName, null);
    }

    /**
     * put checks neither a write transaction nor the owning thread. Realm Java refuses to change a
     * managed object outside a write transaction on its own thread, so a write that passes here
     * could throw there.
     */
    private void put(String fieldName, RealmFieldType type, Object value) {
        RealmObjectSchema.Property property = schema.property(fieldName);
        if (property.type != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not of type " + type + " but " + property.type);
        }
        if (value == null && property.required) {
            throw new IllegalArgumentException("Trying to set non-nullable field '" + fieldName + "' to null.");
        }
        if (fieldName.equals(schema.primaryKey) && value != null) {
            for (DynamicRealmObject row : schema.rows) {
                if (row != this && value.equals(row.values.get(fieldName))) {
                    throw new io.realm.exceptions.RealmPrimaryKeyConstraintException(
                            "Primary key value already exists: " + value + " .");
                }
            }
        }
        values.put(fieldName, value);
    }

    private Object typed(String fieldName, RealmFieldType type) {
        RealmObjectSchema.Property property = schema.property(fieldName);
        if (property.type != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not of type " + type + " but " + property.type);
        }
        return values.get(fieldName);
    }

    private Object nonNull(String fieldName, RealmFieldType type) {
        Object value = typed(fieldName, type);
        if (value == null) {
            throw new IllegalStateException("Field '" + fieldName + "' is null");
        }
        return value;
    }

    @Override
    public String toString() {
        return schema.className + values;
    }
}
