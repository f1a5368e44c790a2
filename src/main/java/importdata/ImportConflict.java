/*
 * Records which kind of clash an import met and the name of the item involved. of() prefers a
 * previous-import match over a name collision and returns null when neither exists, so callers
 * must check for null.
 */
package importdata;

import com.cyratec.luthierlab.model.ItemHelper;

import io.realm.RealmObject;

public class ImportConflict {
    public enum ConflictType { NAME_ONLY, PREVIOUS_IMPORT }

    private final ConflictType type;
    private final String name;

    private ImportConflict(ConflictType type, RealmObject item) {
        this.type = type;
        // The name is read once, when the conflict is created.
        this.name = ItemHelper.getName(item);
    }

    public static ImportConflict of(RealmObject prevImport, RealmObject nameCollision) {
        if (prevImport != null)
            return new ImportConflict(ConflictType.PREVIOUS_IMPORT, prevImport);
        if (nameCollision != null)
            return new ImportConflict(ConflictType.NAME_ONLY, nameCollision);

        return null;
    }

    String getName() {
        return name;
    }

    ConflictType getType() {
        return type;
    }

}
