/*
 * Schema step to version 3 that drops the checked field from ChladniImage, doing nothing when that
 * type is absent.
 */
package app.migrations;

import app.realm.migration.BaseMigration;

import io.realm.DynamicRealm;
import io.realm.RealmObjectSchema;

public class RemoveCheckedMigration extends BaseMigration
{
	public RemoveCheckedMigration(final DynamicRealm realm)
	{
		super(realm);
	}

	@Override
	public int migrate()
	{
		super.migrate();

		final RealmObjectSchema image = this.schema.get("ChladniImage");
		if (image != null)
		{
			image.removeField("checked");
		}

		return this.getVersion();
	}

	@Override
	protected int getVersion()
	{
		return 3;
	}
}
