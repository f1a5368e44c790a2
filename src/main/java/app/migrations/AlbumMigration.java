/*
 * Schema step to version 2 that links each ChladniImage straight to its ChladniAlbum. It fills
 * that link from each album's "album" list, then drops albumIndex from images and, when
 * AudioSample has it, from samples. It throws SchemaNullException if either Chladni type is
 * missing.
 */
package app.migrations;

import app.realm.migration.AppRealmMigration;
import app.realm.migration.BaseMigration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

public class AlbumMigration extends BaseMigration
{
	public AlbumMigration(final DynamicRealm realm)
	{
		super(realm);
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	public int migrate()
	{
		super.migrate();

		final RealmObjectSchema album = this.schema.get("ChladniAlbum");
		final RealmObjectSchema image = this.schema.get("ChladniImage");

		if (album == null)
		{
			throw new AppRealmMigration.SchemaNullException("ChladniAlbum");
		}
		if (image == null)
		{
			throw new AppRealmMigration.SchemaNullException("ChladniImage");
		}

		image.addRealmObjectField("chladniAlbum", album);

		// The link field must exist before transform fills it, and albums are read through their
		// "album" list before albumIndex is removed, so the steps must run in this order.
		album.transform(AlbumMigration::linkAlbumToImages);


		image.removeField("albumIndex");

		final RealmObjectSchema sample = this.schema.get("AudioSample");
		if (sample != null && sample.hasField("albumIndex"))
		{
			sample.removeField("albumIndex");
		}

		return this.getVersion();
	}

	private static void linkAlbumToImages(final DynamicRealmObject album)
	{
		for (final DynamicRealmObject image : album.getList("album"))
		{
			image.setObject("chladniAlbum", album);
		}
	}

	@Override
	protected int getVersion()
	{
		return 2;
	}
}
