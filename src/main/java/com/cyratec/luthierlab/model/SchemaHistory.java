package com.cyratec.luthierlab.model;

import io.realm.RealmObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A record of when Realm db schema migrations were actually performed, to verify `AppRealmMigration` runs.
 * `migrationDate` is a formatted string rather than a timestamp.
 */
public class SchemaHistory extends RealmObject {

    // the schema version in effect when this record was written
    private int schemaVersion;

    /**
     * The migration date is in 'yyyy-MM-dd hh:mm a' format.
     */
    @SuppressWarnings("unused")
    private String migrationDate;

    @SuppressWarnings("unused")
    private String appVersion;

    public SchemaHistory() {
        // empty constructor required by Realm
    }

    SchemaHistory(String versionName) {
        // Records the app's latest schema version, not the version migrated from.
        schemaVersion = RealmSetup.getSchemaVersion();
        // The 12-hour 'hh' plus 'a' gives e.g. "2024-03-05 02:15 PM"; Locale.US keeps AM/PM and
        // digits stable across devices.
        migrationDate = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US).format(new Date());
        appVersion = versionName;
    }
}
