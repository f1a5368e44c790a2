/*
 * Schema step to version 9 that creates the FrequencyMark type, with a string primary key and a
 * float frequency. When AudioSample exists, it also gains a markedFrequencies list of marks.
 */
package app.migrations;

import app.realm.migration.BaseMigration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmList;
import io.realm.RealmObjectSchema;

@SuppressWarnings("ConstantConditions")
public class FrequencyMarkMigration extends BaseMigration
{
	public FrequencyMarkMigration(final DynamicRealm realm)
	{
		super(realm);
	}

	@Override
	public int migrate()
	{
		super.migrate();

		final RealmObjectSchema frequencyMark = this.schema.create("FrequencyMark");
		frequencyMark.addField("id", String.class, FieldAttribute.PRIMARY_KEY);
		frequencyMark.addField("frequency", float.class);

		final RealmObjectSchema sample = this.schema.get("AudioSample");
		if (sample != null)
		{
			sample.addRealmListField("markedFrequencies", frequencyMark);
			sample.transform(FrequencyMarkMigration::ensureMarkedList);
		}

		return this.getVersion();
	}

	/**
	 * Gives a sample an empty list when the new field reads as null, so each existing sample holds
	 * a list rather than null after the step.
	 */
	private static void ensureMarkedList(final DynamicRealmObject sample)
	{
		if (sample.getList("markedFrequencies") == null)
		{
			sample.setList("markedFrequencies", new RealmList<>());
		}
	}

	@Override
	protected int getVersion()
	{
		return 9;
	}
}
