/*
 * Schema step to version 4 that builds the pattern model: a GalriliaPattern type holding three
 * lists of brace types, each brace an id plus numbered required x/y coordinates. Each existing
 * Design swaps its braces field for a pattern list seeded with two empty patterns, named after the
 * design plus " top" and " back". It then drops the shape field from the five shape-part types
 * that exist, reshapes ChladniImage, and removes the Brace type last.
 */
package app.migrations;

import com.cyratec.luthierlab.model.ItemIds;

import app.realm.migration.BaseMigration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmList;
import io.realm.RealmObjectSchema;

/**
 * Version 4: replaces Brace with galrilia patterns, removes shape fields and reshapes ChladniImage.
 */
public class GalriliaMigration extends BaseMigration
{
	public GalriliaMigration(final DynamicRealm realm)
	{
		super(realm);
	}

	/**
	 * Adds an id and num coordinate pairs; for num 2 the fields are x1, y1, x2, y2, each a
	 * required Float so none can hold null.
	 */
	private static void addGalriliaFields(final RealmObjectSchema type, final int num)
	{
		type.addField("id", String.class);

		for (int i = 1; i <= num; i++)
		{
			final String x = "x" + i;
			final String y = "y" + i;

			type.addField(x, Float.class, FieldAttribute.REQUIRED);
			type.addField(y, Float.class, FieldAttribute.REQUIRED);
		}
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	public int migrate()
	{
		super.migrate();

		// Pattern
		final RealmObjectSchema pattern = this.schema.create("GalriliaPattern");
		pattern.addField("name", String.class);
		pattern.addField("id", String.class);
		pattern.addField("empty", Boolean.class, FieldAttribute.REQUIRED);

		// StraightBrace
		final RealmObjectSchema straightBrace = this.schema.create("StraightBrace");
		GalriliaMigration.addGalriliaFields(straightBrace, 2);
		pattern.addRealmListField("straightBraceRealmList", straightBrace);

		// SplineBrace
		final RealmObjectSchema splineBrace = this.schema.create("SplineBrace");
		GalriliaMigration.addGalriliaFields(splineBrace, 4);
		pattern.addRealmListField("splineBraceRealmList", splineBrace);

		// xBrace
		final RealmObjectSchema xBrace = this.schema.create("XBrace");
		GalriliaMigration.addGalriliaFields(xBrace, 2);
		pattern.addRealmListField("xBraceRealmList", xBrace);

		// Design
		final RealmObjectSchema design = this.schema.get("Design");
		if (design != null)
		{
			design.addRealmListField("galriliaPatternRealmList", pattern);
			design.removeField("braces");

			// An instance method reference is used because the new pattern objects are created
			// through this.realm.
			design.transform(this::createGalriliaPatterns);
		}


		// Remove the shape field from each shape part.
		RealmObjectSchema type = this.schema.get("LowerCircle");
		if (type != null)
		{
			type.removeField("shape");
		}
		type = this.schema.get("UpperCircle");
		if (type != null)
		{
			type.removeField("shape");
		}
		type = this.schema.get("WaistCircle");
		if (type != null)
		{
			type.removeField("shape");
		}
		type = this.schema.get("SoundHole");
		if (type != null)
		{
			type.removeField("shape");
		}
		type = this.schema.get("Ruler");
		if (type != null)
		{
			type.removeField("shape");
		}

		RealmObjectSchema image = this.schema.get("ChladniImage");
		if (image != null)
		{
			// Drops the album link added in version 2; renaming cacheKey to id keeps each image's
			// existing key values under the new name.
			image.removeField("chladniAlbum");
			image.renameField("cacheKey", "id");
		}

		// Delete Old brace model
		this.schema.remove("Brace");

		return this.getVersion();
	}

	private void createGalriliaPatterns(final DynamicRealmObject design)
	{
		// A null list is replaced first so the getList call below returns a list that patterns can
		// be added to.
		if (design.getList("galriliaPatternRealmList") == null)
		{
			design.setList("galriliaPatternRealmList", new RealmList<>());
		}

		final String designName = design.getString("name");
		final RealmList<DynamicRealmObject> patterns = design.getList("galriliaPatternRealmList");

		// Each pattern joins the design's list before its fields are set; both start marked empty
		// and each gets its own generated id.
		DynamicRealmObject pattern = this.realm.createObject("GalriliaPattern");
		patterns.add(pattern);
		pattern.setString("name", designName + " top");
		pattern.setString("id", ItemIds.generateId());
		pattern.setBoolean("empty", true);

		pattern = this.realm.createObject("GalriliaPattern");
		patterns.add(pattern);
		pattern.setString("name", designName + " back");
		pattern.setString("id", ItemIds.generateId());
		pattern.setBoolean("empty", true);
	}

	@Override
	protected int getVersion()
	{
		return 4;
	}
}
