/*
 * Holds one spline brace as four persisted points, passed in order to CubicShape for drawing.
 * Points 1 and 4 act as its end points: the end-point getters report them, touchNearBrace tests
 * them, and only they snap to other braces. Dragging takes two steps: setCursorOffset finds the
 * point nearest a touch and returns the touch's offset from it, then moveBrace subtracts that
 * offset from each cursor position, moves the nearest point there, snaps it if it is an end point
 * and writes all four points in one Realm transaction. All instances share static scratch objects.
 */
package com.cyratec.luthierlab.model.design.Galrilia;

import android.content.Context;

import app.galrilia.tool.BraceRect;
import app.galrilia.tool.SnapFinder;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmProvider;

import geometry.Point;

import help.HelpActivity;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Locale;

import shapes.CubicShape;
import shapes.Shape2;

public class SplineBrace extends RealmObject implements HasId, Brace {
    /**
     * Scratch objects shared by all instances; setCursorOffset returns tempLine itself, so its
     * values last only until a later call reuses it.
     */
    private static final BraceRect tempLine = new BraceRect();
    private static BraceRect snappedLine = new BraceRect();
    private static final Point adjCursor = new Point();

    @PrimaryKey
    private String id;
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    private float x3;
    private float y3;
    private float x4;
    private float y4;

    public SplineBrace() {
        id = ItemIds.generateId();
    }

    public SplineBrace(float x01, float y01, float x02, float y02, float x03, float y03, float x04, float y04) {
        this();
        x1 = x01;
        y1 = y01;
        x2 = x02;
        y2 = y02;
        x3 = x03;
        y3 = y03;
        x4 = x04;
        y4 = y04;
    }

    /**
     * Copies all eight coordinates but gets a fresh id from the default constructor.
     */
    SplineBrace(SplineBrace copyBrace) {
        this(copyBrace.getX1(), copyBrace.getY1(), copyBrace.getX2(), copyBrace.getY2(), copyBrace.x3, copyBrace.y3, copyBrace.x4, copyBrace.y4);
    }

    /**
     * Point 1 is anRect's left/top and point 4 its right/bottom, while points 2 and 3 are crRect's
     * left/top and right/bottom; moveBrace reads snapped end points back from the same corners.
     */
    public SplineBrace(BraceRect anRect, BraceRect crRect) {
        this();
        setEndPoints(anRect.getLeft(), anRect.getTop(), crRect.getLeft(), crRect.getTop());
        setControlPoints(crRect.getRight(), crRect.getBottom(), anRect.getRight(), anRect.getBottom());
    }

    private void setControlPoints(float x03, float y03, float x04, float y04) {
        x3 = x03;
        y3 = y03;
        x4 = x04;
        y4 = y04;
    }

    private void setEndPoints(float x01, float y01, float x02, float y02) {
        x1 = x01;
        y1 = y01;
        x2 = x02;
        y2 = y02;
    }

    /**
     * The context must implement RealmProvider; the writes run inside a transaction because Realm
     * only lets a managed object change there. Slots 0 to 3 of the arrays become points 1 to 4.
     */
    private void updateBrace(Context context, float[] xBox, float[] yBox) {
        Realm realm = ((RealmProvider) context).getRealm();
        realm.executeTransaction(transRealm -> {
            setEndPoints(xBox[0], yBox[0], xBox[1], yBox[1]);
            setControlPoints(xBox[2], yBox[2], xBox[3], yBox[3]);
        });
    }

    @Override
    public void draw(ArrayList<Shape2> drawArray) {
        CubicShape.addCubic(x1, y1, x2, y2, x3, y3, x4, y4, drawArray);
    }

    @Override
    public void drawPointCenters(ArrayList<Shape2> drawArray) {
        drawArray.clear();
        DrawPoint.drawPointCross(x1, y1, drawArray);
        DrawPoint.drawPointCross(x2, y2, drawArray);
        DrawPoint.drawPointCross(x3, y3, drawArray);
        DrawPoint.drawPointCross(x4, y4, drawArray);
    }

    @Override
    public void drawPoints(ArrayList<Shape2> drawArray) {
        drawArray.clear();
        DrawPoint.drawPointCircle(x1, y1, drawArray);
        DrawPoint.drawPointCircle(x2, y2, drawArray);
        DrawPoint.drawPointCircle(x3, y3, drawArray);
        DrawPoint.drawPointCircle(x4, y4, drawArray);
    }

    @Override
    public void dumpBrace() {
        // Locale.US keeps a dot as the decimal separator, so the printed constructor call is valid
        // Java; %f gives six decimals.
        String spline = String.format(Locale.US, "    stockGalriliaPattern.galriliaPattern.add(new SplineBrace(%f, %f, %f, %f, %f, %f, %f, %f));", x1, y1, x2, y2, x3, y3, x4, y4);
        System.out.println(spline);
    }

    @Override
    public boolean equals(Object other) {
        if (! (other instanceof SplineBrace))
            return false;

        if (other == this)
            return true;

        SplineBrace otherBrace = (SplineBrace)other;

        // Float.compare makes NaN match NaN and 0.0 differ from -0.0; the id is ignored, so a copy
        // equals its source.
        return Float.compare(getX1(), otherBrace.getX1()) == 0 &&
                Float.compare(getY1(), otherBrace.getY1()) == 0 &&
                Float.compare(getX2(), otherBrace.getX2()) == 0 &&
                Float.compare(getY2(), otherBrace.getY2()) == 0 &&
                Float.compare(x3, otherBrace.x3) == 0 &&
                Float.compare(y3, otherBrace.y3) == 0 &&
                Float.compare(x4, otherBrace.x4) == 0 &&
                Float.compare(y4, otherBrace.y4) == 0;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public float getX1() {
        return x1;
    }

    @Override
    public float getX2() {
        return x2;
    }

    @Override
    public float getX_endPoint1() {
        return getX1();
    }

    @Override
    public float getX_endPoint2() {
        return x4;
    }

    @Override
    public float getY1() {
        return y1;
    }

    @Override
    public float getY2() {
        return y2;
    }

    @Override
    public float getY_endPoint1() {
        return getY1();
    }

    @Override
    public float getY_endPoint2() {
        return y4;
    }

    @Override
    public boolean moveBrace(Context context, GalriliaPattern theGalriliaPattern, Point theCursor, float anXOffset, float anYOffset, float theTouchRadius) {
        float[] xBox = new float[4];
        float[] yBox = new float[4];
        xBox[0] = getX1();
        xBox[1] = getX2();
        xBox[2] = x3;
        xBox[3] = x4;

        yBox[0] = getY1();
        yBox[1] = getY2();
        yBox[2] = y3;
        yBox[3] = y4;

        double[] db = new double[4];
        // Subtracting the offset from setCursorOffset keeps the grabbed point at the same place
        // relative to the finger, e.g. offset (1, 1) and cursor (12, 7) put the point at (11, 6).
        adjCursor.set(theCursor.x - anXOffset, theCursor.y - anYOffset);
        db[0] = adjCursor.distanceTo(getX1(), getY1());
        db[1] = adjCursor.distanceTo(getX2(), getY2());
        db[2] = adjCursor.distanceTo(x3, y3);
        db[3] = adjCursor.distanceTo(x4, y4);

        // Because the search starts at 100 and uses strict less-than, ties go to the lower index.
        // If every point is 100 or more away, point 1 stays chosen with minDb 100, which the
        // radius test then rejects unless the radius exceeds 100.
        double minDb = 100;
        int iMinDb = 0;
        for (int i = 0; i < 4; i++) {
            if (db[i] < minDb) {
                minDb = db[i];
                iMinDb = i;
            }
        }

        if (minDb > theTouchRadius)
            return false;

        xBox[iMinDb] = adjCursor.x;  // the closest point follows the cursor
        yBox[iMinDb] = adjCursor.y;

        // snap the box
        SnapFinder snapFinder = new SnapFinder(theGalriliaPattern);

        // only the end points snap to other braces
        if (iMinDb == 0) {
            // Point 1 is carried in the rectangle's left/top and read back from the snapped
            // result's left/top; the context must also be a HelpActivity here.
            tempLine.setFromPointAndCorner(adjCursor, 0, 0);
            snappedLine = snapFinder.findSnap(tempLine, this, (HelpActivity) context);

            xBox[iMinDb] = snappedLine.getLeft();
            yBox[iMinDb] = snappedLine.getTop();
        }

        if (iMinDb == 3) {
            // Point 4 travels in the right/bottom corner instead, matching the BraceRect
            // constructor.
            tempLine.setTopLeftPoint(0,0, adjCursor);
            snappedLine = snapFinder.findSnap(tempLine, this, (HelpActivity) context);

            xBox[iMinDb] = snappedLine.getRight();
            yBox[iMinDb] = snappedLine.getBottom();
        }

        // All four points are rewritten, the unmoved ones with their current values.
        updateBrace(context, xBox, yBox);
        return true;
    }

    @Override
    public BraceRect setCursorOffset(Point cursor, float touchRadius) {
        // find the closest point

        float[] xBox = new float[4];
        float[] yBox = new float[4];

        xBox[0] = getX1();
        xBox[1] = getX2();
        xBox[2] = x3;
        xBox[3] = x4;

        yBox[0] = getY1();
        yBox[1] = getY2();
        yBox[2] = y3;
        yBox[3] = y4;

        double[] db = new double[4];
        db[0] = cursor.distanceTo(getX1(), getY1());
        db[1] = cursor.distanceTo(getX2(), getY2());
        db[2] = cursor.distanceTo(x3, y3);
        db[3] = cursor.distanceTo(x4, y4);

        double minDb = 100;
        int iMinDb = 0;
        for (int i = 0; i < 4; i++) {
            if (db[i] < minDb) {
                minDb = db[i];
                iMinDb = i;
            }
        }

        if (minDb > touchRadius)
            return null;

        // The offset is cursor minus point, e.g. cursor (10, 5) and nearest point (9, 4) give left
        // 1 and top 1; right and bottom are not set here.
        tempLine.setLeft(cursor.x - xBox[iMinDb]);
        tempLine.setTop(cursor.y - yBox[iMinDb]);
        return tempLine;
    }

    public void swapLeftRight() {
        // Mirrors about x = 0 with y unchanged, so a second call restores the brace.
        x1 = -x1;
        x2 = -x2;
        x3 = -x3;
        x4 = -x4;
    }

    @Override
    public boolean touchNearBrace(Point touchPoint) {
        double distance = touchPoint.distanceTo(getX1(), getY1());
        distance = Math.min(distance, touchPoint.distanceTo(x4, y4));
        // Only the two end points count, and the distance must be strictly under 0.5.
        return distance < Brace.CLOSE_ENOUGH;
    }
}
