package com.cyratec.luthierlab.model.design.Galrilia;

import android.content.Context;

import app.galrilia.tool.BraceRect;

import geometry.Point;

import java.util.ArrayList;

import shapes.Shape2;

/**
 * Contract for a brace stored in a galrilia pattern; the pattern keeps each concrete type in its
 * own list, so a new implementation also needs a list in GalriliaPattern.
 */
public interface Brace {
    /**
     * Distance below which a touch counts as near a brace, in the same units as the brace
     * coordinates.
     */
    float CLOSE_ENOUGH = 0.5f;

    void draw(ArrayList<Shape2> drawArray);

    void drawPointCenters(ArrayList<Shape2> drawArray);

    void drawPoints(ArrayList<Shape2> drawArray);

    void dumpBrace();

    String getId();

    float getX1();

    float getX2();

    float getX_endPoint1();

    float getX_endPoint2();

    float getY1();

    float getY2();

    float getY_endPoint1();

    float getY_endPoint2();

    boolean moveBrace(Context context, GalriliaPattern galriliaPattern, Point linePoint, float x1, float y1, float touchRadius);

    BraceRect setCursorOffset(Point thePoint, float touchRadius);

    boolean touchNearBrace(Point point);
}
