/*
 * Renames the imported item to the stored item's name and returns that same item; no copy is made,
 * so the shared id decides what is replaced.
 */
package resolution;

import io.realm.RealmObject;

import app.rename.Renamer;

/**
 * Overwrites the earlier import: the imported item takes the stored item's name and, sharing its
 * id, replaces it when saved.
 */
public class ReplacementCommand extends Resolution {
    private final String keptName;

    public ReplacementCommand(Renamer renamer, RealmObject item, String keptName) {
        super(renamer, item);
        this.keptName = keptName;
    }

    @Override
    RealmObject resolve() {
        renamer.renameObject(item, keptName);
        return item;
    }
}
