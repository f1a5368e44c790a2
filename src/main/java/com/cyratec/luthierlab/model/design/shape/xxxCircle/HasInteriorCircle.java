/*
 * Extends HasCircle with measurements taken against a WaistCircle: triangle height and width,
 * minimum hypotenuse, distance from the far edge, center points and waist offset.
 */
package com.cyratec.luthierlab.model.design.shape.xxxCircle;

import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;

import geometry.Point;

interface HasInteriorCircle extends HasCircle
{
    float calculateDistanceFromFarEdge(WaistCircle waistCircle);
    float calculateHeightOfTriangle(WaistCircle waistCircle);
    float calculateMinHypotenuse(WaistCircle waistCircle);
    float calculateWidthOfTriangle(WaistCircle waistCircle);
    Point getCircleCenterPoint();
    float getWaistOffset(WaistCircle waistCircle, Ruler ruler);
    Point getWaistCircleCenterPoint(WaistCircle waistCircle);
}
