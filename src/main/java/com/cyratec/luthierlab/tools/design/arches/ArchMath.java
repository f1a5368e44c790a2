package com.cyratec.luthierlab.tools.design.arches;

import com.cyratec.luthierlab.utils.Utils;

/**
 * Math helpers for the arch curve used by {@link StlExporter}. All angles are in radians.
 */
class ArchMath {

  /**
   * Bisect for the angle whose {@link #arcY} matches {@code x} and return {@link #arcX} at that
   * angle, or 0 when there is no match.
   */
  static float angleForX(float x, float radius, float length) {
    float a = 0;
    // Values of x beyond 2*radius get 0 immediately without searching.
    if (x > radius * 2) {
      return a;
    }
    float upper = (float) Math.PI;
    float lower = 0;
    // Bisection over [0, π] assumes arcY increases with the angle there; the result is 0 when the
    // tolerance is never met.
    while (!Utils.isNear(upper, lower, 0.00025f)) {
      float step = (upper - lower) / 2;
      a = lower + step;
      float y = arcY(a, radius, length);
      if (Utils.isNear(y, x, 0.0005f)) {
        return arcX(a, radius, length);
      }
      if (x < y) {
        upper = a;
      } else {
        lower = a;
      }
    }
    // X does not intercept curve
    return 0;
  }

  // Y coordinate of the arch curve at angle {@code a}.
  static float arcY(float a, float radius, float length) {
    // Algebraically this is length*(1 - cos a): 0 at a=0 and 2*length at a=π.
    return radius - (float) Math.cos(a) * length - (radius - length);
  }

  // X coordinate of the arch curve at angle {@code a}.
  static float arcX(float a, float radius, float length) {
    // A trochoid-style X: at a=π this is π*radius.
    return a * radius - length * (float) Math.sin(a);
  }
}
