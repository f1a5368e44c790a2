/*
 * Schema step to version 10 that creates the ToneGenerator class and links one to each Project. It
 * also adds a required trigger flag to SpectrumAnalyzer and a contour interval to Arches. Each
 * added field is followed by a transform that writes a default into every existing row. Classes
 * absent from the schema are skipped, but ToneGenerator itself is created in every case.
 */
package app.realm.migration;

import com.cyratec.luthierlab.model.ItemIds;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;

class ToneGeneratorMigration extends BaseMigration {

    ToneGeneratorMigration(DynamicRealm dynamicRealm) {
        super(dynamicRealm);
    }

    @Override
    protected int migrate() {
        super.migrate();

        RealmObjectSchema toneGeneratorSchema = schema.create("ToneGenerator");
        toneGeneratorSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY);
        toneGeneratorSchema.addField("frequency", float.class);
        toneGeneratorSchema.addField("sweepStart", float.class);
        toneGeneratorSchema.addField("sweepStop", float.class);
        toneGeneratorSchema.addField("waveForm", String.class);

        RealmObjectSchema projectSchema = schema.get("Project");
        if (projectSchema != null) {
            // Every existing Project gets its own ToneGenerator row, built in addToneGenerator
            // with a generated primary key.
            projectSchema
                    .addRealmObjectField("toneGenerator", toneGeneratorSchema)
                    .transform(object -> addToneGenerator(object));
        }

        RealmObjectSchema spectrumAnalyzerSchema = schema.get("SpectrumAnalyzer");
        if (spectrumAnalyzerSchema != null) {
            // The boxed Boolean with REQUIRED makes a non-nullable field, and the transform then
            // writes false into each existing row.
            spectrumAnalyzerSchema.addField("triggerEnabled", Boolean.class, FieldAttribute.REQUIRED);
            spectrumAnalyzerSchema.transform(object -> disableTrigger(object));
        }

        RealmObjectSchema archesSchema = schema.get("Arches");
        if (archesSchema != null) {
            archesSchema.addField("contourInterval", float.class);
            archesSchema.transform(object -> setDefaultContourInterval(object));
        }

        return getVersion();
    }

    @Override
    protected int getVersion() { return 10; }

    private void addToneGenerator(DynamicRealmObject object) {
        // Defaults are frequency 440, a sweep from 100 to 1000, and the waveform stored as the
        // string SINE.
        DynamicRealmObject toneGenerator = realm.createObject("ToneGenerator", ItemIds.generateId());
        toneGenerator.set("frequency", 440f);
        toneGenerator.set("sweepStart", 100f);
        toneGenerator.set("sweepStop", 1000f);
        toneGenerator.set("waveForm", "SINE");
        object.set("toneGenerator", toneGenerator);
    }

    private static void disableTrigger(DynamicRealmObject object) { object.set("triggerEnabled", false); }

    /**
     * Existing Arches rows get an interval of 0.125.
     */
    private static void setDefaultContourInterval(DynamicRealmObject object) {
        object.set("contourInterval", 0.125f);
    }
}
