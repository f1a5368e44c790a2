/*
 * Schema step to version 11 that adds a split-circles flag to Shape and splits the single radius
 * of LowerCircle, UpperCircle and WaistCircle into topRadius and bottomRadius. Each circle class
 * is renamed, extended and then transformed. Existing rows keep their old radius as topRadius,
 * copy it into bottomRadius and have the flag off. Any of the four classes that is missing from
 * the schema is skipped.
 */
package app.realm.migration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

class ShapeCircleMigration extends BaseMigration {

    ShapeCircleMigration(DynamicRealm dynamicRealm) {
        super(dynamicRealm);
    }

    @Override
    protected int migrate() {
        super.migrate();

        RealmObjectSchema shapeSchema = schema.get("Shape");
        if (shapeSchema != null) {
            // Existing Shape rows get the new flag explicitly set to false.
            shapeSchema.addField("isSplitCircles", boolean.class);
            shapeSchema.transform(object -> disableSplitCircles(object));
        }

        RealmObjectSchema lowerCircleSchema = schema.get("LowerCircle");
        if (lowerCircleSchema != null) {
            // The rename must come before the transform, which reads topRadius; e.g. a stored
            // radius of 7.5 becomes topRadius 7.5 and bottomRadius 7.5.
            lowerCircleSchema
                    .renameField("radius", "topRadius")
                    .addField("bottomRadius", float.class)
                    .addField("isSplitCircles", boolean.class)
                    .transform(object -> migrateLowerCircle(object));
        }

        RealmObjectSchema upperCircleSchema = schema.get("UpperCircle");
        if (upperCircleSchema != null) {
            upperCircleSchema
                    .renameField("radius", "topRadius")
                    .addField("bottomRadius", float.class)
                    .addField("isSplitCircles", boolean.class)
                    .transform(object -> migrateUpperCircle(object));
        }

        RealmObjectSchema waistCircleSchema = schema.get("WaistCircle");
        if (waistCircleSchema != null) {
            waistCircleSchema
                    .renameField("radius", "topRadius")
                    .addField("bottomRadius", float.class)
                    .addField("isSplitCircles", boolean.class)
                    .transform(object -> migrateWaistCircle(object));
        }

        return getVersion();
    }

    @Override
    protected int getVersion() { return 11; }

    private static void disableSplitCircles(DynamicRealmObject object) {
        object.set("isSplitCircles", false);
    }

    /**
     * Same body as migrateUpperCircle and migrateWaistCircle; it reads the renamed field, so it
     * only works once renameField has run.
     */
    private static void migrateLowerCircle(DynamicRealmObject object) {
        object.set("bottomRadius", object.getFloat("topRadius"));
        object.set("isSplitCircles", false);
    }

    private static void migrateUpperCircle(DynamicRealmObject object) {
        object.set("bottomRadius", object.getFloat("topRadius"));
        object.set("isSplitCircles", false);
    }

    private static void migrateWaistCircle(DynamicRealmObject object) {
        object.set("bottomRadius", object.getFloat("topRadius"));
        object.set("isSplitCircles", false);
    }
}
