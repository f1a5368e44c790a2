package com.cyratec.luthierlab.tools.design.arches;

import android.app.Activity;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;

import app.design.ui.UnitConverter;
import share.FileType;
import share.ShareHelper;
import logging.ErrorLogger;
import app.outline.OutlineBuilder;
import shapes.Shape2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Converts the top/back arch profile to an ASCII STL file and hands it off to be shared. The
 * mesh is built on a lofted-ring model: one arch-shaped ring per sampled X stripe,
 * triangulated between adjacent rings and capped at both ends. Unit conversion happens only
 * at write time (via {@link #units}).
 */
class StlExporter {

  private final ArrayList<Shape2> outline;
  private final ArrayList<ArrayList<Vector3>> rings;
  private final ArrayList<Triangle> triangles;
  private final float lowerWidth;
  private final ArchProfile profile;
  private final float length;
  private final Activity activity;
  private final UnitConverter units;

  private float xStep;
  private float yStep;
  /**
   * Set with the step sizes from the resolution; any resolution other than "Fine" or "Coarse"
   * gets the "Medium" values.
   */
  private float segmentCount;

  StlExporter(Design design, boolean isTopArch, Activity parent, String exportResolution) {
    // The exported file always uses metric units.
    this.units = new UnitConverter(true);
    rings = new ArrayList<>();
    triangles = new ArrayList<>();

    OutlineBuilder outlineBuilder = new OutlineBuilder(design);
    // The back outline is built with 16 glass lines and the top with none.
    int outlineFlags = isTopArch ? 0 : 16;
    outline = outlineBuilder.buildOutline(outlineFlags);
    profile = new ArchProfile(design, isTopArch);
    length = outlineBuilder.getShape().getRuler().getLength();
    lowerWidth = outlineBuilder.getShape().getLowerCircle().getWidth();

    this.activity = parent;

    switch (exportResolution) {
      case "Fine":
        xStep = 0.125f;
        yStep = 0.025f;
        segmentCount = 50;
        break;
      default:
      case "Medium":
        xStep = 0.25f;
        yStep = 0.05f;
        segmentCount = 25;
        break;
      case "Coarse":
        xStep = 1;
        yStep = 0.25f;
        segmentCount = 10;
        break;
    }
  }

  private void connectRings(final ArrayList<Vector3> topRing, ArrayList<Vector3> bottomRing) {
    Vector3 nextBottom;
    Vector3 nextTop;
    // Both rings are assumed to have the same size; each quad between point i and point i+1
    // becomes two triangles.
    for (int i = 0; i < topRing.size() - 1; ++i) {
      nextBottom = bottomRing.get(i);
      nextTop = topRing.get(i);
      Triangle triangle = new Triangle(nextTop,
          nextBottom,
          bottomRing.get(i + 1));
      triangles.add(triangle);
      triangle = new Triangle(nextTop,
          bottomRing.get(i + 1),
          topRing.get(i + 1));
      triangles.add(triangle);
    }
  }

  private void addCap(ArrayList<Vector3> ring, float z) {
    // The cap center sits at (0, z, 0); ring points keep the ring's X in their y slot, so z here
    // is the position along the length.
    Vector3 center = new Vector3(0, z, 0);
    for (int i = 0; i < ring.size() - 1; ++i) {
      Triangle triangle = new Triangle(center, ring.get(i), ring.get(i + 1));
      triangles.add(triangle);
    }
  }

  // Cross product cv×cu. Returns a new vector, so normalize() can safely mutate the result.
  private Vector3 cross(final Vector3 cu, final Vector3 cv) {
    return new Vector3((cv.y * cu.z - cv.z * cu.y),
        (cv.z * cu.x - cu.z * cv.x),
        (cv.x * cu.y - cv.y * cu.x));
  }

  // Scale v to unit length in place. Caller owns v.
  private Vector3 normalize(Vector3 v) {
    float length = (float) Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);
    // A zero-length result means a degenerate triangle; it stays at zero so that isZero can spot
    // it.
    if (length == 0) {
      // Degenerate triangle (triangleToStl also detects this and skips the facet).
      v.x = v.y = v.z = 0;
    } else {
      v.x /= length;
      v.y /= length;
      v.z /= length;
    }
    return v;
  }

  private void addRings(final float startX, final float endX, final float spacing) {
    float x = startX;
    while (x < endX) {
      float y = app.design.ui.ArchMath.widthAtY(x, lowerWidth, outline);
      if (y > 0) {
        // The outline width is inset by 0.75 before the ring is built; stripes with no width are
        // skipped.
        ArrayList<Vector3> ring = buildRing(profile, x, y - 0.75f);
        rings.add(ring);
      }
      x += spacing;
    }
  }

  /**
   * Build one arch ring at a given X stripe: an outer point on the left, the curve points,
   * and an outer point on the right.
   */
  private ArrayList<Vector3> buildRing(final ArchProfile profile,
                                       float x,
                                       float length) {
    ArrayList<Vector3> ring = new ArrayList<>();
    // Radius chosen so a full turn of 2π covers the ring width: 2π*radius = length.
    float radius = length / (float) Math.PI / 2;
    // The profile is sampled from the far end, mirrored by this.length - x.
    float arcLength = profile.yAtX(this.length - x) / 2;
    float startX = -(length / 2);
    float increment = ((float) Math.PI * 2) / (float) segmentCount;
    float increment2 = ((float) Math.PI * 2) / (length / 0.375f);
    float archSafe = 0.375f;

    // The extra outer points sit 0.375 beyond each edge, at the height of one coarse step.
    ring.add(new Vector3(startX - archSafe, x, ArchMath.arcY(increment2, radius, arcLength)));

    ring.add(new Vector3(startX, x, 0));
    // The bound is extended by one increment, so float drift still includes the closing angle of
    // 2π.
    for (float angle = 0; angle < (float) Math.PI * 2 + increment; angle += increment) {
      float cx = ArchMath.arcX(angle, radius, arcLength);
      float cy = ArchMath.arcY(angle, radius, arcLength);
      ring.add(new Vector3(cx + startX, x, cy));
    }
    ring.add(new Vector3((-startX) + archSafe, x, ArchMath.arcY(increment2, radius, arcLength)));
    return ring;
  }

  private boolean isZero(final Vector3 vect) {
    return vect.x == 0 && vect.y == 0 && vect.z == 0;
  }

  private Vector3 faceNormal(final Triangle triangle) {
    Vector3 u = new Vector3(units.convertToUnit(triangle.second.x - triangle.first.x),
        units.convertToUnit(triangle.second.y - triangle.first.y),
        units.convertToUnit(triangle.second.z - triangle.first.z));
    Vector3 v = new Vector3(units.convertToUnit(triangle.third.x - triangle.first.x),
        units.convertToUnit(triangle.third.y - triangle.first.y),
        units.convertToUnit(triangle.third.z - triangle.first.z));
    return normalize(cross(u, v));
  }

  private void writeFile(final String fileName) {
    ShareHelper helper = new ShareHelper(activity);
    File mFile = new File(helper.getDirectory(), fileName + FileType.STL.getExtension());
    try {
      FileOutputStream mFileWriter = new FileOutputStream(mFile);
      OutputStreamWriter mOutStreamWriter = new OutputStreamWriter(mFileWriter);

      writeBody(mOutStreamWriter);
      // Closing the writer flushes it and closes the underlying stream, so the later flush and
      // close act on a stream that is already closed.
      mOutStreamWriter.close();
      mFileWriter.flush();
      mFileWriter.close();
    } catch (IOException e) {
      ErrorLogger.log(e, activity.getResources().getString(R.string.STLerror));
    }

    // Sharing is attempted even when the write failed.
    helper.shareFile(mFile, FileType.STL);
  }

  // Serialize one Triangle to an ASCII STL facet record, with every vertex raised by 0.125
  // in Z. Returns "" for degenerate triangles so writeBody can skip them.
  private String triangleToStl(final Triangle triangle) {
    // Normals use converted deltas and the vertices are converted too, keeping both in the same
    // metric units.
    final Vector3 normal = faceNormal(triangle);
    if (isZero(normal)) {
      return "";
    }
    final float appliedPlateThickness = 0.125f;
    String result = "";
    final Locale us = Locale.US;
    result += String.format(us,
        "facet normal %.3f %.3f %.3f\n",
        normal.x,
        normal.y,
        normal.z);
    result += " outer loop\n";
    result += String.format(us,
        "  vertex %.3f %.3f %.3f\n",
        units.convertToUnit(triangle.first.x),
        units.convertToUnit(triangle.first.y),
        units.convertToUnit(triangle.first.z + appliedPlateThickness));
    result += String.format(us,
        "  vertex %.3f %.3f %.3f\n",
        units.convertToUnit(triangle.second.x),
        units.convertToUnit(triangle.second.y),
        units.convertToUnit(triangle.second.z + appliedPlateThickness));
    result += String.format(us,
        "  vertex %.3f %.3f %.3f\n",
        units.convertToUnit(triangle.third.x),
        units.convertToUnit(triangle.third.y),
        units.convertToUnit(triangle.third.z + appliedPlateThickness));
    result += " endloop\n";
    result += "endfacet\n";
    return result;
  }

  private void writeBody(final OutputStreamWriter outWriter) {
    // Create the mesh body.
    try {
      // Write errors are logged per record and writing continues, so a partial file can result.
      outWriter.append("solid mySTL\n");
    } catch (IOException e) {
      ErrorLogger.log(e, "Error writing STL file");
    }
    for (Triangle triangle : triangles) {
      try {
        String triangleSTL = triangleToStl(triangle);
        if (triangleSTL.equals("")) {
          continue;
        }
        outWriter.append(triangleSTL);
      } catch (IOException e) {
        ErrorLogger.log(e, "Error writing STL file");
      }
    }

    try {
      outWriter.append("endsolid mySTL\n");
    } catch (IOException e) {
      ErrorLogger.log(e, "Error writing STL file");
    }
  }

  /**
   * Run the full pipeline: sample rings in three regions (the start and the end use
   * {@code yStep}, the main range uses {@code xStep}), cap the first and last rings, connect
   * adjacent rings into triangles, and write the file. The STL extension is appended to
   * {@code fileName}.
   */
  void export(final String fileName) {
    float x = yStep;
    final float finalX = xStep;

    // Start range uses the small step size.
    addRings(x, finalX, yStep);

    // Medium range uses x step size;
    x = xStep;
    // The main range covers xStep up to length - xStep. For example, with Medium steps and length
    // 20, that is 0.25 to 19.75 in steps of 0.25.
    addRings(x, length - x, xStep);

    // End range uses the small step size again.
    x = xStep - yStep;
    // The end range starts at length - (xStep - yStep). With Medium steps and length 20 it runs
    // from 19.8 to 19.95, mirroring the start range.
    addRings(length - x, length - yStep, yStep);

    // Cap the first and last rings.
    ArrayList<Vector3> firstRing = rings.get(0);
    ArrayList<Vector3> lastRing = rings.get(rings.size() - 1);
    addCap(firstRing, 0);
    addCap(lastRing, length);

    // Connect adjacent rings with triangles.
    for (int i = 0; i < rings.size() - 1; ++i) {
      final ArrayList<Vector3> topRing = rings.get(i);
      final ArrayList<Vector3> bottomRing = rings.get(i + 1);
      connectRings(topRing, bottomRing);
    }

    writeFile(fileName);
  }

  private class Triangle {
    final Vector3 first;
    final Vector3 second;
    final Vector3 third;

    Triangle(Vector3 first, Vector3 second, Vector3 third) {
      this.first = first;
      this.second = second;
      this.third = third;
    }
  }

  private static class Vector3 {
    float x;
    float y;
    float z;

    Vector3(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
    }
  }
}
