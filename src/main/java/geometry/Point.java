/*
 * Mutable 2-D point with a factory from touch events, distances to points and to segments, and a
 * near-but-not-equal test.
 */
package geometry;

import android.view.MotionEvent;

public class Point {
    public float x;
    public float y;

    public static Point fromTouch(MotionEvent event, float staffHeight, float staffWidth) {
        Point point = new Point();
        // This is half the staff's width-to-height ratio, and subtracting it centres x. For
        // example, width 800 and height 200 give 2, so a touch at x 400 maps to 400/200 − 2 = 0.
        float staffCenterOffsetX = (staffWidth / staffHeight) / 2;

        point.set(  (event.getX()          / staffHeight) - staffCenterOffsetX,
                    (event.getY() - 32.0f) / staffHeight);
        return point;
    }

    public boolean isWithinTolerance(Point source) {
        double tolerance = distanceTo(source.x, source.y);
        // True only for distances strictly between 0.001 and 0.25, so a coincident point does not
        // count.
        return (tolerance > 0.001f && tolerance < 0.25);
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public double distanceToSegment(float x1, float y1, float x2, float y2) {
        float deltaX = x2 - x1;
        float deltaY = y2 - y1;
        float numerator = ((x - x1) * deltaX) + ((y - y1) * deltaY);
        float denominator = (deltaX * deltaX) + (deltaY * deltaY);
        float u = numerator / denominator;
        // Clamping u to [0, 1] keeps the nearest point on the segment. For segment (0,0)–(1,0) and
        // point (2,1), u = 2 becomes 1, which gives a distance of 1.
        u = u > 1 ? 1 : (u < 0) ? 0 : u;
        float intersectX = x1 + (u * deltaX);
        float intersectY = y1 + (u * deltaY);
        return Math.sqrt(((x - intersectX) * (x - intersectX)) + ((y - intersectY) * (y - intersectY)));
    }

    public double distanceTo(float x, float y) {
        float deltaX = this.x - x;
        float deltaY = this.y - y;
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    public Point() {}

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
 }
