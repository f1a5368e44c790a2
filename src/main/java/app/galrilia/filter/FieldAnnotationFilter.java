package app.galrilia.filter;

import e4.c_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Matches no classes; a field matches only when its attributes carry FieldMarker.
 */
public class FieldAnnotationFilter implements e4.b_2 {
  @Override
  public boolean a(Class<?> clazz) {
    // Never matches on class, so selection rests on the field check alone.
    return false;
  }

  @Override
  public boolean b(c_2 attributes) {
    FieldMarker fieldMarker = (FieldMarker)attributes.a(FieldMarker.class);
    return fieldMarker != null;
  }

  // Fields carrying this annotation are the ones this filter matches
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface FieldMarker {}
}
