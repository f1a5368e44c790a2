package com.cyratec.luthierlab.model;

import android.content.Context;

import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.R;

import app.realm.migration.AppRealmMigration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

public class RealmSetup {

    /**
     * Instrumentation tests use a separate file so they never touch the user's database.
     */
    private static final String realmFileName =
            MyApplication.isInstrumentationTest() ? "test_" + "luthierlab.realm" : "luthierlab.realm";

    public static File getRealmFile(Context context) {
        File realmFile = new File(context.getFilesDir(), realmFileName);
        // Returns null rather than a File when the database has not been created yet.
        if (!realmFile.exists())
            return null;
        else return realmFile;
    }

    private static Realm.Transaction createInitialData(String versionName) {
        return realm -> seedStarterData(versionName, realm);
    }

    private static void seedStarterData(String versionName, Realm realm) {
        StarterData.resetToDemo(realm, versionName);
    }

    // this gets called after a migration has run
    private static void recordSchemaHistory(String versionName, Realm realm) {
        SchemaHistory schemaHistory = new SchemaHistory(versionName);
        realm.copyToRealm(schemaHistory);
    }

    public static void initRealm(Context context) {
        // Must stay equal to getSchemaVersion(), which returns the same number separately.
        final int LATEST_SCHEMA_VERSION = 16;
        Realm.init(context);

        // configure the Realm file - this sets the name of the Realm file on disk
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder()
                .schemaVersion(LATEST_SCHEMA_VERSION)
                .name(realmFileName)
                .allowWritesOnUiThread(true)
                ;

        String versionName = context.getResources().getString(R.string.versionNameLong);
        
        AppRealmMigration migration;
        RealmConfiguration config;
        if (!MyApplication.isInstrumentationTest()) {
            migration = new AppRealmMigration();
            // initialData runs only when the file is first created, so existing users keep their
            // data.
            builder = builder
                    .migration(migration)
                    .initialData(createInitialData(versionName));
        } else {
            // if this is being used for testing, then make sure the Realm file is new
            Realm.deleteRealm(builder.build());
            builder = builder.initialData(createInitialData(versionName));
            // when in test mode, migration is not used, since it needs to start fresh
            migration = null;
        }

        config = builder.build();

        // open the realm file, instantiating it if it doesn't exist
        Realm.setDefaultConfiguration(config);
        // Opening the default instance runs any migration or initial data before the stock
        // transactions below.
        Realm realm = Realm.getDefaultInstance();
        
        // manage our default design stock list
        realm.executeTransaction(StarterData::seedStockDesigns);
        realm.executeTransaction(StarterData::updateChangedStockDesigns);
        realm.executeTransaction(StarterData::removeObsoleteStockDesigns);
        realm.executeTransaction(StarterData::seedGalriliaPatterns);

        // Only a real migration writes a history row; fresh installs and test runs record none.
        if (migration != null && migration.isMigrated()) {
            realm.executeTransaction(db -> recordSchemaHistory(versionName, db));
        }
    }

    /**
     * @return the latest schema version number supported by this version of the app.
     */
    public static int getSchemaVersion() { return 16; }
}
