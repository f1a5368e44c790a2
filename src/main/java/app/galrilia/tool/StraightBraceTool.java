/*
 * Draws a straight brace from the drag. The base records the drag, straightPoints converts it and
 * builds the preview line, and an up touch after movement stores a StraightBrace from startRect.
 */
package app.galrilia.tool;

import android.content.Context;
import android.view.MotionEvent;

import com.cyratec.luthierlab.model.design.Galrilia.StraightBrace;
import com.cyratec.luthierlab.model.design.Design;
import shapes.LineShape;
import shapes.Shape2;

import java.util.ArrayList;

public class StraightBraceTool extends BraceTool {

    public StraightBraceTool(Context context, Design design, boolean useFirstPattern) {
        super(context, design, useFirstPattern);
    }

    private void addStraightBrace(BraceRect snappedRect) {
        createBrace(snappedRect, r -> new StraightBrace(r));
    }

    @Override
    public void handleTouch(MotionEvent motionEvent) {
        super.handleTouch(motionEvent);
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP) {
            if (moved) {
                // startRect is as of the last straightPoints call, so it does not reflect any
                // moves made after that call.
                addStraightBrace(startRect);
            }

            // With touchRect emptied, a preview built before the next down touch has zero length.
            touchRect.clear();
            moved = false;
        }
    }

    public ArrayList<Shape2> straightPoints(float scale, float targetSize, ArrayList<Shape2> collisionShapes) {
        results.clear();
        snapEndpoints(scale, targetSize, collisionShapes);
        LineShape.addLine(startRect.getRect(),results);
        return results;
    }
}
