/*
 * Schema step to version 13 that moves the left-handed flag from Shape to Design. The flag is
 * added to Design and set to false on every existing row, then dropped from Shape, so stored Shape
 * values are discarded rather than copied.
 */
package app.realm.migration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

class DesignLeftHandedMigration extends BaseMigration {

    DesignLeftHandedMigration(DynamicRealm dynamicRealm) {
        super(dynamicRealm);
    }

    @Override
    protected int migrate() {
        super.migrate();

        RealmObjectSchema designSchema = schema.get("Design");
        if (designSchema != null) {
            designSchema.addField("isLeftHanded", boolean.class);
            designSchema.transform(object -> setLeftHandedDefault(object));
        }

        RealmObjectSchema shapeSchema = schema.get("Shape");
        if (shapeSchema != null) {
            // The Shape values are never read before removal, and each class is handled only if it
            // is present in the schema.
            shapeSchema.removeField("isLeftHanded");
        }

        return getVersion();
    }

    @Override
    protected int getVersion() { return 13; }

    private static void setLeftHandedDefault(DynamicRealmObject object) {
        object.set("isLeftHanded", false);
    }
}
