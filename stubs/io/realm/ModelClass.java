// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;
import io.realm.annotations.Required;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored shape of one model class, read by reflection: every declared field that is not
 * static, transient or @Ignore, under its @RealmField name when it has one. This does the work of
 * the code Realm's annotation processor would generate.
 */
final class ModelClass {
    private static final Map<Class<?>, ModelClass> BY_CLASS = new HashMap<>();
    private static List<ModelClass> all;

    final Class<?> type;
    final String name;
    final ModelField[] fields;
    final ModelField primaryKey;
    /** Link and list fields of model classes that point at this class. */
    final List<ModelField> incoming = new ArrayList<>();
    private final Map<String, ModelField> byName = new LinkedHashMap<>();
    private final Constructor<?> constructor;
    int listFieldCount;

    private ModelClass(Class<?> type) {
        this.type = type;
        this.name = type.getSimpleName();
        List<ModelField> list = new ArrayList<>();
        ModelField pk = null;
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || field.isAnnotationPresent(Ignore.class)) {
                continue;
            }
            ModelField modelField = new ModelField(this, field, list.size());
            if (modelField.type == RealmFieldType.LIST) {
                modelField.listIndex = listFieldCount++;
            }
            list.add(modelField);
            byName.put(modelField.name, modelField);
            if (modelField.primaryKey) {
                pk = modelField;
            }
        }
        this.fields = list.toArray(new ModelField[0]);
        this.primaryKey = pk;
        try {
            // Any declared no-argument constructor is accepted, even a private one, because
            // setAccessible opens it. Realm's annotation processor demands a public no-argument
            // constructor when a class declares other constructors.
            constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Class \"" + name + "\" must declare a public constructor with no arguments", e);
        }
    }

    static synchronized List<ModelClass> all() {
        if (all == null) {
            List<ModelClass> list = new ArrayList<>();
            for (Class<?> type : DefaultRealmModule.MODEL_CLASSES) {
                ModelClass modelClass = new ModelClass(type);
                BY_CLASS.put(type, modelClass);
                list.add(modelClass);
            }
            for (ModelClass modelClass : list) {
                for (ModelField field : modelClass.fields) {
                    if (field.targetType != null) {
                        field.target = BY_CLASS.get(field.targetType);
                        if (field.target == null) {
                            throw new IllegalStateException(field.targetType.getSimpleName() + " is not part of the schema for this Realm");
                        }
                        field.target.incoming.add(field);
                    }
                }
            }
            all = Collections.unmodifiableList(list);
        }
        return all;
    }

    static ModelClass of(Class<?> type) {
        all();
        ModelClass modelClass = BY_CLASS.get(type);
        if (modelClass == null) {
            throw new IllegalArgumentException(type.getSimpleName() + " is not part of the schema for this Realm");
        }
        return modelClass;
    }

    ModelField field(String fieldName) {
        return byName.get(fieldName);
    }

    RealmObject newInstance() {
        try {
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + name, e);
        }
    }

    RealmObjectSchema toSchema(RealmSchema owner) {
        RealmObjectSchema schema = new RealmObjectSchema(owner, name);
        for (ModelField field : fields) {
            schema.properties.put(field.name, new RealmObjectSchema.Property(field.name, field.type,
                    field.required, field.target == null ? null : field.target.name));
        }
        schema.primaryKey = primaryKey == null ? null : primaryKey.name;
        return schema;
    }

    @Override
    public String toString() {
        return name;
    }
}

/** One stored field of a model class. */
final class ModelField {
    final ModelClass owner;
    final Field field;
    final String name;
    final RealmFieldType type;
    final boolean required;
    final boolean primaryKey;
    final int index;
    /** The model class a link or list field points at. */
    final Class<?> targetType;
    ModelClass target;
    int listIndex = -1;

    ModelField(ModelClass owner, Field field, int index) {
        this.owner = owner;
        this.field = field;
        this.index = index;
        field.setAccessible(true);
        RealmField realmField = field.getAnnotation(RealmField.class);
        String storedName = realmField == null ? "" : realmField.name();
        this.name = storedName.isEmpty() ? field.getName() : storedName;
        Class<?> javaType = field.getType();
        Class<?> target = null;
        if (javaType == boolean.class || javaType == Boolean.class) {
            type = RealmFieldType.BOOLEAN;
        } else if (javaType == int.class || javaType == Integer.class || javaType == long.class || javaType == Long.class
                || javaType == short.class || javaType == Short.class || javaType == byte.class || javaType == Byte.class) {
            type = RealmFieldType.INTEGER;
        } else if (javaType == float.class || javaType == Float.class) {
            type = RealmFieldType.FLOAT;
        } else if (javaType == double.class || javaType == Double.class) {
            type = RealmFieldType.DOUBLE;
        } else if (javaType == String.class) {
            type = RealmFieldType.STRING;
        } else if (javaType == byte[].class) {
            type = RealmFieldType.BINARY;
        } else if (javaType == Date.class) {
            type = RealmFieldType.DATE;
        } else if (RealmModel.class.isAssignableFrom(javaType)) {
            type = RealmFieldType.OBJECT;
            target = javaType;
        } else if (javaType == RealmList.class) {
            type = RealmFieldType.LIST;
            Type generic = field.getGenericType();
            if (generic instanceof ParameterizedType
                    && ((ParameterizedType) generic).getActualTypeArguments()[0] instanceof Class
                    && RealmModel.class.isAssignableFrom((Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0])) {
                target = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
            } else {
                // Lists of strings, numbers, booleans or dates end here with an exception, though
                // Realm Java stores RealmList fields of such values.
                throw new IllegalStateException("Field '" + field.getName() + "' of " + owner.name + ": only lists of model classes are supported");
            }
        } else {
            // A RealmResults field marked @LinkingObjects also ends here with an exception, though
            // Realm Java accepts it as a back-link that is not stored.
            throw new IllegalStateException("Field '" + field.getName() + "' of " + owner.name + " has a type Realm cannot store: " + javaType.getName());
        }
        this.targetType = target;
        this.primaryKey = field.isAnnotationPresent(PrimaryKey.class);
        this.required = javaType.isPrimitive() || (target == null && field.isAnnotationPresent(Required.class));
    }

    boolean isScalar() {
        return targetType == null;
    }

    Object get(Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void set(Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value as the file and the dynamic API hold it (whole numbers as Long). */
    Object toStored(Object value) {
        if (value != null && type == RealmFieldType.INTEGER) {
            return ((Number) value).longValue();
        }
        return value;
    }

    /** A stored value converted to the Java type of the field. */
    Object fromStored(Object value) {
        if (value == null) {
            if (!field.getType().isPrimitive()) {
                return null;
            }
            value = defaultValue(type);
        }
        Class<?> javaType = field.getType();
        if (type == RealmFieldType.INTEGER) {
            Number number = (Number) value;
            if (javaType == int.class || javaType == Integer.class) return number.intValue();
            if (javaType == short.class || javaType == Short.class) return number.shortValue();
            if (javaType == byte.class || javaType == Byte.class) return number.byteValue();
            return number.longValue();
        }
        if (type == RealmFieldType.FLOAT) return ((Number) value).floatValue();
        if (type == RealmFieldType.DOUBLE) return ((Number) value).doubleValue();
        return value;
    }

    static Object defaultValue(RealmFieldType type) {
        switch (type) {
            case BOOLEAN: return Boolean.FALSE;
            case INTEGER: return 0L;
            case FLOAT: return 0f;
            case DOUBLE: return 0d;
            case STRING: return "";
            case BINARY: return new byte[0];
            case DATE: return new Date(0);
            default: return null;
        }
    }

    @Override
    public String toString() {
        return owner.name + "." + name;
    }
}
