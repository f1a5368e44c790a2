/*
 * Seeds and maintains the built-in content of the Realm, matching stock galrilia patterns and
 * stock designs against stored ones by name. Designs added by seedStockDesigns or resetToDemo are
 * collected in initialDesigns for getInitialDesigns. The seeding, update and reset methods write
 * to the Realm, so callers must be inside a write transaction.
 */
package com.cyratec.luthierlab.model;

import androidx.annotation.Keep;

import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class StarterData {
  /**
   * Accumulates across seedStockDesigns calls and is cleared only by resetToDemo. It holds the
   * unmanaged stock objects, plus the demo project's managed design.
   */
  private static final ArrayList<Design> initialDesigns = new ArrayList<>();

  static void seedGalriliaPatterns(Realm realm) {
    for (GalriliaPattern pattern : StockGalriliaPattern.getAllPatterns()) {
      // A stored pattern with the same name is kept even if its content differs.
      GalriliaPattern realmPattern = RealmQueries.findGalriliaPatternByName(realm, pattern.getName());
      if (realmPattern == null) {
        realm.copyToRealm(pattern);
      }
    }
  }

  static void seedStockDesigns(Realm realm) {
    for (Design stockDesign : StockDesign.getAllDesigns()) {
      Design design = RealmQueries.findDesignByName(realm, stockDesign.getName());
      if (design == null) {
        realm.copyToRealm(stockDesign);
        initialDesigns.add(stockDesign);
      }
    }
  }

  /**
   * Deletes StockDesigns no longer used or present in the code.
   */
  static void removeObsoleteStockDesigns(Realm realm) {
    RealmResults<Design> savedDesigns = RealmQueries.findAllDesigns(realm);
    ArrayList<Design> allStockDesigns = StockDesign.getAllDesigns();
    // Only stock designs are checked, so user designs are never removed here.
    for (Design savedDesign : savedDesigns) {
      if (savedDesign.isStockDesign()) {
        boolean isCurrentStockDesign = false;
        for (Design stockDesign : allStockDesigns) {
          if (savedDesign.getName().equals(stockDesign.getName())) {
            isCurrentStockDesign = true;
            break;
          }
        }
        if (!isCurrentStockDesign) {
          savedDesign.cascadeDeleteFromRealm();
        }
      }
    }
  }

  public static void resetToDemo(Realm realm, String version) {
    realm.deleteAll();
    realm.copyToRealm(new SchemaHistory(version));
    ArrayList<Design> designs = StockDesign.getAllDesigns();
    realm.copyToRealm(designs);
    realm.copyToRealm(StockGalriliaPattern.getAllPatterns());
    // Relies on StockDesign.ARCHTOP keeping the name "Arch Top"; the demo project gets a copy of
    // it named "Demo Design".
    Design sourceDesign = RealmQueries.findDesignByName(realm, "Arch Top");
    Design clonedDesign = new Design("Demo Design", sourceDesign);
    Project project = realm.copyToRealm(new Project("Demo Project", clonedDesign, true));
    initialDesigns.clear();
    initialDesigns.addAll(designs);
    initialDesigns.add(project.getDesign());
  }

  static void updateChangedStockDesigns(Realm realm) {
    ArrayList<Design> designs = StockDesign.getAllDesigns();
    for (Design design : designs) {
      Design realmDesign = RealmQueries.findDesignByName(realm, design.getName());
      if (realmDesign != null && !realmDesign.equivalentTo(design)) {
        // Deleting before copying leaves only one design under the name; designs missing from the
        // Realm are left to seedStockDesigns.
        realmDesign.cascadeDeleteFromRealm();
        realm.copyToRealm(design);
      }
    }
  }

  @Keep public static ArrayList<Design> getInitialDesigns() {
    return initialDesigns;
  }
}
