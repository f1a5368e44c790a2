/*
 * Schema step to version 15 that removes the isSplitCircles field from the three circle classes
 * and CutAway, skipping any class not in the schema; the Shape field of the same name is not in
 * the list and stays.
 */
package app.realm.migration;

import io.realm.DynamicRealm;
import io.realm.RealmObjectSchema;

class SplitCirclesRemovalMigration extends BaseMigration {

    SplitCirclesRemovalMigration(DynamicRealm realm) {
        super(realm);
    }

    @Override
    protected int migrate() {
        super.migrate();

        String[] schemas = new String[] {
                "UpperCircle",
                "WaistCircle",
                "LowerCircle",
                "CutAway"
        };

        for (String schemaName : schemas) {
            RealmObjectSchema objectSchema = schema.get(schemaName);
            if (objectSchema != null) {
                objectSchema.removeField("isSplitCircles");
            }
        }

        return getVersion();
    }

    @Override
    protected int getVersion() {
        return 15;
    }
}
