/*
 * Schema step to version 8 that makes id the primary key on every listed type. Types in the first
 * group already have an id field, so they only get the key. Types in the second group first gain a
 * string id, filled per object with a generated value, and only then the key.
 */
package app.migrations;

import com.cyratec.luthierlab.model.ItemIds;

import app.realm.migration.BaseMigration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
public class PrimaryKeyMigration extends BaseMigration
{
	public PrimaryKeyMigration(final DynamicRealm realm)
	{
		super(realm);
	}

	@Override
	public int migrate()
	{
		super.migrate();

		// Make the existing id fields primary keys
		final ArrayList<RealmObjectSchema> objects = new ArrayList<>();
		objects.add(this.schema.get("GalriliaPattern"));
		objects.add(this.schema.get("SplineBrace"));
		objects.add(this.schema.get("StraightBrace"));
		objects.add(this.schema.get("XBrace"));
		objects.add(this.schema.get("ChladniImage"));
		objects.add(this.schema.get("ContactNote"));
		objects.add(this.schema.get("TextNote"));
		// Every listed type must exist, since each lookup result goes into the list and gets
		// addPrimaryKey with no null check.
		for (final RealmObjectSchema object : objects)
		{
			object.addPrimaryKey("id");
		}
		objects.clear();

		// Add generated ids as primary keys to the remaining objects
		objects.add(this.schema.get("Fretboard"));
		objects.add(this.schema.get("Arches"));
		objects.add(this.schema.get("LowerCircle"));
		objects.add(this.schema.get("Ruler"));
		objects.add(this.schema.get("Shape"));
		objects.add(this.schema.get("SoundHole"));
		objects.add(this.schema.get("UpperCircle"));
		objects.add(this.schema.get("WaistCircle"));
		objects.add(this.schema.get("ChladniAlbum"));
		objects.add(this.schema.get("Notes"));
		objects.add(this.schema.get("AudioSample"));
		objects.add(this.schema.get("SpectrumAnalyzer"));
		for (final RealmObjectSchema object : objects)
		{
			object.addField("id", String.class);
			// Each row gets a generated id before addPrimaryKey runs, so the key is set over
			// filled-in values rather than the new field's defaults.
			object.transform(PrimaryKeyMigration::assignId);
			object.addPrimaryKey("id");
		}

		return this.getVersion();
	}


	private static void assignId(final DynamicRealmObject object)
	{
		object.setString("id", ItemIds.generateId());
	}

	@Override
	protected int getVersion()
	{
		return 8;
	}
}
