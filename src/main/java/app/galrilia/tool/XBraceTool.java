/*
 * Draws an X brace. The drag becomes one arm, converted by xPoints, and the preview adds its
 * mirror across x = 0. An up touch after movement stores an XBrace from startRect.
 */
package app.galrilia.tool;

import android.content.Context;
import android.view.MotionEvent;

import com.cyratec.luthierlab.model.design.Galrilia.XBrace;
import com.cyratec.luthierlab.model.design.Design;
import shapes.LineShape;
import shapes.Shape2;

import java.util.ArrayList;

public class XBraceTool extends BraceTool {

    public XBraceTool(Context context, Design design, boolean useFirstPattern) {
        super(context, design, useFirstPattern);
    }

    private void addXBrace(BraceRect snappedRect) {
        createBrace(snappedRect, r -> new XBrace(r));
    }

    @Override
    public void handleTouch(MotionEvent motionEvent) {
        super.handleTouch(motionEvent);
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP) {
            if (moved) {
                addXBrace(startRect);
            }

            touchRect.clear();
            moved = false;
        }
    }

    public ArrayList<Shape2> xPoints(float scale, float targetSize, ArrayList<Shape2> collisionShapes) {
        results.clear();
        snapEndpoints(scale, targetSize, collisionShapes);
        LineShape.addLine(startRect.getRect(), results);

        // Mirroring changes startRect itself, so it stays mirrored until snapEndpoints runs again,
        // including for an up touch that comes first.
        startRect.mirrorX();
        LineShape.addLine(startRect.getRect(), results);
        return results;
    }
}
