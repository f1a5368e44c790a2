/*
 * Schema step to version 5 that creates the SchemaHistory type, with an int schemaVersion and
 * string migrationDate and appVersion fields; it adds no rows.
 */
package app.migrations;

import app.realm.migration.BaseMigration;

import io.realm.DynamicRealm;
import io.realm.RealmObjectSchema;

public class SchemaHistoryMigration extends BaseMigration
{
	public SchemaHistoryMigration(final DynamicRealm realm)
	{
		super(realm);
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	public int migrate()
	{
		super.migrate();

		final RealmObjectSchema history = this.schema.create("SchemaHistory");
		history.addField("schemaVersion", int.class);
		history.addField("migrationDate", String.class);
		history.addField("appVersion", String.class);

		return this.getVersion();
	}

	@Override
	protected int getVersion()
	{
		return 5;
	}
}
