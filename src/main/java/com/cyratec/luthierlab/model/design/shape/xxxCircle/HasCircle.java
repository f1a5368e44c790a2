/*
 * Accessors shared by bout-circle wrappers: the backing Circle, top and bottom radii and center
 * points, width, and edge x.
 */
package com.cyratec.luthierlab.model.design.shape.xxxCircle;

import com.cyratec.luthierlab.model.design.shape.Circle;

import geometry.Point;

interface HasCircle
{
    Point getBottomCenterPoint();
    float getBottomRadius();
    Circle getCircle();
    float getEdgeX();
    Point getTopCenterPoint();
    float getTopRadius();
    float getWidth();
    void setCircle(Circle circle);
}
