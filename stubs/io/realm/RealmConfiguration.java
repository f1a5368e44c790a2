// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import android.content.Context;

import java.io.File;

/** Where the Realm file lives (the app's files folder), its schema version, migration and initial data. */
public class RealmConfiguration {
    private static final String DEFAULT_REALM_NAME = "default.realm";

    final File realmDirectory;
    final String realmFileName;
    final long schemaVersion;
    final RealmMigration migration;
    final Realm.Transaction initialDataTransaction;
    final boolean allowWritesOnUiThread;

    private RealmConfiguration(Builder builder) {
        realmDirectory = builder.directory;
        realmFileName = builder.fileName;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        initialDataTransaction = builder.initialDataTransaction;
        allowWritesOnUiThread = builder.allowWritesOnUiThread;
    }

    /**
     * This stub gives the absolute path, without resolving symbolic links or "..", whereas Realm's
     * configuration gives the canonical path, so the two can differ when the files folder is
     * reached through a link.
     */
    public String getPath() {
        return new File(realmDirectory, realmFileName).getAbsolutePath();
    }

    public static class Builder {
        private final File directory;
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private RealmMigration migration;
        private Realm.Transaction initialDataTransaction;
        private boolean allowWritesOnUiThread;

        public Builder() {
            Context context = Realm.applicationContext;
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = context.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        /** Runs in a write transaction when the file is created, and only then. */
        public Builder initialData(Realm.Transaction transaction) {
            initialDataTransaction = transaction;
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            this.allowWritesOnUiThread = allowWritesOnUiThread;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
