/*
 * Selects braces by tapping: only a down touch is handled, it picks the braces near that point,
 * and then the canvas is asked to redraw.
 */
package app.galrilia.tool;

import android.content.Context;
import android.view.MotionEvent;

import app.outline.OutlineBuilder;
import com.cyratec.luthierlab.model.design.Galrilia.Brace;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.tools.design.braces.GalriliaView;
import geometry.Point;
import help.HelpActivity;

public class SelectBraceTool extends BraceTool {
    private final GalriliaView canvas;

    public SelectBraceTool(Context context, Design design, boolean useFirstPattern, GalriliaView canvas) {
        super(context, design, useFirstPattern);
        this.canvas = canvas;
    }

    /**
     * Every brace near the touch is added to the selection, not only the first, and each hit also
     * switches the canvas to move mode. A touch near no brace clears the whole selection; a null
     * pattern leaves everything unchanged.
     */
    private void selectBraceAt(MotionEvent motionEvent) {
        final float designY = canvas.getWidth();
        final float scale = OutlineBuilder.computeScaleForView(design, canvas, ((HelpActivity) canvas.getActivity()).getPreferences().zoomToScreen.get());
        // The touch is converted with the same scale and canvas width as in MoveBraceTool, so both
        // tools test the same coordinates.
        Point touch = Point.fromTouch(motionEvent, scale, designY);

        int index = useFirstPattern ? 0 : 1;
        final GalriliaPattern galriliaPattern = design.getGalriliaPatternRealmList().get(index);
        if (galriliaPattern == null) return;

        boolean found = false;
        for (Brace brace : galriliaPattern.getBraceList()) {
            if (brace.touchNearBrace(touch)) {
                String id = brace.getId();
                canvas.addSelectedBrace(id);
                canvas.switchToMoveMode();
                found = true;
            }
        }
        if (!found) {
            canvas.clearSelection();
        }
    }

    @Override
    public void handleTouch(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            selectBraceAt(motionEvent);
            canvas.requestRedraw();
        }
    }

    public void clearSelection() {
        canvas.clearSelection();
    }
}
