/*
 * Describes a deferred change of the active project, either SET with a project id or CLEAR, which
 * NavDrawerController.applyPendingChange later applies. A mismatched op type in a constructor or
 * in getProjectId is logged, not thrown, so the object is still built and used.
 */
package app.navdrawer;

import logging.ErrorLogger;
import com.cyratec.luthierlab.model.RealmQueries;

import io.realm.Realm;

public class PendingActiveProjectChange {

    private final OpType opType;
    private String projectId;

    /**
     * For CLEAR only; projectId stays null.
     */
    public PendingActiveProjectChange(OpType opType) {
        if (opType != OpType.CLEAR) {
            ErrorLogger.logFormattedException(new IllegalArgumentException(),
                    "PendingActiveProjectChange: Unexpected opType: %s", opType.toString());
        }
        this.opType = opType;
    }

    public PendingActiveProjectChange(OpType opType, String projectId) {
        if (opType != OpType.SET) {
            ErrorLogger.logFormattedException(new IllegalArgumentException(),
                    "PendingActiveProjectChange: Unexpected opType: %s", opType.toString());
        }
        this.opType = opType;
        this.projectId = projectId;
    }

    /***** non public methods ***********************************************/

    OpType getOpType() {
        return opType;
    }

    /***** public methods ***************************************************/

    public String getProjectId() {
        // On a CLEAR change this logs the mismatch and returns null.
        if (opType != OpType.SET) {
            ErrorLogger.logFormattedException(new IllegalArgumentException(),
                    "getProjectId: Unexpected opType: %s", opType.toString());
        }
        return projectId;
    }

    public boolean isProjectValid() {
        // Opens its own default Realm for the lookup and closes it before returning. A CLEAR
        // change always counts as valid.
        if (opType == OpType.SET) {
            Realm realm = Realm.getDefaultInstance();
            final boolean isValid = RealmQueries.findProjectById(realm, projectId) != null;
            realm.close();
            return isValid;
        }
        return true;
    }

    /***** Defines ******************************************************/

    public enum OpType {
        SET,
        CLEAR
    }
}
