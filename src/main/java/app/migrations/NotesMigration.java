/*
 * Schema step to version 6 that adds note storage: TextNote and ContactNote types whose fields are
 * all strings, and a Notes type holding one list of each. When Project exists, it gains a notes
 * link, and every existing project gets its own new, empty Notes object.
 */
package app.migrations;

import app.realm.migration.BaseMigration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmList;
import io.realm.RealmObjectSchema;

public class NotesMigration extends BaseMigration
{
	public NotesMigration(final DynamicRealm realm)
	{
		super(realm);
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	public int migrate()
	{
		super.migrate();

		// TextNote
		final RealmObjectSchema textNote = this.schema.create("TextNote");
		textNote.addField("name", String.class);
		textNote.addField("id", String.class);
		textNote.addField("html", String.class);

		// ContactNote
		final RealmObjectSchema contactNote = this.schema.create("ContactNote");
		contactNote.addField("id", String.class);
		contactNote.addField("name", String.class);
		contactNote.addField("firstName", String.class);
		contactNote.addField("lastName", String.class);
		contactNote.addField("company", String.class);
		contactNote.addField("address1", String.class);
		contactNote.addField("address2", String.class);
		contactNote.addField("city", String.class);
		contactNote.addField("state", String.class);
		contactNote.addField("zip", String.class);
		contactNote.addField("country", String.class);
		contactNote.addField("homePhone", String.class);
		contactNote.addField("mobilPhone", String.class);
		contactNote.addField("workPhone", String.class);
		contactNote.addField("emailAddress1", String.class);
		contactNote.addField("emailAddress2", String.class);
		contactNote.addField("comment", String.class);

		// Notes
		final RealmObjectSchema notes = this.schema.create("Notes");
		notes.addRealmListField("textNoteRealmList", textNote);
		notes.addRealmListField("contactNoteRealmList", contactNote);

		// This runs on a type created just above and before attachNotes makes any Notes, so here
		// it has no existing objects to visit.
		notes.transform(NotesMigration::ensureNoteLists);

		// Attach notes object to project
		final RealmObjectSchema project = this.schema.get("Project");
		if (project != null)
		{
			project.addRealmObjectField("notes", notes);
			// An instance method reference, since attachNotes needs this.realm to create objects.
			project.transform(this::attachNotes);
		}

		return this.getVersion();
	}

	private void attachNotes(final DynamicRealmObject project)
	{
		// One new Notes per project, so no two projects share a Notes object.
		final DynamicRealmObject notes = this.realm.createObject("Notes");
		project.set("notes", notes);
	}

	@SuppressWarnings("ConstantConditions")
	private static void ensureNoteLists(final DynamicRealmObject notes)
	{
		if (notes.getList("textNoteRealmList") == null)
		{
			notes.setList("textNoteRealmList", new RealmList<>());
		}
		if (notes.getList("contactNoteRealmList") == null)
		{
			notes.setList("contactNoteRealmList", new RealmList<>());
		}
	}

	@Override
	protected int getVersion()
	{
		return 6;
	}
}
