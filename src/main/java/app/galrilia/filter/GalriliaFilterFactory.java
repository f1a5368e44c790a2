package app.galrilia.filter;

import e4.g_2;

/**
 * Builds a g_2 holding one FieldAnnotationFilter, so only fields marked with FieldMarker pass.
 */
public class GalriliaFilterFactory
{
  public static g_2 create()
  {
    final g_2 filter = new g_2();
    filter.a(new FieldAnnotationFilter());
    return filter;
  }
}
