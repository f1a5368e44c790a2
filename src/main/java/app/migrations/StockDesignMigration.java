/*
 * Schema step to version 7 that replaces the Design baseDesign reference with an isStockDesign
 * flag, throwing SchemaNullException when Design is missing.
 */
package app.migrations;

import app.realm.migration.AppRealmMigration;
import app.realm.migration.BaseMigration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

public class StockDesignMigration extends BaseMigration
{
	public StockDesignMigration(final DynamicRealm realm)
	{
		super(realm);
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	public int migrate()
	{
		super.migrate();

		final RealmObjectSchema design = this.schema.get("Design");

		if (design == null)
		{
			throw new AppRealmMigration.SchemaNullException("Design");
		}

		design.addField("isStockDesign", boolean.class);

		// The flag is computed before baseDesign is removed: a design with no baseDesign becomes a
		// stock design (true), and one with any baseDesign gets false.
		design.transform(StockDesignMigration::setStockFlag);

		design.removeField("baseDesign");

		return this.getVersion();
	}

	private static void setStockFlag(final DynamicRealmObject design)
	{
		design.set("isStockDesign", design.get("baseDesign") == null);
	}

	@Override
	protected int getVersion()
	{
		return 7;
	}
}
