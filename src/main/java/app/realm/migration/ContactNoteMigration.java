/*
 * Schema step to version 14 that drops the name field from ContactNote and renames mobilPhone to
 * mobilePhone, so stored values carry over under the new name.
 */
package app.realm.migration;

import io.realm.DynamicRealm;
import io.realm.RealmObjectSchema;

class ContactNoteMigration extends BaseMigration {

    ContactNoteMigration(DynamicRealm realm) { super(realm); }

    @Override
    protected int migrate() {
        super.migrate();

        RealmObjectSchema contactNoteSchema = schema.get("ContactNote");
        // A missing ContactNote class aborts the migration with an exception instead of being
        // skipped.
        if (contactNoteSchema == null) {
            throw new AppRealmMigration.SchemaNullException("ContactNote");
        }

        contactNoteSchema.removeField("name");
        contactNoteSchema.renameField("mobilPhone", "mobilePhone");

        return getVersion();
    }

    @Override
    protected int getVersion() {
        return 14;
    }
}
