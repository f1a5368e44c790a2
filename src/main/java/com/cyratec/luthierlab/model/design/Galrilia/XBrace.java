/*
 * Models an X brace stored as one Realm-persisted segment from (x1,y1) to (x2,y2) and drawn
 * together with its mirror image about x = 0, so the two arms cross on that axis. Editing handles
 * five points: both stored endpoints, their mirrored copies, and the crossing point.
 * setCursorOffset reports the cursor's distance from the grabbed point. moveBrace then moves that
 * point to the offset-adjusted cursor and snaps the result with SnapFinder, retrying with the
 * mirrored segment when the first attempt returns the input unchanged. It stores the outcome in a
 * Realm transaction, and the static scratch objects are shared by every XBrace.
 */
package com.cyratec.luthierlab.model.design.Galrilia;

import android.content.Context;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmProvider;

import shapes.LineShape;
import shapes.Shape2;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Locale;

import help.HelpActivity;

import app.galrilia.tool.BraceRect;
import app.galrilia.tool.SnapFinder;

import geometry.Point;

/**
 * This class implements an X brace. An X brace consists of the straight brace plus its mirror
 * down the CenterLine.
 */
public class XBrace extends RealmObject implements HasId, Brace {

    /**
     * Shared scratch rectangle: draw, moveBrace and setCursorOffset overwrite it, so a reference
     * returned by setCursorOffset changes on the next call on any XBrace.
     */
    private static final BraceRect tempLine = new BraceRect();
    private static BraceRect snappedLine = new BraceRect();
    private static final Point adjCursor = new Point();
    private float x1, y1;                // Endpoint 1
    private float x2, y2;                // Endpoint 2

    @PrimaryKey
    private String id;

    public XBrace() {
        this.id = ItemIds.generateId();
    }

    public XBrace(float x1, float y1, float x2, float y2) {
        this.id = ItemIds.generateId();
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public XBrace(BraceRect line) {
        this(line.getLeft(), line.getTop(), line.getRight(), line.getBottom());
    }

    XBrace(XBrace brace) {
        this(brace.x1, brace.y1, brace.x2, brace.y2);
    }

    private void setEndPoints(BraceRect line) {
        x1 = line.getLeft();
        y1 = line.getTop();
        x2 = line.getRight();
        y2 = line.getBottom();
    }


    private void updateBrace(Context context, final BraceRect line) {
        // The context must implement RealmProvider, and the fields change only inside a
        // transaction as managed Realm objects require.
        Realm realm = ((RealmProvider) context).getRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                setEndPoints(line);
            }
        });
    }

    /**
     * Draws an X
     * @param lines The Lines to use for drawing.
     */
    @Override
    public void draw(ArrayList<Shape2> lines) {
        // Draw straight line
        tempLine.set(x1, y1, x2, y2);
        LineShape.addLine(tempLine.getRect(), lines);

        // mirrorX turns the scratch segment into its mirror copy in place, so the second addLine
        // draws the other arm of the X.
        tempLine.mirrorX();
        LineShape.addLine(tempLine.getRect(), lines);
    }

    @Override
    public void drawPointCenters(ArrayList<Shape2> lines) {
        lines.clear();
        DrawPoint.drawPointCross(x1, y1, lines);
        DrawPoint.drawPointCross(-x1, y1, lines);
        DrawPoint.drawPointCross(x2, y2, lines);
        DrawPoint.drawPointCross(-x2, y2, lines);
        // Finds where the segment crosses x = 0. The variable holds the negated slope, so slope *
        // x1 + y1 is the line's y at x = 0: ends (-2,0),(2,4) give slope -1 and a crossing at
        // (0,2), which the mirrored arm shares. Equal x1 and x2 make the divisor zero and the
        // float result infinite or NaN.
        float slope = (y2 - y1) / (x1 + -x2);
        DrawPoint.drawPointCross(0, slope * x1 + y1, lines);
    }

    @Override
    public void drawPoints(ArrayList<Shape2> lines) {
        // Five circles, one per editable point, at the same positions drawPointCenters marks with
        // crosses.
        lines.clear();
        DrawPoint.drawPointCircle(x1, y1, lines);
        DrawPoint.drawPointCircle(-x1, y1, lines);
        DrawPoint.drawPointCircle(x2, y2, lines);
        DrawPoint.drawPointCircle(-x2, y2, lines);
        float slope = (y2 - y1) / (x1 + -x2);
        DrawPoint.drawPointCircle(0, slope * x1 + y1, lines);
    }

    @Override
    public void dumpBrace() {
        String text = String.format(Locale.US, "    stockGalriliaPattern.galriliaPattern.add(" +
                "new XBrace(%f, %f, %f, %f));", x1, y1, x2, y2);
        System.out.println(text);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the stored segment, not id, so a brace holding the mirrored coordinates of
        // another is not equal to it.
        boolean result = false;

        //This if check acts as a null check as well.
        if (!(obj instanceof XBrace)) {
            // Not a Xbrace.
            return false;
        }

        if (obj == this) {
            result = true;
        } else {
            XBrace brace = (XBrace) obj;
            if (Float.compare(x1, brace.x1) == 0 &&
                    Float.compare(y1, brace.y1) == 0 &&
                    Float.compare(x2, brace.x2) == 0 &&
                    Float.compare(y2, brace.y2) == 0) {
                // Values are equal.
                result = true;
            }
        }
        return result;
    }

    @Override
    public String getId() {
        return id;
    }

    public float getX_endPoint1() {
        return x1;
    }

    public float getX_endPoint2() {
        return x2;
    }

    public float getY_endPoint1() {
        return y1;
    }

    public float getY_endPoint2() {
        return y2;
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
    public float getY1() {
        return y1;
    }

    @Override
    public float getY2() {
        return y2;
    }

    @Override
    public boolean moveBrace(final Context context, GalriliaPattern galriliaPattern,
                             Point cursor, float offsetX, float offsetY, float tolerance) {
        // aX1, aY1, aX2, and aY2 are to be modified x1, y1, x2, y2 values
        float aX1 = x1;
        float aY1 = y1;
        float aX2 = x2;
        float aY2 = y2;
        // Same 100-unit cap on selection distance as StraightBrace uses.
        double minDist = 100;
        boolean movePoint1 = false;
        boolean movePoint2 = false;
        boolean moveLine = false;

        adjCursor.set(cursor.x-offsetX, cursor.y-offsetY);
        double dist1 = adjCursor.distanceTo(x1, y1);
        double mdist1 = adjCursor.distanceTo(-x1, y1);
        // Each stored endpoint counts as grabbed from either arm; the nearer of the real and
        // mirrored distance is what competes.
        double minDist1 = Math.min(dist1, mdist1);
        double dist2 = adjCursor.distanceTo(x2, y2);
        double mdist2 = adjCursor.distanceTo(-x2, y2);
        double minDist2 = Math.min(dist2, mdist2);

        float slope = (y2 - y1) / (x1 + -x2);
        // b is the y where the segment crosses x = 0, the same value drawPoints computes as slope
        // * x1 + y1.
        float b = y1 + slope * x1;
        double distCenter = adjCursor.distanceTo(0, b);

        if ((minDist1 < minDist2) && (minDist1 < tolerance) && (minDist1 < minDist)) {
            // Check first point
            movePoint1 = true;
            minDist = minDist1;
            // If the mirrored copy was nearer, the stored x becomes the negated cursor x so that
            // the mirrored endpoint lands under the cursor: x1 = 3 and cursor x -2.9 store x1 =
            // 2.9.
            aX1 = (minDist1 == mdist1) ? -adjCursor.x : (adjCursor.x);
            aY1 = adjCursor.y;
            aX2 = x2;
            aY2 = y2;
        }

        if ((minDist2 < minDist1) && (minDist2 < tolerance) && (minDist2 < minDist)) {
            // Check second point
            movePoint2 = true;
            minDist = minDist2;
            aX1 = x1;
            aY1 = y1;
            aX2 = (minDist2 == mdist2) ? -adjCursor.x : (adjCursor.x);
            aY2 = adjCursor.y;
        }

        // The center moves only vertically: both endpoints shift by the same deltaY and keep their
        // x, so the crossing follows the cursor's y and stays on x = 0. Center (0,2) with cursor
        // (0.1,2.5) gives deltaY -0.5 and raises both ends by 0.5.
        if (distCenter < minDist1 && (distCenter < tolerance) && (distCenter < minDist)) {
            // Check center point
            moveLine = true;
            // Move both end points
            float deltaY = b - (adjCursor.y);
            aX1 = x1;
            aY1 = y1 - deltaY;
            aX2 = x2;
            aY2 = y2 - deltaY;
        }
        if (movePoint1 | movePoint2 | moveLine) {
            tempLine.set(aX1, aY1, aX2, aY2);
            SnapFinder snapFinder = new SnapFinder(galriliaPattern);
            snappedLine = snapFinder.findSnap(tempLine, this, (HelpActivity) context);
            // When snapping returns a rect equal to the input, the mirrored segment is snapped
            // instead; the stored result may then be the mirrored segment, which draw still
            // renders together with its mirror.
            if (snappedLine.equals(tempLine)) {
                // mirror and try again
                tempLine.mirrorX();
                snappedLine = snapFinder.findSnap(tempLine, this, (HelpActivity) context);
            }
            updateBrace(context, snappedLine);
            return true;
        }  // break down to handle other objects
        return false;
    }

    /**
     * Uses the same selection rules as moveBrace but on the raw cursor, and returns only the shift
     * in left/top, or null when nothing is in reach.
     */
    public BraceRect setCursorOffset(Point cursor, float tolerance) {
        // aX1, aY1, aX2, and aY2 are to be modified x1, y1, x2, y2 values
        float aX1 = x1;
        float aY1 = y1;
        float aX2 = x2;
        float aY2 = y2;
        double minDist = 100;
        boolean movePoint1 = false;
        boolean movePoint2 = false;
        boolean moveLine = false;
        double dist1 = cursor.distanceTo(x1, y1);
        double mdist1 = cursor.distanceTo(-x1, y1);
        double minDist1 = Math.min(dist1, mdist1);
        double dist2 = cursor.distanceTo(x2, y2);
        double mdist2 = cursor.distanceTo(-x2, y2);
        double minDist2 = Math.min(dist2, mdist2);

        float slope = (y2 - y1) / (x1 + -x2);
        float b = y1 + slope * x1;
        double distCenter = cursor.distanceTo(0, b);

        if ((minDist1 < minDist2) && (minDist1 < tolerance) && (minDist1 < minDist)) {
            // Check first point
            movePoint1 = true;
            minDist = minDist1;
            aX1 = cursor.x;
            aY1 = cursor.y;
            aX2 = x2;
            aY2 = y2;
        }

        if ((minDist2 < minDist1) && (minDist2 < tolerance) && (minDist2 < minDist)) {
            // Check second point to find if it is within tolerance
            movePoint2 = true;
            minDist = minDist2;
            aX1 = x1;
            aY1 = y1;
            aX2 = cursor.x;
            aY2 = cursor.y;
        }

        if (distCenter < minDist1 && (distCenter < tolerance) && (distCenter < minDist)) {
            // Check middle
            moveLine = true;
            minDist = distCenter;
            // Move both end points
            float deltaY = b - (cursor.y);
            aX1 = x1;
            aY1 = y1 - deltaY;
            aX2 = x2;
            aY2 = y2 - deltaY;
        }
        if (movePoint1 | movePoint2 | moveLine) {
            // Find the difference that the cursor needs to be adjusted by to get the line endpoint to snap perfect
            tempLine.setLeft(0);
            if (aX1 != x1) {
                // aX1 holds the raw cursor x, so when the mirrored copy was nearer the shift is
                // measured from its x, -x1: x1 = 3 and cursor x -2.8 give left 0.2.
                if (mdist1 == minDist1) {
                    // Cursor is nearest the mirrored endpoint
                    tempLine.setLeft(aX1 + x1);
                } else {
                    tempLine.setLeft(aX1 - x1);
                }
            }
            if (aY1 != y1) {
                tempLine.setTop(aY1 - y1);
            }
            if (aX2 != x2) {
                if (mdist2 == minDist2) {
                    tempLine.setLeft(aX2 + x2);
                } else {
                    tempLine.setLeft(aX2 - x2);
                }
            }
            if (aY2 != y2) {
                tempLine.setTop(aY2 - y2);
            }
            return tempLine;
        }
        // Null tells the caller no point of either arm was within tolerance.
        return null;
    }

    public boolean touchNearBrace(Point cursor) {
        // Fixed hit distance; a touch counts if it is near either the stored segment or its
        // mirror.
        float tolerance = 0.5f;
        double dist = cursor.distanceToSegment(x1, y1, x2, y2);
        double distM = cursor.distanceToSegment(-x1, y1, -x2, y2);
        boolean result = false;

        if ((dist < tolerance) || (distM < tolerance)) {
            // Point is close to line
            result = true;
        }
        return result;
    }

    public void swapLeftRight() {
        // Negating x swaps which stored arm sits on each side; the pair drawn by draw stays the
        // same lines.
        x1 = -x1;
        x2 = -x2;
    }
}
