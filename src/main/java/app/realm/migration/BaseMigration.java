/*
 * Common base for one migration step: keeps the DynamicRealm and its schema, while migrate() only
 * logs the target version and returns 0, so subclasses return their own.
 */
package app.realm.migration;

import io.realm.DynamicRealm;
import io.realm.RealmSchema;

import logging.ErrorLogger;

public abstract class BaseMigration {
  protected final DynamicRealm realm;
  protected final RealmSchema schema;

  abstract protected int getVersion();

  protected BaseMigration(DynamicRealm realm) {
    this.realm = realm;
    schema = realm.getSchema();
  }

  protected int migrate() {
    ErrorLogger.debug("migrate Realm schema: --> v%d", getVersion());
    return 0;
  }
}
