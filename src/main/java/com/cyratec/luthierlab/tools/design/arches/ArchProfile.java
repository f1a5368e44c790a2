package com.cyratec.luthierlab.tools.design.arches;

import android.graphics.PointF;

import com.cyratec.luthierlab.model.design.Arches;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.utils.Utils;

import shapes.QuadShape;
import shapes.Shape2;

import java.util.ArrayList;

/**
 * Builds the top/back arch profile as a quadratic curve. {@code pointAt(t)} evaluates the curve
 * at parameter {@code t} in [0, 1], and {@code yAtX(x)} inverts {@code pointAt} by bisection to
 * recover Y for a given X.
 */
class ArchProfile {
  private final Design design;
  private final ArrayList<Shape2> segments;
  /**
   * pointAt reuses this one object, so a returned point is overwritten by the next call.
   */
  private final PointF scratchPoint;
  private final boolean isTop;

  private float length;
  private float archHeight;
  private float startX;

  ArchProfile(Design design, boolean isTop) {
    this.design = design;
    this.isTop = isTop;
    segments = new ArrayList<>();
    scratchPoint = new PointF();
    // Geometry is computed once here; call computeGeometry again after the design changes.
    computeGeometry();
  }

  // Evaluate the quadratic Bezier from (0, 0) through the control point (startX, archHeight)
  // to (length, 0) at t in [0, 1].
  private PointF pointAt(float t) {
    // De Casteljau steps. For example, with startX=4, length=10, archHeight=2 and t=0.5, the left
    // point is (2,1), the right point is (7,1), and the result is (4.5,1).
    float lx = startX * t;
    float ly = archHeight * t;
    float rx = startX + (length - startX) * t;
    float ry = archHeight - archHeight * t;
    scratchPoint.set(lx + (rx - lx) * t, ly + (ry - ly) * t);
    return scratchPoint;
  }

  void computeGeometry() {
    length = design.getShape().getRuler().getLength();

    // Compute start X position to normalize profile along X axis.
    float trebleFrettedEdge = design.getFretboard().getTrebleSaddleY();
    float bassFrettedEdge = design.getFretboard().getBassSaddleY();
    float bassY = trebleFrettedEdge - (bassFrettedEdge - trebleFrettedEdge) / 2;
    // Simplifies to length/2 - bassY*... ; more precisely, startX = 3*length/2 ... the expression
    // equals length/2 - (length-bassY) + (length-bassY)... left as written, it depends only on
    // length and the saddle Ys.
    startX = length - bassY - (length / 2 - (length - bassY));

    Arches arches = design.getArches();
    float height = isTop ? arches.getTopHeight() : arches.getBackHeight();
    // The stored height is doubled because a quadratic Bezier peaks at half its control height, so
    // the curve apex equals the stored height.
    archHeight = height * 2;
  }

  ArrayList<Shape2> buildSegments() {
    segments.clear();
    QuadShape.addQuad(0,
        length,
        -archHeight,
        length - startX,
        0,
        0,
        segments);
    return segments;
  }

  // Invert pointAt by bisection on t to find the Y for the given X.
  float yAtX(float x) {
    float lower = 0;
    float upper = 1;
    // Assumes X increases with t; bisection stops once the t interval is narrower than 0.0001.
    while (!Utils.isNear(upper, lower, 0.0001f)) {
      float step = (upper - lower) / 2;
      float middle = lower + step;
      PointF p = pointAt(middle);
      if (Utils.isNear(p.x, x, 0.001f)) {
        return p.y;
      }
      if (x < p.x) {
        upper = middle;
      } else {
        lower = middle;
      }
    }
    // X does not intercept curve
    return 0;
  }
}
