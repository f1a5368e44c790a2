/*
 * Gson exclusion strategy that never skips whole classes and skips only those fields annotated
 * with the nested FieldMarker annotation.
 */
package app.galrilia.filter;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class FieldAnnotationFilter implements ExclusionStrategy {
  @Override
  public boolean shouldSkipClass(Class<?> clazz) {
    return false;
  }

  @Override
  public boolean shouldSkipField(FieldAttributes attributes) {
    // FieldMarker has runtime retention, so Gson can read it here through reflection; a field
    // without it gets null and is kept.
    FieldMarker fieldMarker = attributes.getAnnotation(FieldMarker.class);
    return fieldMarker != null;
  }

  // Fields carrying this annotation are the ones this filter matches
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface FieldMarker {}
}
