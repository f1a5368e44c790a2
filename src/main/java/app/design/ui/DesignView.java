package app.design.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.design.Design;

import app.page.CanvasPainter;
import app.page.OffscreenBuffer;

import io.realm.Realm;

import logging.ErrorLogger;

public abstract class DesignView extends View {
    /**
     * Holds the offscreen bitmap and the unit flag.
     */
    protected final OffscreenBuffer canvasState;
    protected final DesignRenderState renderState;
    protected CanvasPainter toolState;
    protected final androidx.appcompat.app.AppCompatActivity hostActivity;
    protected final Design design;

    /**
     * Construct a design canvas.
     *  @param context Host activity
     * @param attrs View attributes
     * @param defaultStyle A default view style
     * @param designId The design to display
     * @param isMetric Should metric units be displayed?
     */
    public DesignView(
            androidx.appcompat.app.AppCompatActivity context, AttributeSet attrs, int defaultStyle, String designId, boolean isMetric) {
        super(context, attrs, defaultStyle);
        hostActivity = context;
        canvasState = new OffscreenBuffer(isMetric);
        renderState = new DesignRenderState(this, canvasState);
        // Runs during construction. design may be null if no activity is found or the id matches
        // nothing.
        design = loadDesign(designId);
    }

    /**
     * Load the requested design from the database.
     */
    private Design loadDesign(String designId) {
        Activity activity = getActivity();
        Design design = null;
        if (activity == null) {
            ErrorLogger.logException(new RuntimeException("getDesignFromId: custom view could not access containing activity"));
        } else {
            Realm realm = ((RealmProvider)activity).getRealm();
            design = DesignLoader.findDesignById(realm, designId);
        }
        return design;
    }

    /**
     * Paint a design to the screen.
     *
     * @param bitmap What to paint
     * @param canvas What to paint on
     */
    protected void drawContent(Bitmap bitmap, Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    /**
     * Get a reference to the containing activity.
     */
    public Activity getActivity() {
        Context context = getContext();
        // Unwraps themed context wrappers until an Activity is reached. Returns null if the chain
        // ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Draw on canvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // A size change makes the old bitmap stale, so the next beginDraw repaints it.
        if (canvasState.needsResize(canvas)) {
            //Force redraw
            renderState.reset();
        }
        // Must run before drawOverlay, which paints into the bitmap this prepares.
        canvasState.initialize(canvas);
        drawOverlay();
        drawContent(canvasState.getBitmap(), canvas);
    }

    /**
     * Develop the design plan.
     */
    protected abstract void drawOverlay();
}
