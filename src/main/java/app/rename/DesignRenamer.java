/*
 * Implements Renamer for Design objects: a case-insensitive name check in the default Realm, a
 * copy through Design's copy constructor, and an in-place rename.
 */
package app.rename;

import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.design.Design;

import io.realm.Realm;
import io.realm.RealmObject;

public class DesignRenamer extends Renamer {
    @Override
    public boolean isNameTaken(String name) {
        Realm realm = Realm.getDefaultInstance();
        boolean isTaken = DesignLoader.findDesignByNameIgnoreCase(realm, name) != null;
        // Closed here because this method opened the instance itself.
        realm.close();
        return isTaken;
    }

    @Override
    public RealmObject copyObject(RealmObject object, String newName) {
        return new Design(newName, (Design) object);
    }

    @Override
    public void renameObject(RealmObject object, String newName) {
        Design design = (Design) object;
        design.setName(newName);
    }
}
