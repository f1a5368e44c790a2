/*
 * Appends small marker shapes for a brace point to a shape list: a circle of radius 1.5 around it,
 * or a cross whose arms reach 0.25 either side.
 */
package com.cyratec.luthierlab.model.design.Galrilia;

import app.galrilia.tool.BraceRect;

import shapes.ArcShape;
import shapes.LineShape;
import shapes.Shape2;

import java.util.ArrayList;

class DrawPoint {
    /**
     * One scratch rectangle shared by both methods and overwritten on every call.
     */
    private final static BraceRect tempLine = new BraceRect();
    private final static float drawPointCenterOffset = 0.25f;
    private final static float drawPointRadius = 1.5f;

    static void drawPointCircle(float x, float y, ArrayList<Shape2> drawArray) {
        tempLine.set(x - drawPointRadius, y - drawPointRadius, x + drawPointRadius, y + drawPointRadius);
        ArcShape.obtain(tempLine.getRect(), 0, 360, drawArray);
    }

    /**
     * Builds the cross as two separate lines, horizontal then vertical.
     */
    static void drawPointCross(float x, float y, ArrayList<Shape2> drawArray) {
        tempLine.set(x - drawPointCenterOffset, y, x + drawPointCenterOffset, y);
        LineShape.addLine(tempLine.getRect(), drawArray);

        tempLine.set(x, y - drawPointCenterOffset, x, y + drawPointCenterOffset);
        LineShape.addLine(tempLine.getRect(), drawArray);
    }
}
