/*
 * Declares one method that hands callers a Realm instance to work with.
 */
package com.cyratec.luthierlab.model;

import io.realm.Realm;

public interface RealmProvider {
    Realm getRealm();
}
