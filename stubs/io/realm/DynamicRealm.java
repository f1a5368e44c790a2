// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.File;

/**
 * A Realm read and written by class and field name. Migrations get one over the file being
 * opened; getInstance opens a file this way directly (for example to write data at an older
 * schema version), and commitTransaction writes it.
 */
public class DynamicRealm extends BaseRealm {
    private final boolean migrating;
    private RealmSchema schema;
    private boolean inTransaction;

    /** The instance a migration works on; it runs inside the transaction of the opening Realm. */
    DynamicRealm(RealmConfiguration configuration, RealmSchema schema) {
        super(configuration);
        this.schema = schema;
        this.migrating = true;
        this.inTransaction = true;
    }

    private DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
        this.migrating = false;
        this.schema = load(configuration);
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        if (RealmStore.isOpen(configuration.getPath())) {
            throw new IllegalStateException("The Realm stand-in opens a DynamicRealm only on a file no Realm has open: "
                    + configuration.getPath());
        }
        return new DynamicRealm(configuration);
    }

    private static RealmSchema load(RealmConfiguration configuration) {
        File file = new File(configuration.getPath());
        if (file.exists()) {
            return RealmFile.read(file);
        }
        RealmSchema schema = new RealmSchema();
        schema.version = configuration.schemaVersion;
        return schema;
    }

    public RealmSchema getSchema() {
        checkIfValid();
        return schema;
    }

    /** Creates a row of a class that has no primary key; its fields hold 0, false, "" or null. */
    public DynamicRealmObject createObject(String className) {
        RealmObjectSchema objectSchema = objectSchema(className);
        if (objectSchema.primaryKey != null) {
            throw new RealmException("'" + className + "' has a primary key, use 'createObject(String, Object)' instead.");
        }
        return newRow(objectSchema);
    }

    /** Creates a row of a class with a primary key, holding the given key value. */
    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        RealmObjectSchema objectSchema = objectSchema(className);
        if (objectSchema.primaryKey == null) {
            throw new IllegalStateException(className + " does not have a primary key defined");
        }
        for (DynamicRealmObject row : objectSchema.rows) {
            Object existing = row.values.get(objectSchema.primaryKey);
            if (existing == null ? primaryKeyValue == null : existing.equals(toStored(primaryKeyValue))) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKeyValue + " .");
            }
        }
        DynamicRealmObject row = newRow(objectSchema);
        try {
            row.set(objectSchema.primaryKey, primaryKeyValue);
        } catch (RuntimeException e) {
            objectSchema.rows.remove(row);
            throw e;
        }
        return row;
    }

    private static Object toStored(Object value) {
        return value instanceof Integer || value instanceof Short || value instanceof Byte ? ((Number) value).longValue() : value;
    }

    private RealmObjectSchema objectSchema(String className) {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            throw new RealmException("Class not found: " + className);
        }
        return objectSchema;
    }

    private DynamicRealmObject newRow(RealmObjectSchema objectSchema) {
        DynamicRealmObject row = new DynamicRealmObject(objectSchema, schema.nextKey++);
        for (RealmObjectSchema.Property property : objectSchema.properties.values()) {
            row.values.put(property.name, property.initialValue());
        }
        objectSchema.rows.add(row);
        return row;
    }

    @Override
    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath()
                    + ". Nested transactions are not allowed.");
        }
        inTransaction = true;
    }

    @Override
    public void commitTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        if (!migrating) {
            RealmFile.write(new File(getPath()), schema);
            inTransaction = false;
        }
    }

    @Override
    public void cancelTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        if (!migrating) {
            schema = load(configuration);
            inTransaction = false;
        }
    }

    @Override
    public boolean isInTransaction() {
        checkIfValid();
        return inTransaction;
    }

    /** Closing a standalone instance drops an open transaction; the migration's instance is closed by its Realm. */
    @Override
    public void close() {
        // Realm Java throws when close is called from a thread other than the one that opened the
        // instance. Here the thread is checked only through cancelTransaction, so with no open
        // transaction, closing from another thread goes through.
        if (migrating || closed) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }
}
