/*
 * Implements Renamer for Project: names are checked case-insensitively in the default Realm,
 * copies use Project's copy constructor, and renames set the name in place.
 */
package app.rename;

import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.project.Project;

import io.realm.Realm;
import io.realm.RealmObject;

public class ProjectRenamer extends Renamer {
    @Override
    public boolean isNameTaken(String name) {
        Realm realm = Realm.getDefaultInstance();
        boolean isTaken = DesignLoader.findProjectByNameIgnoreCase(realm, name) != null;
        realm.close();
        return isTaken;
    }

    @Override
    public RealmObject copyObject(RealmObject object, String newName) {
        // The cast throws ClassCastException if given anything other than a Project.
        return new Project(newName, (Project) object);
    }

    @Override
    public void renameObject(RealmObject object, String newName) {
        Project project = (Project) object;
        project.setName(newName);
    }
}
