/*
 * Models a single straight brace as a Realm-persisted line segment from (x1,y1) to (x2,y2), drawn
 * as one line with markers at both ends and at the midpoint. Touch editing goes through
 * setCursorOffset, which reports how far the cursor sits from the grabbed point. moveBrace then
 * picks an endpoint or the midpoint within tolerance and moves it to the offset-adjusted cursor.
 * It passes the candidate through SnapFinder and writes the snapped ends inside a Realm
 * transaction. Both methods share static scratch objects, so a BraceRect they hand out is
 * overwritten by the next call on any StraightBrace.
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

public class StraightBrace extends RealmObject implements HasId, Brace {
    /**
     * Static scratch rectangle shared by every StraightBrace; draw, moveBrace and setCursorOffset
     * all overwrite it, so a value returned from setCursorOffset stays valid only until the next
     * such call.
     */
    private static final BraceRect tempLine = new BraceRect();
    /**
     * Holds the last result of SnapFinder.findSnap; it is reassigned on each move rather than
     * filled in place.
     */
    private static BraceRect snappedLine = new BraceRect();
    /**
     * Cursor minus the caller's offset, kept static so moveBrace reuses one Point for every touch
     * event.
     */
    private static final Point adjCursor = new Point();
    private float x1, y1;                // Endpoint 1
    private float x2, y2;                // Endpoint 2

    @PrimaryKey
    private String id;

    public void setX1(float x1) {
        this.x1 = x1;
    }

    // Empty constructor is required by Realm.
    public StraightBrace() {
        // Every construction path sets a fresh id from ItemIds, either here or through the
        // four-float constructor.
        this.id = ItemIds.generateId();
    }

    public StraightBrace(float x1, float y1, float x2, float y2) {
        this.id = ItemIds.generateId();
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public StraightBrace(BraceRect line) {
        // Left/top become endpoint 1 and right/bottom endpoint 2, the same mapping setEndPoints
        // uses when a snapped line is stored.
        this(line.getLeft(), line.getTop(), line.getRight(), line.getBottom());
    }

    StraightBrace(StraightBrace brace) {
        // The copy gets a new id, so it is a distinct Realm row, yet equals still reports it equal
        // because only coordinates are compared.
        this(brace.x1, brace.y1, brace.x2, brace.y2);
    }

    private void setEndPoints(BraceRect line) {
        x1 = line.getLeft();
        y1 = line.getTop();
        x2 = line.getRight();
        y2 = line.getBottom();
    }

    private void updateBrace(Context context, final BraceRect line) {
        // The context must implement RealmProvider; the endpoint fields are written inside a
        // transaction because managed Realm objects may only change within one.
        Realm realm = ((RealmProvider) context).getRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                setEndPoints(line);
            }
        });
    }

    /**
     * Draws a straight line from (x1,y1) to (x2,y2)
     * @param lines The shapes to use for drawing.
     */
    @Override
    public void draw(ArrayList<Shape2> lines) {
        tempLine.set(x1, y1, x2, y2);
        LineShape.addLine(tempLine.getRect(), lines);
    }

    @Override
    public void drawPointCenters(ArrayList<Shape2> lines) {
        // The list is cleared first, so it ends holding just three crosses: both endpoints and the
        // midpoint, e.g. ends (0,0) and (4,2) put the middle cross at (2,1).
        lines.clear();
        DrawPoint.drawPointCross(x1, y1, lines);
        DrawPoint.drawPointCross(x2, y2, lines);
        DrawPoint.drawPointCross((x2 - x1) / 2f + x1, (y2 - y1) / 2f + y1, lines);
    }

    @Override
    public void drawPoints(ArrayList<Shape2> lines) {
        // Same three positions as drawPointCenters, marked with circles instead of crosses.
        lines.clear();
        DrawPoint.drawPointCircle(x1, y1, lines);
        DrawPoint.drawPointCircle(x2, y2, lines);
        DrawPoint.drawPointCircle((x2 - x1) / 2f + x1, (y2 - y1) / 2f + y1, lines);
    }


    @Override
    public void dumpBrace() {
        // Locale.US keeps '.' as the decimal separator, so the printed line is a Java statement
        // that rebuilds this brace with the same coordinates.
        String text = String.format(Locale.US, "    stockGalriliaPattern.galriliaPattern.add(" +
                    "new StraightBrace(%f, %f, %f, %f));", x1, y1, x2, y2);
        System.out.println(text);
    }

    @Override
    public boolean equals(Object obj) {
        // Only the four coordinates are compared and id is ignored; Float.compare treats NaN as
        // equal to NaN and 0.0 as different from -0.0.
        boolean result = false;

        //This if check acts as a null check as well.
        if(!(obj instanceof StraightBrace)) {
            // Not a straightbrace.
            return false;
        }

        if (obj == this) {
            result = true;
        } else {
            StraightBrace brace = (StraightBrace)obj;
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
        // Upper cap on selection distance: a point 100 or more away is never picked, even when
        // tolerance is larger.
        double minDist = 100;
        boolean movePoint1 = false;
        boolean movePoint2 = false;
        boolean moveLine = false;
        // The offset returned earlier by setCursorOffset is removed from the raw touch position,
        // so the grabbed point keeps its distance from the finger instead of jumping under it.
        adjCursor.set(cursor.x-offsetX, cursor.y-offsetY);
        double dist1 = adjCursor.distanceTo(x1, y1);
        double dist2 = adjCursor.distanceTo(x2, y2);

        // Find distance to middle point
        float midX = x1 + (x2-x1)/2f;
        float midY = y1 + (y2-y1)/2f;
        double distMid = adjCursor.distanceTo(midX, midY);

        // Strict comparisons mean an endpoint is chosen only when nearer than the other; at
        // exactly equal distances neither endpoint is selected.
        if ((dist1 < dist2) && (dist1 < tolerance) && (dist1 < minDist)) {
            // Check first point
            movePoint1 = true;
            minDist = dist1;
            aX1 = adjCursor.x;
            aY1 = adjCursor.y;
            aX2 = x2;
            aY2 = y2;
        }

        if ((dist2 < dist1) && (dist2 < tolerance) && (dist2 < minDist)) {
            // Check second point
            movePoint2 = true;
            minDist = dist2;
            aX1 = x1;
            aY1 = y1;
            aX2 = adjCursor.x;
            aY2 = adjCursor.y;
        }

        // The middle is checked last against minDist, so it overrides a chosen endpoint only when
        // nearer. Both ends shift by the same delta so the midpoint lands on the cursor: ends
        // (0,0),(4,2), midpoint (2,1), cursor (3,1) give delta (-1,0) and new ends (1,0),(5,2).
        if (distMid < dist1 && (distMid < tolerance) && (distMid < minDist)) {
            // Check middle
            moveLine = true;
            minDist = distMid;
            // Move both end points
            float deltaX = midX - (adjCursor.x);
            float deltaY = midY - (adjCursor.y);
            aX1 = x1 - deltaX;
            aY1 = y1 - deltaY;
            aX2 = x2 - deltaX;
            aY2 = y2 - deltaY;
        }
        if (movePoint1 | movePoint2 | moveLine) {
            tempLine.set(aX1, aY1, aX2, aY2);
            // The candidate is snapped against the rest of the pattern, and the context must also
            // be a HelpActivity for this cast.
            snappedLine = new SnapFinder(galriliaPattern).findSnap(tempLine, this, (HelpActivity )context);
            updateBrace(context, snappedLine);
            return true;
        }  // break down to handle other objects
        return false;
    }

    @Override
    public BraceRect setCursorOffset(Point cursor, float tolerance) {
        // aX1, aY1, aX2, and aY2 are to be modified x1, y1, x2, y2 values
        float aX1 = x1;
        float aY1 = y1;
        float aX2 = x2;
        float aY2 = y2;
        // Same 100-unit cap as in moveBrace, so both methods select the same point for the same
        // cursor.
        double minDist = 100;
        boolean movePoint1 = false;
        boolean movePoint2 = false;
        boolean moveLine = false;
        double dist1 = cursor.distanceTo(x1, y1);
        double dist2 = cursor.distanceTo(x2, y2);

        // Find distance to middle point
        float midX = x1 + (x2-x1)/2f;
        float midY = y1 + (y2-y1)/2f;
        double distMid = cursor.distanceTo(midX, midY);
        float deltaX;
        float deltaY;

        if ((dist1 < dist2) && (dist1 < tolerance) && (dist1 < minDist)) {
            // Check first point
            movePoint1 = true;
            minDist = dist1;
            aX1 = cursor.x;
            aY1 = cursor.y;
            aX2 = x2;
            aY2 = y2;
        }

        if ((dist2 < dist1) && (dist2 < tolerance) && (dist2 < minDist)) {
            // Check second point to find if it is within tolerance
            movePoint2 = true;
            minDist = dist2;
            aX1 = x1;
            aY1 = y1;
            aX2 = cursor.x;
            aY2 = cursor.y;
        }

        if (distMid < dist1 && (distMid < tolerance) && (distMid < minDist)) {
            // Check middle
            moveLine = true;
            minDist = distMid;
            // Move both end points
            deltaX = midX - (cursor.x);
            deltaY = midY - (cursor.y);
            aX1 = x1 - deltaX;
            aY1 = y1 - deltaY;
            aX2 = x2 - deltaX;
            aY2 = y2 - deltaY;
        }
        // The result is a shift, not coordinates: the x difference goes to left and the y
        // difference to top whichever end moved. Endpoint 1 at (0,0), cursor (0.2,0.1) and
        // tolerance 0.5 give left 0.2 and top 0.1. For the middle both ends shift equally, so the
        // second pair writes the same values again.
        if (movePoint1 | movePoint2 | moveLine) {
            // Find the difference that the cursor needs to be adjusted by to get the line endpoint to snap perfect
            if (aX1 != x1) {
                tempLine.setLeft(aX1 - x1);
            }
            if (aY1 != y1) {
                tempLine.setTop(aY1 - y1);
            }
            if (aX2 != x2) {
                tempLine.setLeft(aX2 - x2);
            }
            if (aY2 != y2) {
                tempLine.setTop(aY2 - y2);
            }
            return tempLine;
        }
        // Null means no point of this brace was within tolerance of the cursor.
        return null;
    }

    public boolean touchNearBrace(Point cursor) {
        // Fixed hit distance to the whole segment, independent of the tolerance the move methods
        // receive.
        float tolerance = 0.5f;
        double dist = cursor.distanceToSegment(x1, y1, x2, y2);
        boolean result = false;

        if (dist < tolerance) {
            // Point is close to line
            result = true;
        }
        return result;
    }

    public void swapLeftRight() {
        // Negating both x values mirrors the brace about x = 0 while the y values stay.
        x1 = -x1;
        x2 = -x2;
    }

}
