package app.rename;

import io.realm.RealmObject;

/**
 * Per-type rules for checking, copying and renaming a named Realm object.
 */
public abstract class Renamer {
    /**
     * Is this new name already in use?
     */
    public abstract boolean isNameTaken(String newName);

    /**
     * Make a copy of this object with a new name.
     * Ex. Design design = new Design(newName, oldDesign);
     */
    public abstract RealmObject copyObject(RealmObject object, String newName);

    /**
     * Change the name of this object.
     */
    public abstract void renameObject(RealmObject object, String newName);
}
