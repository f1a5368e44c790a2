/*
 * Draws a cubic brace. Touch events fill dragRect and keep handleRect at one and two thirds of the
 * drag. snapEndpoints converts the ends into startRect and the handles into endRect, and
 * curvePoints and collectHandles run that conversion before building shapes into the shared
 * results list. On an up touch after movement, a SplineBrace is built from startRect and endRect
 * as last converted, so one of those two methods must run after the final move for the brace to
 * match the drag.
 */
package app.galrilia.tool;

import android.content.Context;
import android.view.MotionEvent;

import app.design.ui.ArchMath;
import com.cyratec.luthierlab.model.design.Galrilia.Brace;
import com.cyratec.luthierlab.model.design.Galrilia.SplineBrace;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.tools.design.braces.GalriliaView;
import shapes.CubicShape;
import shapes.RectShape;
import shapes.Shape2;

import java.util.ArrayList;

/**
 * Draws a cubic brace: dragRect holds the raw drag, handleRect the two control points at one and
 * two thirds along it, and endRect those handles in design units.
 */
public class SplineBraceTool extends BraceTool {
    private final GalriliaView canvas;
    private final BraceRect dragRect;
    private final BraceRect handleRect;
    private final BraceRect endRect;

    public SplineBraceTool(Context context, Design design, boolean useFirstPattern, GalriliaView canvas) {
        super(context, design, useFirstPattern);
        this.canvas = canvas;
        this.dragRect = new BraceRect();
        this.handleRect = new BraceRect();
        this.endRect = new BraceRect();
    }

    /**
     * Traced from addSplineBrace, handle receives endRect and endRect receives the snapped start
     * rect, so the constructor gets the ends first and the control points second.
     */
    private static Brace newSplineBrace(BraceRect handle, BraceRect endRect) {
        return new SplineBrace(endRect, handle);
    }

    private void addSplineBrace(BraceRect snappedRect, BraceRect handleRect) {
        String id = createBrace(snappedRect, r -> newSplineBrace(handleRect, r));
        // An empty id means no brace was stored, so the selection and mode stay unchanged.
        if (!id.equals("")) {
            canvas.addSelectedBrace(id);
            canvas.switchToMoveMode();
        }
    }

    @Override
    public void handleTouch(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                dragRect.setLeft(motionEvent.getX());
                dragRect.setTop(motionEvent.getY());
                dragRect.setRight(motionEvent.getX());
                dragRect.setBottom(motionEvent.getY());
                // The handles start on the touch point, so a tap with no move leaves all four
                // points equal.
                handleRect.copyFrom(dragRect);
                break;
            case MotionEvent.ACTION_MOVE:
                dragRect.setRight(motionEvent.getX());
                dragRect.setBottom(motionEvent.getY());
                // For a drag from (0,0) to (90,30), dx = 30 and dy = 10, which puts the handles at
                // (30,10) and (60,20).
                float dx = (dragRect.getRight() - dragRect.getLeft()) / 3;
                float dy = (dragRect.getBottom() - dragRect.getTop()) / 3;
                handleRect.setLeft(dragRect.getLeft() + dx);
                handleRect.setTop(dragRect.getTop() + dy);
                handleRect.setRight(dragRect.getLeft() + (dx * 2));
                handleRect.setBottom(dragRect.getTop() + (dy * 2));
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // startRect holds the ends and endRect the handles, both as of the last
                    // snapEndpoints call.
                    addSplineBrace(startRect, endRect);
                }
                moved = false;
                break;
            default:
                break;
        }
    }

    /**
     * Same end conversion and edge snapping as the base, read from dragRect, plus conversion of
     * both handles without edge snapping.
     */
    @Override
    void snapEndpoints(float scale, float targetSize, ArrayList<Shape2> collisionShapes) {
        float designY = design.getShape().getLowerCircle().getWidth();
        float offsetX = targetSize / scale / 2;

        startRect.setLeft((dragRect.getLeft() / scale) - offsetX);
        startRect.setTop(((dragRect.getTop() - 32) / scale));
        float y = (ArchMath.widthAtY(startRect.getTop(), designY, collisionShapes) / 2);
        y = startRect.getLeft() < 0 ? -y : y;
        if (Math.abs(startRect.getLeft() - y) < 0.5f) {
            startRect.setLeft(y);
        }

        startRect.setRight((dragRect.getRight() / scale) - offsetX);
        startRect.setBottom(((dragRect.getBottom() - 32) / scale));
        y = (ArchMath.widthAtY(startRect.getBottom(), designY, collisionShapes) / 2);
        y = startRect.getRight() < 0 ? -y : y;
        if (Math.abs(startRect.getRight() - y) < 0.5f) {
            startRect.setRight(y);
        }

        // The handles use the same scale and offset as the ends but are not pulled to the outline
        // edge.
        endRect.setLeft((handleRect.getLeft() / scale) - offsetX);
        endRect.setTop(((handleRect.getTop() - 32) / scale));

        endRect.setRight((handleRect.getRight() / scale) - offsetX);
        endRect.setBottom(((handleRect.getBottom() - 32) / scale));
    }

    /**
     * The curve runs from startRect's left/top through both handles to its right/bottom. The
     * returned list is results itself, so the next call to either method clears it.
     */
    public ArrayList<Shape2> curvePoints(float scale, float targetSize, ArrayList<Shape2> collisionShapes) {
        results.clear();
        snapEndpoints(scale, targetSize, collisionShapes);
        CubicShape.addCubic(startRect.getLeft(), startRect.getTop(), endRect.getLeft(), endRect.getTop(), endRect.getRight(), endRect.getBottom(), startRect.getRight(), startRect.getBottom(), results);
        return results;
    }

    /**
     * Adds four 0.25-unit squares centred on the start, first handle, second handle and end, in
     * curve order; hitRect is reused for each square.
     */
    public ArrayList<Shape2> collectHandles(float scale, float targetSize, ArrayList<Shape2> collisionShapes) {
        results.clear();
        snapEndpoints(scale, targetSize, collisionShapes);
        hitRect.setLeft(startRect.getLeft() - 0.125f);
        hitRect.setTop(startRect.getTop() - 0.125f);
        hitRect.setRight(startRect.getLeft() + 0.125f);
        hitRect.setBottom(startRect.getTop() + 0.125f);
        RectShape.addRect(hitRect.getRect(), results);

        hitRect.setLeft(endRect.getLeft() - 0.125f);
        hitRect.setTop(endRect.getTop() - 0.125f);
        hitRect.setRight(endRect.getLeft() + 0.125f);
        hitRect.setBottom(endRect.getTop() + 0.125f);
        RectShape.addRect(hitRect.getRect(), results);

        hitRect.setLeft(endRect.getRight() - 0.125f);
        hitRect.setTop(endRect.getBottom() - 0.125f);
        hitRect.setRight(endRect.getRight() + 0.125f);
        hitRect.setBottom(endRect.getBottom() + 0.125f);
        RectShape.addRect(hitRect.getRect(), results);

        hitRect.setLeft(startRect.getRight() - 0.125f);
        hitRect.setTop(startRect.getBottom() - 0.125f);
        hitRect.setRight(startRect.getRight() + 0.125f);
        hitRect.setBottom(startRect.getBottom() + 0.125f);
        RectShape.addRect(hitRect.getRect(), results);
        return results;
    }
}
