/*
 * Moves the circle geometry of the LowerCircle, WaistCircle, UpperCircle and CutAway classes into
 * objects of a new Circle class, and links six circle-type classes back to their owning Shape.
 * migrate first adds a shape field to each circle-type class and fills it from each Shape's seven
 * circle fields. It then creates Circle and calls moveCircleFields once per target field.
 * circleSchema must be set before moveCircleFields, which uses it as the type of the new field.
 */
package app.realm.migration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

class CircleShapeMigration extends BaseMigration {
  final private RealmObjectSchema shapeSchema;
  private RealmObjectSchema circleSchema;

  CircleShapeMigration(DynamicRealm realm) {
    super(realm);
    shapeSchema = schema.get("Shape");
  }

  private void moveCircleFields(String shapeClassName, String shapeFieldName,
                                String oldWidthField, String oldOffsetField,
                                String oldPrimaryRadiusField, String oldSecondaryRadiusField) {
    // Despite its name, this local holds the schema of the class named by shapeClassName (for
    // example LowerCircle) and hides the Shape field.
    RealmObjectSchema shapeSchema = schema.get(shapeClassName);
    if (shapeSchema == null) {
      throw new AppRealmMigration.SchemaNullException(shapeClassName);
    }
    shapeSchema.addRealmObjectField(shapeFieldName, circleSchema);

    // Values are copied into a new Circle for every object before the old fields are removed
    // below; removing them first would lose the values. A null oldWidthField, as for the CutAway
    // edge circle, leaves the Circle's width unset.
    shapeSchema.transform(shape -> createCircle(oldWidthField, oldOffsetField, oldPrimaryRadiusField, oldSecondaryRadiusField, shapeFieldName, shape));
    if (oldWidthField != null) {
      shapeSchema.removeField(oldWidthField);
    }
    shapeSchema.removeField(oldOffsetField);
    shapeSchema.removeField(oldPrimaryRadiusField);
    shapeSchema.removeField(oldSecondaryRadiusField);
  }

  private void addShapeField(String className) {
    RealmObjectSchema circleSchema = schema.get(className);
    if (circleSchema == null)
      throw new AppRealmMigration.SchemaNullException(className);
    circleSchema.addRealmObjectField("shape", shapeSchema);
  }

  private void createCircle(String oldWidthField, String oldOffsetField, String oldPrimaryRadiusField, String oldSecondaryRadiusField, String shapeFieldName, DynamicRealmObject shape) {
    DynamicRealmObject circle = realm.createObject("Circle");
    if (oldWidthField != null) {
      float width = shape.getFloat(oldWidthField);
      circle.set("width", width);
    }
    float offset = shape.getFloat(oldOffsetField);
    circle.set("offset", offset);
    float primaryRadius = shape.getFloat(oldPrimaryRadiusField);
    circle.set("primaryRadius", primaryRadius);
    float secondaryRadius = shape.getFloat(oldSecondaryRadiusField);
    circle.set("secondaryRadius", secondaryRadius);
    shape.setObject(shapeFieldName, circle);
  }

  private static void linkShape(String fieldName, DynamicRealmObject shape) {
    // A Shape whose field is null is skipped, so no back-link is written for it.
    DynamicRealmObject circle = shape.getObject(fieldName);
    if (circle!= null) {
      circle.setObject("shape", shape);
    }
  }

  /**
   * Needs the shape field that addShapeField adds to exist on the linked class first, which the
   * order of steps in migrate ensures.
   */
  private void linkShapeField(String fieldName) {
    shapeSchema.transform(shape -> linkShape(fieldName, shape));
  }

  @Override
  protected int migrate() {
    super.migrate();

    // Create a shape field for each type of Circle
    String[] circleNames = {"LowerCircle", "WaistCircle", "UpperCircle", "CutAway", "SoundHole", "Ruler"};
    for (String className : circleNames)
      addShapeField(className);

    // Add the link back to Shape
    String[] shapeNames = {"lowerCircle", "waistCircle", "upperCircle", "trebleCutAway", "bassCutAway", "soundHole", "ruler"};
    for (String fieldName : shapeNames)
      linkShapeField(fieldName);

    // Create the new Circle class
    circleSchema = schema.create("Circle");
    circleSchema.addField("width", float.class);
    circleSchema.addField("offset", float.class);
    circleSchema.addField("primaryRadius", float.class);
    circleSchema.addField("secondaryRadius", float.class);

    // Move the values from the old fields
    moveCircleFields("LowerCircle", "circle", "width", "offset", "bottomRadius", "topRadius");
    moveCircleFields("WaistCircle", "circle", "width", "offset", "topRadius", "bottomRadius");
    moveCircleFields("UpperCircle", "circle", "width", "offset", "topRadius", "bottomRadius");
    moveCircleFields("CutAway", "cutCircle", "cutOffset", "cutDepth", "cutLeftRadius", "cutRightRadius");
    moveCircleFields("CutAway", "edgeCircle", null, "edgeOffset", "edgeRightRadius", "edgeLeftRadius");

    return getVersion();
  }

  @Override
  protected int getVersion() {
    return 16;
  }

}
