// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import java.io.Closeable;

/** What Realm and DynamicRealm share: the configuration, the owning thread and transactions. */
public abstract class BaseRealm implements Closeable {
    final RealmConfiguration configuration;
    final Thread thread = Thread.currentThread();
    boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public boolean isClosed() {
        return closed;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    public abstract void beginTransaction();

    public abstract void commitTransaction();

    public abstract void cancelTransaction();

    public abstract boolean isInTransaction();

    @Override
    public abstract void close();
}
