// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A per-thread, reference-counted handle on a Realm file: getInstance on a thread that already
 * has one open returns the same instance, and only the last close closes it. The data itself is
 * held once per file by a RealmStore and shared by every thread.
 */
public class Realm extends BaseRealm {
    static volatile Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = ThreadLocal.withInitial(HashMap::new);

    final RealmStore store;
    private int referenceCount = 1;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        super(configuration);
        this.store = store;
    }

    /**
     * Remembers the application context, whose files folder holds the Realm files. (Real Realm
     * keeps the first context; the stand-in takes the latest, so each Robolectric test gets its own
     * folder.)
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context application = context.getApplicationContext();
        applicationContext = application != null ? application : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        // Here Realm.init alone sets no default configuration, so this throws until
        // setDefaultConfiguration is called; Realm.init in Realm Java installs a default
        // configuration itself, so getDefaultInstance works right after init.
        if (configuration == null) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            throw new IllegalStateException("Set default configuration by using `Realm.setDefaultConfiguration(RealmConfiguration)`.");
        }
        return getInstance(configuration);
    }

    /**
     * Opens the file on first use: a new file gets the model's schema and the initial data; an
     * older one is migrated, then checked against the model.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> instances = INSTANCES.get();
        Realm realm = instances.get(configuration.getPath());
        if (realm != null) {
            realm.referenceCount++;
            return realm;
        }
        RealmStore store = RealmStore.acquire(configuration);
        realm = new Realm(configuration, store);
        instances.put(configuration.getPath(), realm);
        if (store.takeInitialData()) {
            try {
                realm.executeTransaction(configuration.initialDataTransaction);
            } catch (RuntimeException | Error e) {
                realm.close();
                throw e;
            }
        }
        return realm;
    }

    /** Deletes the file of a configuration; not allowed while an instance of it is open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.deleteFiles(configuration);
    }

    @Override
    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed) {
            return;
        }
        if (--referenceCount > 0) {
            return;
        }
        if (store.isInTransaction()) {
            store.rollback();
        }
        closed = true;
        INSTANCES.get().remove(configuration.getPath());
        store.release(thread);
    }

    /**
     * Runs the transaction and commits it; if the transaction throws, it is cancelled and the
     * exception passed on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    @Override
    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    @Override
    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    @Override
    public void cancelTransaction() {
        checkIfValid();
        store.rollback();
    }

    @Override
    public boolean isInTransaction() {
        checkIfValid();
        return store.isInTransaction();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, ModelClass.of(clazz));
    }

    /**
     * Copies an unmanaged object and everything it links to into the Realm and returns the managed
     * copy; objects already stored are linked, not copied. A primary key already in use throws.
     */
    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        checkIfValid();
        store.checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // The ImportFlag arguments are ignored in this stub. Realm honours them; for example,
        // CHECK_SAME_VALUES_BEFORE_SET skips writing fields whose values are unchanged.
        return store.copyIn(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        checkIfValid();
        store.checkInTransaction();
        if (objects == null) {
            return new ArrayList<>();
        }
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            copies.add(store.copyIn(object, false));
        }
        return copies;
    }

    /**
     * Like copyToRealm, but an object whose primary key is already stored updates that object,
     * all the way down the graph.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkIfValid();
        store.checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (ModelClass.of(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        // As in copyToRealm, the ImportFlag arguments are ignored here, while Realm applies them
        // to each field it writes.
        return store.copyIn(object, true);
    }

    /** A deep, unmanaged copy of a stored object. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        if (!(realmObject instanceof RealmObject) || ((RealmObject) realmObject).realmStore != store
                || !((RealmObject) realmObject).isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return store.copyOut(realmObject);
    }

    /** Deletes every object. */
    public void deleteAll() {
        checkIfValid();
        store.checkInTransaction();
        store.deleteAll();
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
