/*
 * Static helpers the persistence tests share: a full close of the default instance, a row count
 * per class, and the pattern names of a design.
 */
package com.cyratec.luthierlab.persistence;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

/** Small steps the persistence tests share: a restart, row counts, pattern names. */
final class Db {
    private Db() {
    }

    /** Closes this thread's default instance for good, as the end of the process would (RealmSetup never closes its own). */
    static void closeDefaultRealm() {
        // Realm counts open instances per thread, and getDefaultInstance adds one more. Closing
        // until isClosed reports true drops every reference this thread holds, including the one
        // just taken.
        Realm realm = Realm.getDefaultInstance();
        while (!realm.isClosed()) {
            realm.close();
        }
    }

    static int count(Realm realm, Class<? extends RealmModel> type) {
        // Loads every row of the class and returns how many there are.
        return realm.where(type).findAll().size();
    }

    static List<String> patternNames(Design design) {
        List<String> names = new ArrayList<>();
        // Names come in the order of the design's stored pattern list.
        for (GalriliaPattern pattern : design.getGalriliaPatternRealmList()) {
            names.add(pattern.getName());
        }
        return names;
    }
}
