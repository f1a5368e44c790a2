/*
 * Defines the built-in designs, with each constant building one unmanaged Design from a name, a
 * body shape, a fretboard and, for the arched ones, arch settings. The Design and its id are made
 * once, when the enum initializes, and kept for the constant's lifetime. So getAllDesigns returns
 * a fresh list holding the same objects on each call, in declaration order. StarterData matches
 * these designs against the Realm by their display name, so that string, not the constant name,
 * acts as the key.
 */
package com.cyratec.luthierlab.model;

import androidx.annotation.Keep;

import com.cyratec.luthierlab.model.design.Arches;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;
import com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle;

import io.realm.RealmList;

import java.util.ArrayList;

public enum StockDesign {
  /**
   * Like most constants, this one passes no Arches and so uses the four-argument constructor.
   */
  PARLOR("Parlor",
      new Shape(new Ruler(18.24F, 0), new LowerCircle(new Circle(11.86F, .09F, 4.88F, 4.88F)),
          new WaistCircle(new Circle(7.03F, 10.8F, 2.04F, 2.04F)),
          new UpperCircle(new Circle(9.39F, .21F, 3.43F, 3.43F)), new SoundHole(1.6F, 5.5F), false),
      new Fretboard(12, 24.9F, 24.9F), false),
  /**
   * The only constant that passes true for isClassicalGalrilia.
   */
  CLASSICAL("Classical",
      new Shape(new Ruler(19.45F, 0), new LowerCircle(new Circle(14.57f, .2f, 5.31f, 5.31f)),
          new WaistCircle(new Circle(9.49f, 12.01f, 2.32f, 2.32f)),
          new UpperCircle(new Circle(11.4f, 0.31f, 3.7f, 3.7f)), new SoundHole(1.73f, 5.31f),
          false), new Fretboard(12, 25.6f, 25.6f), true),
  /**
   * Among the constants whose Shape has no cutaways, this is the only one whose final Shape
   * argument is true.
   */
  OM("OM", new Shape(new Ruler(19.4F, 1.25F), new LowerCircle(new Circle(15.0f, .27f, 5.12f, 7.5f)),
      new WaistCircle(new Circle(9.38f, 12.68f, 2.36f, 2.36f)),
      new UpperCircle(new Circle(11.6f, .25f, 2.76f, 4.1f)), new SoundHole(1.94f, 5.75f), true),
      new Fretboard(14, 25.4f, 25.4f), false),
  DREADNOUGHT("Dreadnought",
      new Shape(new Ruler(20.09F, 2.17F), new LowerCircle(new Circle(15.84f, .25f, 5.28f, 5.28f)),
          new WaistCircle(new Circle(10.77f, 13.55f, 5.42f, 5.42f)),
          new UpperCircle(new Circle(11.59f, .14f, 2.94f, 2.94f)), new SoundHole(2.0f, 6.0f),
          false), new Fretboard(14, 25.4f, 25.4f), false),
  /**
   * Its stored name "J 200 Jumbo" differs from the constant name; StarterData matches on the
   * string.
   */
  J_200_JUMBO("J 200 Jumbo",
      new Shape(new Ruler(21f, 2.11F), new LowerCircle(new Circle(16.95f, .85f, 6.28f, 6.28f)),
          new WaistCircle(new Circle(10.2f, 13.85f, 1.53f, 1.53f)),
          new UpperCircle(new Circle(12.43f, .17f, 3.3f, 3.3f)), new SoundHole(2.0f, 6.0f), false),
      new Fretboard(14, 25.5f, 25.5f), false),
  SMALL_JUMBO("Small Jumbo",
      new Shape(new Ruler(19.875F, 0), new LowerCircle(new Circle(15.75F, .325F, 6.375F, 6.375F)),
          new WaistCircle(new Circle(9.75F, 13F, 1.625F, 1.625F)),
          new UpperCircle(new Circle(11.875F, .625F, 3f, 3f)), new SoundHole(2F, 5.75F), false),
      new Fretboard(14, 25.5f, 25.5f), false),

  /**
   * One of three constants with an Arches object, so it goes through the second constructor. Its
   * name "Arch Top" is what StarterData.resetToDemo looks up to clone the demo design, so that
   * name must stay as it is for the reset to find it.
   */
  ARCHTOP("Arch Top", new Shape(new Ruler(20.65f, 3.15f),
      new LowerCircle(new Circle(16f, .15f, 6.52f, 6.52f)),
      new WaistCircle(new Circle(9.87f, 13.26f, 1.84f, 1.84f)),
      new UpperCircle(new Circle(12.32f, .07f, 3.49f, 3.49f)), new SoundHole(0, 0), new CutAway(
      new Circle(1.05f, 3.75f, 1.6f, 1.6f), new Circle(0, 1.6f, 0.6f, 0.6f)), new CutAway(
      new Circle(1.3f, 3.75f, 1.6f, 1.6f), new Circle(0, 1.8f, 0.6f, 0.6f)), false, false, false,
      false), new Fretboard(14, 25.4f, 25.4f), new Arches(0.75f, 0.5f), false),

  /**
   * Besides arches, it uses the six-argument Fretboard constructor and a three-value Arches, where
   * Arch Top passes two values.
   */
  ES335("ES 335", new Shape(new Ruler(19.02F, 0), new LowerCircle(new Circle(15.84f, .19f, 6.34f, 5.68f)),
      new WaistCircle(new Circle(9.384f, 13.072f, 1.66f, 1.58f)),
      new UpperCircle(new Circle(11.73f, .13f, 2.74f, 1.74f)), new SoundHole(0, 0), new CutAway(
      new Circle(1.05f, 2.52f, 1.16f, 0.95f), new Circle(0, 1.236f, 1.15f, 1.013f)),
      new CutAway(new Circle(1.3f, 3.75f, 1.6f, 1.6f), new Circle(0, 1.8f, 0.6f, 0.94f)),
      true, true, true, false),
      new Fretboard(17, 22, 9, 24.75f, 24.75f, false), new Arches(0.65f, 0.5f, .08f), false),

  /**
   * Both CutAway objects here are built from identical circles.
   */
  L5("L5", new Shape(new Ruler(21f, 2.1f), new LowerCircle(new Circle(17f, .15f, 6.5f, 5.75f)),
      new WaistCircle(new Circle(10.6f, 13.45f, 2.25f, 1.75f)),
      new UpperCircle(new Circle(13f, .23f, 3.25f, 3.5f)), new SoundHole(0, 0), new CutAway(
      new Circle(1.05f, 2.36f, 1.11f, 1.11f), new Circle(0, 1.75f, 1.54f, 1.54f)), new CutAway(
      new Circle(1.05f, 2.36f, 1.11f, 1.11f), new Circle(0, 1.75f, 1.54f, 1.54f)), true, true,
      false, false),
      new Fretboard(14, 25.5F, 25.5F), new Arches(.75f, .5f), false),


  FATBOY("Fat Boy", new Shape(new Ruler(17.96F, 2.95F), new LowerCircle(new Circle(15.68F, .48F, 5.29F, 5.29F)),
      new WaistCircle(new Circle(9.39F, 12.09F, 1.87F, 1.87F)),
      new UpperCircle(new Circle(10.09F, .09F, 2.89F, 2.89F)), new SoundHole(1.8F, 5.5F), false),
      new Fretboard(14, 25.4F, 25.4F), false),

  /**
   * Stored under the name "000-12", which is the key StarterData uses for it.
   */
  M000("000-12", new Shape(new Ruler(20.31F, 0), new LowerCircle(new Circle(15f, .24f, 5.63f, 5.63f)),
      new WaistCircle(new Circle(9.2f, 12.75f, 2f, 2f)),
      new UpperCircle(new Circle(10.8f, .16f, 3.3f, 3.3f)), new SoundHole(1.94f, 7.25F), false),
      new Fretboard(12, 24.9f, 24.9f), false),

  /**
   * Passes cutaways but no Arches, so it still uses the four-argument constructor; its Fretboard
   * takes eight arguments.
   */
  TELE("Tele", new Shape(new Ruler(16f, 0), new LowerCircle(new Circle(12.75f, .1f, 3.875f, 5.7f)),
      new WaistCircle(new Circle(9f, 9.75f, 2.72f, 3f)),
      new UpperCircle(new Circle(11.3f, .19f, 2.5f, 2.625f)), new SoundHole(0, 0), new CutAway(
      new Circle(1.004f, 3.608f, 1.17f, 1.7f), new Circle(0, 1.051f, 0.435f, 0.54f)),
      new CutAway(new Circle(1.004f, 1.39f, .4f, .4f), new Circle(0, 1.22f, 1.6f, 1.6f)),
      true, true, false, true),
      new Fretboard(15, 22, 9, 25.5f, 25.5f, false, 1.656f, 2.024f), false),

  /**
   * Like Tele, it has two cutaways without arches and an eight-argument Fretboard.
   */
  LP("LP", new Shape(new Ruler(17.5F, 0F), new LowerCircle(new Circle(13.22F, .1F, 5.51F, 4.88F)),
      new WaistCircle(new Circle(7.47F, 11.67F, 1.8F, 1.8F)),
      new UpperCircle(new Circle(9.46F, .09F, 2.82F, 1.89F)), new SoundHole(0, 0), new CutAway(
      new Circle(1.188F, 2.866F, 1.08F, 1.08F), new Circle(0, 1.85F, .64F, .38F)), new CutAway(
      new Circle(1.067F, 1.531F, .4F, .4F), new Circle(0, 1.22F, 1.6F, 1.6F)), true, true, false,
      false),
      new Fretboard(16, 22, 9, 24.75F, 24.75f, false, 1.689F, 2.42F), false);

  private final Design design;
  private final String id;

  /**
   * The Design id is read once here and cached, so getId never goes back to the Design.
   */
  StockDesign(String name, Shape shape, Fretboard fretboard, boolean isClassicalGalrilia) {
    design = new Design(name, shape, fretboard, isClassicalGalrilia);
    id = design.getId();
  }

  /**
   * Used by the three arched constants; passes isClassicalGalrilia and a trailing false through to
   * Design.
   */
  StockDesign(
      String name, Shape shape, Fretboard fretboard, Arches arches, boolean isClassicalGalrilia) {
    // Starts with an empty galrilia pattern list.
    design = new Design(name, shape, fretboard, arches, new RealmList<GalriliaPattern>(),
        isClassicalGalrilia, false);
    id = design.getId();
  }

  /**
   * Each call builds a new list, but the Design objects in it are shared by every caller, so a
   * change to one is seen by all later callers and by getNonManagedDesign.
   */
  public static ArrayList<Design> getAllDesigns() {
    ArrayList<Design> list = new ArrayList<>();
    StockDesign[] designs = StockDesign.values();
    for (StockDesign stockDesign : designs) {
      list.add(stockDesign.design);
    }
    return list;
  }

  @Keep public String getDesignName() {
    return design.getName();
  }

  @Keep public String getId() {
    return id;
  }

  /**
   * Returns the enum's own Design; StarterData stores copies of it through copyToRealm, so this
   * object stays unmanaged.
   */
  @Keep public Design getNonManagedDesign() {
    return design;
  }

  @Keep public Shape getShape() {
    return design.getShape();
  }

}
