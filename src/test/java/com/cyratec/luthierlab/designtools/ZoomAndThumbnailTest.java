/*
 * Drives the running app through Robolectric with native graphics and checks three features by
 * measuring rendered pixels: the shape editor's zoom button, pinch and pan on the top arch page,
 * and the design library thumbnails. The sections run in order in one test, and each opens its
 * screen from the drawer. pinch and drag build touch streams, send them straight to the page view
 * and idle the main looper afterwards. collect gathers the thumbnail views to compare. Drawn sizes
 * are checked against the design's dimensions times OutlineBuilder's scale, within 3 pixels.
 */
package com.cyratec.luthierlab.designtools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.library.designs.DesignLibraryActivity;
import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.thumbnailview.ShapeThumbNailView;
import com.cyratec.luthierlab.tools.FabResId;
import com.cyratec.luthierlab.tools.design.shape.ShapeFragment;
import com.cyratec.luthierlab.tools.design.shape.editor.ShapeEditorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.outline.OutlineBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The zoom button, pinch zoom and pan on the arches, and the shape thumbnails of the design library. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomAndThumbnailTest {

    /**
     * ARGB colour passed to DesignRobot.bounds to measure the drawn body outline, whose height
     * gives the body size on screen.
     */
    private static final int OUTLINE = 0xFF000000;
    /**
     * ARGB colour passed to DesignRobot.bounds to measure the ruler on the arch page, whose bounds
     * track zoom and pan.
     */
    private static final int RULER = 0xFF9E9E9E;

    @Test
    public void zoomButtonPinchAndThumbnails() {
        MainActivity activity = AppRobot.startApp();

        // zoom button: fit the body to the screen, or show it on the fixed 18 x 22 in area
        AppRobot.drawer(activity, R.id.nav_shape);
        ShapeEditorView editor = ShapeFragment.getShapeEditor();
        Design design = editor.getInstrumentShape().getDesign();
        FabResId fab = activity.findViewById(R.id.shapeFab);
        // The app starts in fit-to-screen mode, where the button shows the zoom-out icon; one
        // click flips both the preference and the icon.
        assertTrue(activity.getPreferences().zoomToScreen.get());
        assertEquals(R.drawable.ic_baseline_zoom_out_24, fab.getImageResource());
        int fitted = DesignRobot.bounds(DesignRobot.draw(editor), OUTLINE).height();
        AppRobot.click(fab);
        assertFalse(activity.getPreferences().zoomToScreen.get());
        assertEquals(R.drawable.ic_baseline_zoom_in_24, fab.getImageResource());
        int fixed = DesignRobot.bounds(DesignRobot.draw(editor), OUTLINE).height();
        float length = design.getShape().getRuler().getLength();
        // Both heights are the ruler length in pixels. In fit mode it is scaled by
        // OutlineBuilder's scale for this view; in fixed mode by the view width over 18, because
        // the 18 inch wide area spans the editor width.
        assertEquals(length * OutlineBuilder.computeScaleForView(design, editor, true), fitted, 3);
        assertEquals(length * editor.getWidth() / 18f, fixed, 3);

        // pinch out on the top arch: the drawing grows about the fingers, then one finger pans it
        AppRobot.drawer(activity, R.id.nav_arches);
        View page = activity.findViewById(R.id.arches_top_view);
        int centreX = page.getWidth() / 2;
        int centreY = page.getHeight() / 2;
        Rect ruler = DesignRobot.bounds(DesignRobot.draw(page), RULER);
        // Before zooming, the ruler is centred horizontally on the page, so the pinch centre lies
        // on its axis.
        assertEquals(centreX, ruler.centerX(), 2);
        // The fingers go down 200 px each side of the centre, the pinch is recognised at 240 and
        // ends at 360, so the expected zoom is 360 / 240 = 1.5.
        pinch(page, centreX, centreY, 200, 240, 360);
        Rect zoomedRuler = DesignRobot.bounds(DesignRobot.draw(page), RULER);
        // Scaling about the centre multiplies the distance from centreY to the ruler's bottom by
        // the zoom, so the ratio of distances should be 1.5 while the horizontal centre stays put.
        assertEquals(1.5f, (zoomedRuler.bottom - centreY) / (float) (ruler.bottom - centreY), 0.03f);
        assertEquals(centreX, zoomedRuler.centerX(), 2);
        // One finger moving 40 px right should shift the drawing by the same 40 px, with no
        // further zoom.
        drag(page, centreX, centreY, 40);
        assertEquals(centreX + 40, DesignRobot.bounds(DesignRobot.draw(page), RULER).centerX(), 2);

        // design library: each card's thumbnail is the outline of its design
        AppRobot.drawer(activity, R.id.nav_design_library);
        Activity library = AppRobot.followStartedActivity(activity, DesignLibraryActivity.class);
        List<ShapeThumbNailView> thumbs = new ArrayList<>();
        collect(library.getWindow().getDecorView(), thumbs);
        // At least one tagged thumbnail must exist, or the loop below would check nothing.
        assertFalse(thumbs.isEmpty());
        for (ShapeThumbNailView thumb : thumbs) {
            // The tag holds the design name, which is used to look the design up in the library
            // activity's realm.
            Design shown = DesignLoader.findDesignByName(((RealmProvider) library).getRealm(), (String) thumb.getTag());
            // Drawing the view renders its drawable before its bitmap is read.
            DesignRobot.draw(thumb);
            Bitmap bitmap = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
            // The expected scale is computed for the bitmap's own size. Drawn width should equal
            // the lower circle width times that scale, and drawn height the ruler length times it.
            // The design name labels any failure.
            float scale = OutlineBuilder.computeScale(shown, bitmap.getWidth(), bitmap.getHeight(), false);
            Rect drawn = DesignRobot.bounds(bitmap, 0);
            assertEquals(shown.getName(), shown.getShape().getLowerCircle().getWidth() * scale, drawn.width(), 3);
            assertEquals(shown.getName(), shown.getShape().getRuler().getLength() * scale, drawn.height(), 3);
        }
    }

    /**
     * Two fingers down at start from the point each side, then apart: the gesture is recognised at
     * begin, and from there the drawing follows the fingers to end.
     */
    private static void pinch(View view, float x, float y, float start, float begin, float end) {
        // Pointer ids 0 and 1 share the same y, so only their x changes during the gesture.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].y = y;
        }
        long t = SystemClock.uptimeMillis();
        coords[0].x = x - start;
        coords[1].x = x + start;
        // The first finger goes down alone: ACTION_DOWN with a pointer count of 1 uses only index
        // 0 of the arrays.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // The pointer index sits in the action's upper bits, so this event says that finger 1
        // joined.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, pointerDown, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Eleven moves, steps 0 to 10, spread the span evenly. With 240 and 360, each step widens
        // it by 12 px on each side, 20 ms apart.
        for (int step = 0; step <= 10; step++) {
            float span = begin + (end - begin) * step / 10f;
            coords[0].x = x - span;
            coords[1].x = x + span;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + 20 * step, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Finger 1 lifts first, then ACTION_UP with a count of 1 lifts finger 0 and ends the
        // gesture.
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, pointerUp, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Idling lets posted redraws run before the caller measures.
        AppRobot.idle();
    }

    /**
     * One finger presses at (x, y) and moves right by dx in four equal steps. With dx 40, the
     * moves land at +10, +20, +30 and +40, and it lifts at +40.
     */
    private static void drag(View view, float x, float y, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, x + dx * step / 4f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        AppRobot.idle();
    }

    /**
     * Depth-first walk of the view tree that keeps only thumbnails carrying a tag, since the tag
     * is needed to find their design.
     */
    private static void collect(View view, List<ShapeThumbNailView> found) {
        if (view instanceof ShapeThumbNailView && view.getTag() != null) found.add((ShapeThumbNailView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
