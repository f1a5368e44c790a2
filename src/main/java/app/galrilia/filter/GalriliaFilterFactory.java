package app.galrilia.filter;

import com.google.gson.GsonBuilder;

/**
 * Builds a GsonBuilder holding one FieldAnnotationFilter, so fields marked with FieldMarker are left out when writing.
 */
public class GalriliaFilterFactory
{
  public static GsonBuilder create()
  {
    final GsonBuilder builder = new GsonBuilder();
    builder.addSerializationExclusionStrategy(new FieldAnnotationFilter());
    return builder;
  }
}
