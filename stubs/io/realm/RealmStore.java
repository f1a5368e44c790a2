// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The data of one Realm file, shared by every thread that has it open. It manages the model
 * objects themselves: a stored object is the instance held here, so the model's own getters and
 * setters read and write it directly.
 *
 * <p>How Realm's rules are kept without a native core or bytecode enhancer:
 * <ul>
 * <li>A write transaction holds one lock per file. Beginning one compares every stored object
 *     with its state at the last commit; a field written outside a transaction is put back and
 *     reported with IllegalStateException (Realm throws at the write itself).</li>
 * <li>Commit checks links (a link to an object that is not stored throws
 *     IllegalArgumentException, as Realm's setters do), copies the objects of a replaced list in,
 *     works out each object's changed fields, writes the file and posts the change sets to the
 *     listeners' Loopers. Cancel puts every object back as it was at the last commit.</li>
 * <li>Deleting an object removes it from every list and clears every link to it.</li>
 * </ul>
 * Known limits: all threads see the same instances (no per-thread snapshots); fields of a
 * deleted object stay readable.
 */
final class RealmStore {
    private static final Map<String, RealmStore> OPEN = new HashMap<>();
    /** How many links deep a change in a linked object still counts as a change of a collection's element. */
    private static final int CHANGE_DEPTH = 4;

    final RealmConfiguration configuration;
    private final File file;
    private final ReentrantLock writeLock = new ReentrantLock();
    volatile boolean closed;
    volatile long version;
    private int openCount;
    private boolean initialDataPending;
    private long schemaVersion;
    private long nextKey = 1;
    private boolean dirty;

    private final Map<ModelClass, TreeMap<Long, RealmObject>> tables = new LinkedHashMap<>();
    private final Map<ModelClass, Map<Object, RealmObject>> primaryKeys = new HashMap<>();
    private final List<RealmObject> created = new ArrayList<>();
    private final List<RealmObject> deleted = new ArrayList<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.file = new File(configuration.getPath());
        for (ModelClass modelClass : ModelClass.all()) {
            tables.put(modelClass, new TreeMap<>());
            primaryKeys.put(modelClass, new HashMap<>());
        }
    }

    // ------------------------------------------------------------------ opening and closing

    static RealmStore acquire(RealmConfiguration configuration) {
        synchronized (OPEN) {
            RealmStore store = OPEN.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration);
                store.load();
                OPEN.put(configuration.getPath(), store);
            } else if (store.configuration.schemaVersion != configuration.schemaVersion) {
                throw new IllegalArgumentException("Configurations cannot be different if used to open the same file. "
                        + "The schema versions differ: " + store.configuration.schemaVersion + " and " + configuration.schemaVersion);
            }
            store.openCount++;
            return store;
        }
    }

    /** Called when a thread's instance closes; the last one closes the store and its objects become invalid. */
    void release(Thread thread) {
        registrations.removeIf(registration -> registration.thread == thread);
        synchronized (OPEN) {
            if (--openCount == 0) {
                closed = true;
                OPEN.remove(configuration.getPath());
                registrations.clear();
            }
        }
    }

    static boolean isOpen(String path) {
        synchronized (OPEN) {
            return OPEN.containsKey(path);
        }
    }

    static boolean deleteFiles(RealmConfiguration configuration) {
        synchronized (OPEN) {
            RealmStore store = OPEN.get(configuration.getPath());
            if (store != null) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                        + "Remaining open instances: " + store.openCount);
            }
            // Realm also removes the lock and note files and the management folder beside the
            // Realm file; here only the file and a .tmp beside it are removed.
            File realmFile = new File(configuration.getPath());
            boolean deleted = !realmFile.exists() || realmFile.delete();
            File temp = new File(configuration.getPath() + ".tmp");
            return (!temp.exists() || temp.delete()) && deleted;
        }
    }

    /** True once, for the instance that must run the initial data after the file was created. */
    synchronized boolean takeInitialData() {
        boolean pending = initialDataPending;
        initialDataPending = false;
        return pending;
    }

    /**
     * Reads the file, or creates it. A file at an older schema version is migrated first; the
     * result must then match the model class for class and field for field.
     */
    private void load() {
        RealmSchema state;
        long target = configuration.schemaVersion;
        if (!file.exists()) {
            state = RealmSchema.ofModel();
            state.version = target;
            initialDataPending = configuration.initialDataTransaction != null;
        } else {
            state = RealmFile.read(file);
            long old = state.version;
            if (old > target) {
                throw new IllegalArgumentException(String.format(java.util.Locale.US,
                        "Provided schema version %d is less than last set version %d.", target, old));
            }
            if (old < target) {
                if (configuration.migration == null) {
                    throw new RealmMigrationNeededException(file.getPath(), "Realm on disk need to migrate from v" + old + " to v" + target);
                }
                configuration.migration.migrate(new DynamicRealm(configuration, state), old, target);
                state.version = target;
            }
            List<String> problems = state.differencesFrom(RealmSchema.ofModel());
            if (!problems.isEmpty()) {
                throw new RealmMigrationNeededException(file.getPath(),
                        "Migration is required due to the following errors:\n- " + String.join("\n- ", problems));
            }
        }
        schemaVersion = state.version;
        materialize(state);
        write();
    }

    /** Builds the model objects from the rows of the file. */
    private void materialize(RealmSchema state) {
        nextKey = state.nextKey;
        IdentityHashMap<DynamicRealmObject, RealmObject> objects = new IdentityHashMap<>();
        for (ModelClass modelClass : ModelClass.all()) {
            for (DynamicRealmObject row : state.get(modelClass.name).rows) {
                RealmObject object = modelClass.newInstance();
                object.realmStore = this;
                object.realmKey = row.key;
                bindLists(object, modelClass);
                for (ModelField field : modelClass.fields) {
                    if (field.isScalar()) {
                        field.set(object, field.fromStored(row.values.get(field.name)));
                    }
                }
                objects.put(row, object);
                tables.get(modelClass).put(row.key, object);
                nextKey = Math.max(nextKey, row.key + 1);
            }
        }
        for (Map.Entry<DynamicRealmObject, RealmObject> entry : objects.entrySet()) {
            DynamicRealmObject row = entry.getKey();
            RealmObject object = entry.getValue();
            for (ModelField field : ModelClass.of(object.getClass()).fields) {
                if (field.type == RealmFieldType.OBJECT) {
                    field.set(object, objects.get((DynamicRealmObject) row.values.get(field.name)));
                } else if (field.type == RealmFieldType.LIST) {
                    List<RealmObject> items = new ArrayList<>();
                    for (Object element : (List<?>) row.values.get(field.name)) {
                        items.add(objects.get((DynamicRealmObject) element));
                    }
                    object.realmLists[field.listIndex].setItems(items);
                }
            }
        }
        for (Map.Entry<ModelClass, TreeMap<Long, RealmObject>> table : tables.entrySet()) {
            for (RealmObject object : table.getValue().values()) {
                object.realmRow = capture(object, table.getKey());
            }
        }
        rebuildPrimaryKeys();
    }

    /** Writes the committed state of every object to the file. */
    private void write() {
        RealmSchema state = RealmSchema.ofModel();
        state.version = schemaVersion;
        state.nextKey = nextKey;
        IdentityHashMap<RealmObject, DynamicRealmObject> rows = new IdentityHashMap<>();
        for (Map.Entry<ModelClass, TreeMap<Long, RealmObject>> table : tables.entrySet()) {
            RealmObjectSchema objectSchema = state.get(table.getKey().name);
            for (RealmObject object : table.getValue().values()) {
                DynamicRealmObject row = new DynamicRealmObject(objectSchema, object.realmKey);
                for (ModelField field : table.getKey().fields) {
                    if (field.isScalar()) {
                        row.values.put(field.name, field.toStored(object.realmRow[field.index]));
                    }
                }
                rows.put(object, row);
                objectSchema.rows.add(row);
            }
        }
        for (Map.Entry<RealmObject, DynamicRealmObject> entry : rows.entrySet()) {
            RealmObject object = entry.getKey();
            for (ModelField field : ModelClass.of(object.getClass()).fields) {
                Object value = object.realmRow[field.index];
                if (field.type == RealmFieldType.OBJECT) {
                    entry.getValue().values.put(field.name, rows.get(value));
                } else if (field.type == RealmFieldType.LIST) {
                    RealmList<DynamicRealmObject> list = new RealmList<>();
                    for (Object element : (Object[]) value) {
                        list.items().add(rows.get(element));
                    }
                    entry.getValue().values.put(field.name, list);
                }
            }
        }
        RealmFile.write(file, state);
        dirty = false;
    }

    // ------------------------------------------------------------------ transactions

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + file.getPath()
                    + ". Nested transactions are not allowed.");
        }
        writeLock.lock();
        List<String> writesOutside = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<ModelClass, TreeMap<Long, RealmObject>> table : tables.entrySet()) {
                for (RealmObject object : table.getValue().values()) {
                    List<ModelField> fields = changedFields(object, table.getKey());
                    if (!fields.isEmpty()) {
                        for (ModelField field : fields) {
                            writesOutside.add(field.toString());
                        }
                        restore(object, table.getKey());
                    }
                }
            }
        }
        if (!writesOutside.isEmpty()) {
            writeLock.unlock();
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction: "
                    + writesOutside + " were written; the writes were undone.");
        }
    }

    void commit() {
        checkInTransaction();
        Map<RealmObject, String[]> changes = new IdentityHashMap<>();
        List<RealmObject> gone = new ArrayList<>();
        synchronized (this) {
            checkLinks();
            for (Map.Entry<ModelClass, TreeMap<Long, RealmObject>> table : tables.entrySet()) {
                for (RealmObject object : table.getValue().values()) {
                    if (object.realmRow != null) {
                        List<ModelField> fields = changedFields(object, table.getKey());
                        if (!fields.isEmpty()) {
                            String[] names = new String[fields.size()];
                            for (int i = 0; i < names.length; i++) {
                                names[i] = fields.get(i).name;
                            }
                            changes.put(object, names);
                        }
                    }
                    object.realmRow = capture(object, table.getKey());
                }
            }
            for (RealmObject object : deleted) {
                if (object.realmRow != null) {
                    gone.add(object);
                }
            }
            boolean changed = dirty || !changes.isEmpty() || !created.isEmpty() || !deleted.isEmpty();
            created.clear();
            deleted.clear();
            if (changed) {
                version++;
                write();
            }
        }
        writeLock.unlock();
        notifyListeners(changes, gone);
    }

    void rollback() {
        checkInTransaction();
        synchronized (this) {
            for (RealmObject object : created) {
                tables.get(ModelClass.of(object.getClass())).remove(object.realmKey);
                object.realmDeleted = true;
            }
            for (RealmObject object : deleted) {
                if (object.realmRow != null) {
                    object.realmDeleted = false;
                    tables.get(ModelClass.of(object.getClass())).put(object.realmKey, object);
                }
            }
            for (Map.Entry<ModelClass, TreeMap<Long, RealmObject>> table : tables.entrySet()) {
                for (RealmObject object : table.getValue().values()) {
                    restore(object, table.getKey());
                }
            }
            rebuildPrimaryKeys();
            created.clear();
            deleted.clear();
            dirty = false;
            version++;
        }
        writeLock.unlock();
    }

    /**
     * A stored object may link only to stored objects (Realm's setters refuse others). A list field
     * that was given a new list gets that list's objects, copied in as RealmList.add would.
     */
    private void checkLinks() {
        for (Map.Entry<ModelClass, TreeMap<Long, RealmObject>> table : tables.entrySet()) {
            ModelClass modelClass = table.getKey();
            for (RealmObject object : new ArrayList<>(table.getValue().values())) {
                for (ModelField field : modelClass.fields) {
                    Object value = field.get(object);
                    if (field.type == RealmFieldType.OBJECT) {
                        RealmObject target = (RealmObject) value;
                        if (target != null && (target.realmStore != this || target.realmDeleted)) {
                            throw new IllegalArgumentException("'value' is not a valid managed object: " + field
                                    + " of a stored object points at a " + target.getClass().getSimpleName()
                                    + (target.realmStore == null ? " that was never copied into the Realm" : " that is deleted"));
                        }
                    } else if (field.type == RealmFieldType.LIST) {
                        RealmList<?> bound = object.realmLists[field.listIndex];
                        if (value != bound) {
                            List<Object> items = value == null ? new ArrayList<>() : new ArrayList<>((Collection<?>) value);
                            field.set(object, bound);
                            bound.items().clear();
                            for (Object item : items) {
                                addToList(bound, item);
                            }
                        }
                    } else if (field.required && value == null) {
                        throw new IllegalArgumentException("Trying to set non-nullable field '" + field + "' to null.");
                    }
                    if (field.primaryKey && primaryKeys.get(modelClass).get(value) != object) {
                        throw new RealmException("Primary key field '" + field + "' cannot be changed after object was created.");
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void addToList(RealmList<?> list, Object item) {
        ((RealmList<Object>) list).items().add(adopt(item));
    }

    // ------------------------------------------------------------------ rows

    /** The object's current values; a list is held as an array of its elements. */
    private static Object[] capture(RealmObject object, ModelClass modelClass) {
        Object[] row = new Object[modelClass.fields.length];
        for (ModelField field : modelClass.fields) {
            Object value = field.get(object);
            if (field.type == RealmFieldType.LIST) {
                value = value == null ? new Object[0] : ((Collection<?>) value).toArray();
            }
            row[field.index] = value;
        }
        return row;
    }

    /**
     * The fields whose values differ from the last commit. A link counts only when it points to
     * another object, a list only when its elements or their order differ (or the field holds
     * another list).
     */
    private static List<ModelField> changedFields(RealmObject object, ModelClass modelClass) {
        List<ModelField> changed = new ArrayList<>();
        Object[] row = object.realmRow;
        for (ModelField field : modelClass.fields) {
            Object before = row[field.index];
            Object now = field.get(object);
            boolean same;
            switch (field.type) {
                case OBJECT:
                    same = before == now;
                    break;
                case LIST:
                    same = now == object.realmLists[field.listIndex] && sameElements((Object[]) before, ((RealmList<?>) now).items());
                    break;
                case BINARY:
                    same = before == now || Arrays.equals((byte[]) before, (byte[]) now);
                    break;
                default:
                    same = Objects.equals(before, now);
            }
            if (!same) {
                changed.add(field);
            }
        }
        return changed;
    }

    private static boolean sameElements(Object[] before, List<?> now) {
        if (before.length != now.size()) {
            return false;
        }
        for (int i = 0; i < before.length; i++) {
            if (before[i] != now.get(i)) {
                return false;
            }
        }
        return true;
    }

    /** Puts the object's fields back to their values at the last commit. */
    private static void restore(RealmObject object, ModelClass modelClass) {
        Object[] row = object.realmRow;
        for (ModelField field : modelClass.fields) {
            if (field.type == RealmFieldType.LIST) {
                RealmList<?> bound = object.realmLists[field.listIndex];
                bound.setItems(Arrays.asList((Object[]) row[field.index]));
                field.set(object, bound);
            } else {
                field.set(object, row[field.index]);
            }
        }
    }

    private void bindLists(RealmObject object, ModelClass modelClass) {
        object.realmLists = new RealmList<?>[modelClass.listFieldCount];
        for (ModelField field : modelClass.fields) {
            if (field.type == RealmFieldType.LIST) {
                Object value = field.get(object);
                RealmList<?> list = value instanceof RealmList && ((RealmList<?>) value).store == null
                        ? (RealmList<?>) value : new RealmList<>();
                list.items().clear();
                list.store = this;
                list.owner = object;
                field.set(object, list);
                object.realmLists[field.listIndex] = list;
            }
        }
    }

    private void rebuildPrimaryKeys() {
        for (Map.Entry<ModelClass, TreeMap<Long, RealmObject>> table : tables.entrySet()) {
            Map<Object, RealmObject> index = primaryKeys.get(table.getKey());
            index.clear();
            ModelField key = table.getKey().primaryKey;
            if (key != null) {
                for (RealmObject object : table.getValue().values()) {
                    index.put(key.get(object), object);
                }
            }
        }
    }

    // ------------------------------------------------------------------ objects

    /** The stored objects of a class, in the order they were stored. */
    synchronized List<RealmObject> objects(ModelClass modelClass) {
        return new ArrayList<>(tables.get(modelClass).values());
    }

    synchronized <E> E copyIn(E object, boolean update) {
        E copy = copyIn(object, update, new IdentityHashMap<>());
        version++;
        dirty = true;
        return copy;
    }

    /** An element added to a managed list: a stored object as it is, any other copied in. */
    synchronized <E> E adoptListElement(RealmList<E> list, E element) {
        checkListWrite(list);
        if (element == null) {
            throw new IllegalArgumentException("RealmList does not accept null values.");
        }
        E adopted = adopt(element);
        version++;
        dirty = true;
        return adopted;
    }

    void checkListWrite(RealmList<?> list) {
        checkInTransaction();
        if (!list.owner.isValid()) {
            throw new IllegalStateException("Access to invalidated List object");
        }
        dirty = true;
    }

    private <E> E adopt(E element) {
        if (!(element instanceof RealmObject)) {
            throw new IllegalArgumentException("Only model objects can be added to a managed RealmList: " + element);
        }
        ModelClass modelClass = ModelClass.of(element.getClass());
        return copyIn(element, modelClass.primaryKey != null, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E> E copyIn(E source, boolean update, IdentityHashMap<RealmObject, RealmObject> copies) {
        RealmObject object = (RealmObject) source;
        if (object.realmStore == this) {
            if (object.realmDeleted) {
                throw new IllegalArgumentException("'value' is not a valid managed object: the " + object.getClass().getSimpleName() + " is deleted.");
            }
            return source;
        }
        if (object.realmStore != null) {
            throw new IllegalArgumentException("Objects which belong to another Realm cannot be copied into this Realm instance.");
        }
        RealmObject copy = copies.get(object);
        if (copy != null) {
            return (E) copy;
        }
        ModelClass modelClass = ModelClass.of(object.getClass());
        ModelField key = modelClass.primaryKey;
        if (key != null) {
            Object keyValue = key.get(object);
            copy = primaryKeys.get(modelClass).get(keyValue);
            if (copy != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + keyValue + " .");
            }
        }
        if (copy == null) {
            copy = modelClass.newInstance();
            copy.realmStore = this;
            copy.realmKey = nextKey++;
            bindLists(copy, modelClass);
            if (key != null) {
                key.set(copy, key.get(object));
                primaryKeys.get(modelClass).put(key.get(copy), copy);
            }
            tables.get(modelClass).put(copy.realmKey, copy);
            created.add(copy);
        }
        copies.put(object, copy);
        for (ModelField field : modelClass.fields) {
            Object value = field.get(object);
            switch (field.type) {
                case OBJECT:
                    field.set(copy, value == null ? null : copyIn(value, update, copies));
                    break;
                case LIST:
                    List<Object> items = new ArrayList<>();
                    if (value != null) {
                        for (Object element : (Collection<?>) value) {
                            if (element == null) {
                                throw new IllegalArgumentException("RealmList does not accept null values: " + field);
                            }
                            items.add(copyIn(element, update, copies));
                        }
                    }
                    copy.realmLists[field.listIndex].setItems(items);
                    break;
                default:
                    if (value == null && field.required) {
                        throw new IllegalArgumentException("Trying to set non-nullable field '" + field + "' to null.");
                    }
                    field.set(copy, value instanceof byte[] ? ((byte[]) value).clone() : value);
            }
        }
        return (E) copy;
    }

    synchronized <E> E copyOut(E object) {
        return copyOut(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E> E copyOut(E source, IdentityHashMap<RealmObject, RealmObject> copies) {
        RealmObject object = (RealmObject) source;
        RealmObject copy = copies.get(object);
        if (copy != null) {
            return (E) copy;
        }
        ModelClass modelClass = ModelClass.of(object.getClass());
        copy = modelClass.newInstance();
        copies.put(object, copy);
        for (ModelField field : modelClass.fields) {
            Object value = field.get(object);
            switch (field.type) {
                case OBJECT:
                    field.set(copy, value == null ? null : copyOut(value, copies));
                    break;
                case LIST:
                    Object existing = field.get(copy);
                    RealmList<Object> list = existing instanceof RealmList ? (RealmList<Object>) existing : new RealmList<>();
                    list.items().clear();
                    for (Object element : (Collection<?>) value) {
                        list.items().add(copyOut(element, copies));
                    }
                    field.set(copy, list);
                    break;
                default:
                    field.set(copy, value instanceof byte[] ? ((byte[]) value).clone() : value);
            }
        }
        return (E) copy;
    }

    /** Deletes one object and takes it out of every list and link that holds it. */
    synchronized void delete(RealmObject object) {
        ModelClass modelClass = ModelClass.of(object.getClass());
        tables.get(modelClass).remove(object.realmKey);
        if (modelClass.primaryKey != null) {
            primaryKeys.get(modelClass).remove(modelClass.primaryKey.get(object), object);
        }
        object.realmDeleted = true;
        deleted.add(object);
        for (ModelField field : modelClass.incoming) {
            for (RealmObject holder : tables.get(field.owner).values()) {
                if (field.type == RealmFieldType.OBJECT) {
                    if (field.get(holder) == object) {
                        field.set(holder, null);
                    }
                } else {
                    holder.realmLists[field.listIndex].removeDeleted(object);
                    Object value = field.get(holder);
                    if (value instanceof List && value != holder.realmLists[field.listIndex]) {
                        ((List<?>) value).removeIf(element -> element == object);
                    }
                }
            }
        }
        version++;
        dirty = true;
    }

    synchronized void deleteAll() {
        for (TreeMap<Long, RealmObject> table : tables.values()) {
            for (RealmObject object : table.values()) {
                object.realmDeleted = true;
                deleted.add(object);
            }
            table.clear();
        }
        for (Map<Object, RealmObject> index : primaryKeys.values()) {
            index.clear();
        }
        version++;
        dirty = true;
    }

    // ------------------------------------------------------------------ listeners

    /** A listener on an object or collection, called on the Looper of the thread that added it. */
    private static final class Registration {
        final Object target;
        final Object listener;
        final Handler handler;
        final Thread thread = Thread.currentThread();
        List<RealmObject> last;

        Registration(Object target, Object listener, Handler handler) {
            this.target = target;
            this.listener = listener;
            this.handler = handler;
        }
    }

    void addListener(Object target, Object listener) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        for (Registration registration : registrations) {
            if (registration.target == target && registration.listener.equals(listener)) {
                return;
            }
        }
        Registration registration = new Registration(target, listener, new Handler(looper));
        if (!(target instanceof RealmObject)) {
            registration.last = elements(target);
            // Collection listeners are first called with the initial state, as Realm does.
            post(registration, ChangeSets.CollectionChanges.initial());
        }
        registrations.add(registration);
    }

    void removeListener(Object target, Object listener) {
        registrations.removeIf(registration -> registration.target == target
                && (listener == null || registration.listener.equals(listener)));
    }

    @SuppressWarnings("unchecked")
    private List<RealmObject> elements(Object collection) {
        if (collection instanceof RealmList) {
            RealmList<RealmObject> list = (RealmList<RealmObject>) collection;
            return list.isValid() ? new ArrayList<>(list.items()) : new ArrayList<>();
        }
        RealmResults<?> results = (RealmResults<?>) collection;
        return results.isValid() ? new ArrayList<>(results.current()) : new ArrayList<>();
    }

    private void notifyListeners(Map<RealmObject, String[]> changes, List<RealmObject> gone) {
        Set<RealmObject> goneSet = Collections.newSetFromMap(new IdentityHashMap<>());
        goneSet.addAll(gone);
        for (Registration registration : registrations) {
            if (registration.target instanceof RealmObject) {
                RealmObject object = (RealmObject) registration.target;
                if (goneSet.contains(object)) {
                    post(registration, new ChangeSets.ObjectChanges(true, new String[0]));
                } else if (changes.containsKey(object)) {
                    post(registration, new ChangeSets.ObjectChanges(false, changes.get(object)));
                }
            } else {
                List<RealmObject> now = elements(registration.target);
                ChangeSets.CollectionChanges changeSet = diff(registration.last, now, changes);
                registration.last = now;
                if (!changeSet.isEmpty()) {
                    post(registration, changeSet);
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void post(Registration registration, Object changeSet) {
        registration.handler.post(() -> {
            if (closed || !registrations.contains(registration)) {
                return;
            }
            if (registration.target instanceof RealmObject) {
                ((RealmObjectChangeListener) registration.listener).onChange((RealmModel) registration.target, (ObjectChangeSet) changeSet);
            } else {
                ((OrderedRealmCollectionChangeListener) registration.listener).onChange(registration.target, (OrderedCollectionChangeSet) changeSet);
            }
        });
    }

    /**
     * Deletions (old indices), insertions and changes (new indices) between two states of a
     * collection. Elements are matched by identity along their longest common order; a kept
     * element counts as changed when it or an object it links to (a few links deep) changed.
     */
    private static ChangeSets.CollectionChanges diff(List<RealmObject> before, List<RealmObject> after,
                                                     Map<RealmObject, String[]> changes) {
        int n = before.size();
        int m = after.size();
        int[][] common = new int[n + 1][m + 1];
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                common[i][j] = before.get(i) == after.get(j) ? common[i + 1][j + 1] + 1
                        : Math.max(common[i + 1][j], common[i][j + 1]);
            }
        }
        List<Integer> deletions = new ArrayList<>();
        List<Integer> insertions = new ArrayList<>();
        List<Integer> modified = new ArrayList<>();
        int i = 0;
        int j = 0;
        while (i < n || j < m) {
            if (i < n && j < m && before.get(i) == after.get(j)) {
                if (reachesChange(after.get(j), changes, CHANGE_DEPTH, Collections.newSetFromMap(new IdentityHashMap<>()))) {
                    modified.add(j);
                }
                i++;
                j++;
            } else if (j >= m || (i < n && common[i + 1][j] >= common[i][j + 1])) {
                deletions.add(i++);
            } else {
                insertions.add(j++);
            }
        }
        return new ChangeSets.CollectionChanges(OrderedCollectionChangeSet.State.UPDATE,
                toArray(deletions), toArray(insertions), toArray(modified));
    }

    private static boolean reachesChange(RealmObject object, Map<RealmObject, String[]> changes, int depth, Set<RealmObject> seen) {
        if (object == null || !seen.add(object)) {
            return false;
        }
        if (changes.containsKey(object)) {
            return true;
        }
        if (depth == 0) {
            return false;
        }
        for (ModelField field : ModelClass.of(object.getClass()).fields) {
            if (field.type == RealmFieldType.OBJECT) {
                if (reachesChange((RealmObject) field.get(object), changes, depth - 1, seen)) {
                    return true;
                }
            } else if (field.type == RealmFieldType.LIST) {
                for (Object element : object.realmLists[field.listIndex].items()) {
                    if (reachesChange((RealmObject) element, changes, depth - 1, seen)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static int[] toArray(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }
}
