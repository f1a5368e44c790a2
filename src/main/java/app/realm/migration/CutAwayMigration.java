/*
 * Schema step to version 12 that creates the CutAway class and extends Shape with cutaway flags
 * and two cutaway links. Each new Shape field is added and then filled by a transform pass over
 * every existing Shape. Old rows therefore get explicit false flags and one fresh CutAway object
 * each for the treble and bass sides. addTrebleCutAway and addBassCutAway build those linked rows
 * with the realm held by the base class.
 */
package app.realm.migration;

import com.cyratec.luthierlab.model.ItemIds;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;

class CutAwayMigration extends BaseMigration {

    CutAwayMigration(DynamicRealm realm) {
        super(realm);
    }

    @Override
    protected int migrate() {
        super.migrate();

        // The step expects CutAway not to exist yet, and id is the primary key that generateId
        // fills for each row created below.
        RealmObjectSchema cutAwaySchema = schema.create("CutAway");
        cutAwaySchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("cutOffset", float.class)
                .addField("cutLeftRadius", float.class)
                .addField("cutRightRadius", float.class)
                .addField("cutDepth", float.class)
                .addField("edgeLeftRadius", float.class)
                .addField("edgeRightRadius", float.class)
                .addField("edgeOffset", float.class)
                .addField("isSplitCircles", boolean.class);

        RealmObjectSchema shapeSchema = schema.get("Shape");
        // Without a Shape class only CutAway is created, and no flags or links are added.
        if (shapeSchema != null) {
            shapeSchema.addField("isTrebleCutAway", boolean.class);
            shapeSchema.transform(object -> disableTrebleCutAway(object));
            shapeSchema.addField("isBassCutAway", boolean.class);
            shapeSchema.transform(object -> disableBassCutAway(object));
            shapeSchema.addField("isSymmetricalCutAway", boolean.class);
            shapeSchema.transform(object -> disableSymmetricalCutAway(object));
            shapeSchema.addField("isLeftHanded", boolean.class);
            shapeSchema.transform(object -> disableLeftHanded(object));

            // Each Shape row gets its own CutAway row rather than a shared one, because the
            // transform creates a new object per Shape.
            shapeSchema.addRealmObjectField("trebleCutAway", cutAwaySchema);
            shapeSchema.transform(object -> addTrebleCutAway(object));

            shapeSchema.addRealmObjectField("bassCutAway", cutAwaySchema);
            shapeSchema.transform(object -> addBassCutAway(object));
        }

        return getVersion();
    }

    @Override
    protected int getVersion() { return 12; }

    private static void disableTrebleCutAway(DynamicRealmObject object) {
        object.set("isTrebleCutAway", false);
    }

    private static void disableBassCutAway(DynamicRealmObject object) {
        object.set("isBassCutAway", false);
    }

    private static void disableSymmetricalCutAway(DynamicRealmObject object) {
        object.set("isSymmetricalCutAway", false);
    }

    private static void disableLeftHanded(DynamicRealmObject object) {
        object.set("isLeftHanded", false);
    }

    private void addTrebleCutAway(DynamicRealmObject object) {
        // Creates the CutAway with a generated primary key and the same defaults as the bass side,
        // then links it to the Shape being transformed; these numbers affect only rows created by
        // this migration.
        DynamicRealmObject cutAway = realm.createObject("CutAway", ItemIds.generateId());
        cutAway.set("cutOffset", 1.25f);
        cutAway.set("cutLeftRadius", 1.6f);
        cutAway.set("cutRightRadius", 1.6f);
        cutAway.set("cutDepth", 3.75f);
        cutAway.set("edgeOffset", 1.8f);
        cutAway.set("edgeLeftRadius", 0.6f);
        cutAway.set("edgeRightRadius", 0.6f);
        cutAway.set("isSplitCircles",false);

        object.set("trebleCutAway", cutAway);
    }

    private void addBassCutAway(DynamicRealmObject object) {
        DynamicRealmObject cutAway = realm.createObject("CutAway", ItemIds.generateId());
        cutAway.set("cutOffset", 1.25f);
        cutAway.set("cutLeftRadius", 1.6f);
        cutAway.set("cutRightRadius", 1.6f);
        cutAway.set("cutDepth", 3.75f);
        cutAway.set("edgeOffset", 1.8f);
        cutAway.set("edgeLeftRadius", 0.6f);
        cutAway.set("edgeRightRadius", 0.6f);
        cutAway.set("isSplitCircles", false);

        object.set("bassCutAway", cutAway);
    }
}
