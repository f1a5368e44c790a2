/*
 * Opens the app on the body shape tool, shares it as PDF and checks the single page it produces.
 * The body's ruler length is read first from the demo design. That length gives where the outline
 * must end on the page: 32 points down plus 72 points per inch. A corner box near the bottom right
 * must also hold some drawing, where the title block sits.
 */
package com.cyratec.luthierlab.designtools;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.support.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Share as PDF from the tool's share menu, on the paper the dialog offers first: ARCH C, 18 x 24 in at 72
 * points per inch. (The arches pages are checked in libraries/PdfShareTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfPagesTest {

    /**
     * Page size in points: 18 × 72 = 1296 wide and 24 × 72 = 1728 high.
     */
    private static final int WIDTH = 18 * 72;
    private static final int HEIGHT = 24 * 72;

    @Test
    public void shapePageAtTrueScale() {
        MainActivity activity = AppRobot.startApp();
        float length = DesignLoader.findDemoProject(activity.getRealm()).getDesign().getShape().getRuler().getLength();
        AppRobot.drawer(activity, R.id.nav_shape);
        List<Bitmap> pages = DesignRobot.sharedPages(activity);

        // one page: the body from 32 pt down, one inch to 72 points, and the title block
        assertEquals(1, pages.size());
        Bitmap page = pages.get(0);
        assertEquals(WIDTH, page.getWidth());
        assertEquals(HEIGHT, page.getHeight());
        // A strip 5 pixels wide, from WIDTH / 2 - 2 to WIDTH / 2 + 2, runs the full height of the
        // page's middle, so the bottom of its bounds is where the body ends. For a 20 in ruler
        // that bottom must be at 32 + 20 × 72 = 1472, within 3 points.
        Rect centre = DesignRobot.bounds(Bitmap.createBitmap(page, WIDTH / 2 - 2, 0, 5, HEIGHT), 0);
        assertEquals(32 + length * 72, centre.bottom, 3);
        // The 264 × 84 box ends 36 points in from the right and bottom edges: 1296 - 300 + 264 =
        // 1260 and 1728 - 120 + 84 = 1692.
        assertTrue(DesignRobot.count(Bitmap.createBitmap(page, WIDTH - 300, HEIGHT - 120, 264, 84), 0) > 0);
    }
}
