/*
 * Runs the schema upgrade for the Realm database as a chain of single-step migrations, starting at
 * oldVersion. Each step's migrate() return value becomes the version tested by the following
 * blocks. The migrated flag is set only when the chain reaches newVersion. If a step or the final
 * check throws, the flag stays false.
 */
package app.realm.migration;

import android.annotation.SuppressLint;

import app.migrations.AlbumMigration;
import app.migrations.GalriliaMigration;
import app.migrations.FrequencyMarkMigration;
import app.migrations.NotesMigration;
import app.migrations.PrimaryKeyMigration;
import app.migrations.RemoveCheckedMigration;
import app.migrations.SchemaHistoryMigration;
import app.migrations.StockDesignMigration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class AppRealmMigration implements RealmMigration {
  /**
   * Stays false until migrate() runs to its end without throwing.
   */
  private boolean migrated = false;

  public boolean isMigrated() {
    return migrated;
  }

  @SuppressLint("DefaultLocale")
  @Override
  public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

    // Each block tests the version returned by the previous step, so one call can run several
    // steps in order; e.g. oldVersion 14 runs SplitCirclesRemovalMigration, and if that returns
    // 15, CircleShapeMigration runs next and returns 16.
    long version = oldVersion;

    if (version == 1) {
      version = new AlbumMigration(realm).migrate();
    }

    if (version == 2) {
      version = new RemoveCheckedMigration(realm).migrate();
    }

    if (version == 3) {
      version = new GalriliaMigration(realm).migrate();
    }

    if (version == 4) {
      version = new SchemaHistoryMigration(realm).migrate();
    }

    if (version == 5) {
      version = new NotesMigration(realm).migrate();
    }

    if (version == 6) {
      version = new StockDesignMigration(realm).migrate();
    }

    if (version == 7) {
      version = new PrimaryKeyMigration(realm).migrate();
    }

    if (version == 8) {
      version = new FrequencyMarkMigration(realm).migrate();
    }

    if (version == 9) {
      version = new ToneGeneratorMigration(realm).migrate();
    }

    if (version == 10) {
      version = new ShapeCircleMigration(realm).migrate();
    }

    if (version == 11) {
      version = new CutAwayMigration(realm).migrate();
    }

    if (version == 12) {
      version = new DesignLeftHandedMigration(realm).migrate();
    }

    if (version == 13) {
      version = new ContactNoteMigration(realm).migrate();
    }

    if (version == 14) {
      version = new SplitCirclesRemovalMigration(realm).migrate();
    }

    if (version == 15) {
      version = new CircleShapeMigration(realm).migrate();
    }

    // An oldVersion no block handles, such as 0, or a step that returns a version with no later
    // block while still below newVersion, ends here with an exception.
    if (version < newVersion)
      throw new RuntimeException(String.format("Migration missing from v%d to v%d", version, newVersion));

    // Complete
    migrated = true;
  }

  /**
   * Thrown by migration steps when schema.get finds no class with the given name.
   */
  public static class SchemaNullException extends IllegalStateException {
    public SchemaNullException(String className) {
      super(className + " schema is null");
    }
  }
}
