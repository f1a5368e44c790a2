/*
 * Subclasses supply resolve; callers use getItem, which resolves and then, for a project with a
 * design answer set, points the resolved project at the resolved design. setDesignResolution must
 * come before getItem for that to happen.
 */
package resolution;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;

import io.realm.RealmObject;

import app.rename.Renamer;

/**
 * The user's answer to an import collision, applied to the imported (not yet stored) item. For a
 * project, the answer given earlier for its design is applied along with it.
 */
public abstract class Resolution {
    final Renamer renamer;
    final RealmObject item;
    private Resolution designResolution;

    Resolution(Renamer renamer, RealmObject item) {
        this.renamer = renamer;
        this.item = item;
    }

    /**
     * Applies the choice to the imported item and returns the item to store: the item itself, or
     * a copy of it under a new id.
     */
    abstract RealmObject resolve();

    public RealmObject getItem() {
        // resolve runs on every call, so a copying answer makes a new copy each time; the returned
        // item is the one to keep.
        RealmObject resolved = resolve();
        if (designResolution != null) {
            applyToProject(designResolution, resolved);
        }
        return resolved;
    }

    public boolean isDesign() {
        return item instanceof Design;
    }

    /**
     * The answer given for the design of the imported project; null when the design did not
     * collide.
     */
    public void setDesignResolution(Resolution designResolution) {
        this.designResolution = designResolution;
    }

    /**
     * Points the project at the resolved design. The project's old design is the imported one,
     * which is not stored, so it is not deleted.
     */
    public static void applyToProject(Resolution designResolution, RealmObject project) {
        // Resolves the design answer here, through its own getItem; the casts need a design answer
        // and a project item.
        Design design = (Design) designResolution.getItem();
        ((Project) project).setDesign(design, false);
    }
}
