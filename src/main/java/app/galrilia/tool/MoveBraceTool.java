/*
 * Drags the braces currently selected on the canvas. A down touch tries to grab the selected
 * braces at the touch point and stores the grab offset. Move touches then shift every selected
 * brace using that offset, but only while a grab succeeded, and an up touch ends the drag.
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

import java.util.Objects;

public class MoveBraceTool extends BraceTool {
    private final GalriliaView canvas;
    private boolean dragging = false;
    private float offsetX = 0f;
    private float offsetY = 0f;

    public MoveBraceTool(Context context, Design design, boolean useFirstPattern, GalriliaView canvas) {
        super(context, design, useFirstPattern);
        this.canvas = canvas;
    }

    /**
     * Converts the touch to design units with the view scale and canvas width, then either grabs
     * (isGrab) or moves each selected brace, returning true if any brace reported a grab or a
     * move. A null pattern throws NullPointerException.
     */
    private boolean applyBraceDrag(MotionEvent event, float snapTolerance, boolean isGrab) {
        final float designY = canvas.getWidth();
        final float scale = OutlineBuilder.computeScaleForView(design, canvas, ((HelpActivity) canvas.getActivity()).getPreferences().zoomToScreen.get());

        int index = useFirstPattern ? 0 : 1;
        final Point touch = Point.fromTouch(event, scale, designY);
        final GalriliaPattern galriliaPattern = design.getGalriliaPatternRealmList().get(index);
        Objects.requireNonNull(galriliaPattern);

        boolean modified = false;
        for (Brace brace : galriliaPattern.getBraceList()) {
            if (canvas.isSelected(brace.getId())) {
                if (isGrab) {
                    BraceRect braceRect = brace.setCursorOffset(touch, snapTolerance);
                    if (null != braceRect) {
                        // When several selected braces return a rect, the last one's offset wins
                        // and is used for all of them in later moves.
                        offsetX = braceRect.getLeft();
                        offsetY = braceRect.getTop();
                        modified = true;
                    }
                } else {
                    // The |= keeps the result true once any brace reports that it moved.
                    modified |= brace.moveBrace(context, galriliaPattern, touch, offsetX, offsetY, snapTolerance);
                }
            }
        }

        return modified;
    }

    @Override
    public void handleTouch(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                touchRect.setLeft(x);
                touchRect.setTop(y);
                touchRect.setRight(x);
                touchRect.setBottom(y);
                // If no selected brace was grabbed, dragging stays false and later move events
                // only extend touchRect.
                dragging = applyBraceDrag(motionEvent, 1.5f, true);
                break;
            case MotionEvent.ACTION_MOVE:
                touchRect.setRight(x);
                touchRect.setBottom(y);
                moved = true;
                if (dragging) {
                    applyBraceDrag(motionEvent, 1.5f, false);
                }
                break;
            case MotionEvent.ACTION_UP:
                moved = false;
                dragging = false;
                break;
            default:
                break;
        }
    }
}
