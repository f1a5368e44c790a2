package app.galrilia.filter;

import com.google.gson.GsonBuilder;

/**
 * Builds a GsonBuilder holding one FieldAnnotationFilter, so only fields marked with FieldMarker pass.
 */
public class GalriliaFilterFactory
{
  public static GsonBuilder create()
  {
    final GsonBuilder filter = new GsonBuilder();
    filter.addSerializationExclusionStrategy(new FieldAnnotationFilter());
    return filter;
  }
}
