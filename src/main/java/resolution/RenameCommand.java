/*
 * Keeps the new name and the nameOnly choice, and on resolve either renames the imported item in
 * place or asks the Renamer for a renamed copy.
 */
package resolution;

import io.realm.RealmObject;

import app.rename.Renamer;

/**
 * Adds the imported item under a new name. When only the name collided the item keeps its id;
 * when the same item was imported before, a copy with a new id is added so both are kept.
 */
public class RenameCommand extends Resolution {
    private final String newName;
    private final boolean nameOnly;

    public RenameCommand(Renamer renamer, RealmObject item, String newName, boolean nameOnly) {
        super(renamer, item);
        this.newName = newName;
        this.nameOnly = nameOnly;
    }

    @Override
    RealmObject resolve() {
        if (nameOnly) {
            renamer.renameObject(item, newName);
            return item;
        }
        // The copy, not the imported item, is what gets stored.
        return renamer.copyObject(item, newName);
    }
}
