/*
 * Gives type-independent access to ids, names, labels and deletion for Realm objects, chiefly
 * Design and Project. Id and name access goes through the HasId and HasName interfaces, and an
 * item that lacks them is logged, with getters then returning an empty string. Deletion accepts
 * only a Design or a Project and runs that type's own cascade inside one Realm transaction.
 */
package com.cyratec.luthierlab.model;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

import logging.ErrorLogger;

/**
 * This class allows certain fields to be used without knowing the exact type.
 */

public class ItemHelper {
    public static void cascadeDelete(Realm db, RealmObject item) {

        // Any other type is logged and left in place, so cascadeDeleteItem can assume the item is
        // one of these two types.
        if (!(item instanceof Design) && !(item instanceof Project)) {
            ErrorLogger.logException(new RuntimeException("cascadeDelete: item is not a Design or Project: " + item.getClass().getSimpleName()));
            return;
        }

        // The transaction wraps the whole cascade, so its deletions commit together or are rolled
        // back if it throws.
        db.executeTransaction(realm -> cascadeDeleteItem(item, realm));
    }

    public static String getItemId(RealmModel item) {
        // The item must extend RealmObject, or this cast fails.
        return getId((RealmObject) item);
    }

    public static String getId(RealmObject item) {
        if (item instanceof HasId) {
            return ((HasId) item).getId();
        }
        ErrorLogger.logException(new RuntimeException("getId: item does not implement HasId: " + item.getClass().getSimpleName()));
        return "";
    }

    public static String getName(RealmObject item) {
        if (item instanceof HasName) {
            return ((HasName) item).getName();
        }
        ErrorLogger.logException(new RuntimeException("getName: item does not implement HasName: " + item.getClass().getSimpleName()));
        return "";
    }

    public static String getTypeLabel(RealmObject item) {
        String typeLabel = "";
        if (item instanceof Design)
            typeLabel = "Design: ";
        else if (item instanceof Project)
            typeLabel = "Project: ";
        else ErrorLogger.logException(new RuntimeException("getType: item is not Design/Project: " + item.getClass().getSimpleName()));
        // This is empty when the item is neither a Design nor a Project, and that case is logged.
        return typeLabel;
    }

    private static void cascadeDeleteItem(RealmObject item, Realm db) {
        if (item instanceof Design)
            ((Design)item).cascadeDeleteFromRealm();
        else
            ((Project)item).cascadeDeleteFromRealm();
    }

    public static void setItemName(RealmObject item, String newName) {
        if (item instanceof HasName) {
            ((HasName) item).setName(newName);
        }
        else ErrorLogger.logException(new RuntimeException("setName: Couldn't set name to '" + newName + "', item does not implement HasName: " + item.getClass().getSimpleName()));
    }

    public static String getItemName(RealmObject item) { return getName(item); }
}
