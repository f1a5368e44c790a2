package app.fretboard;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;

import app.design.ui.ScalableDesignView;
import drawing.DualScaleDrawer;
import drawing.SingleScaleDrawer;
import app.page.CanvasPainter;
import app.paint.StrokePaint;
import logging.ErrorLogger;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.settings.preferences.MyPreferences;

import help.HelpActivity;

import pdf.FretboardRenderer;

import shapes.ArcShape;
import shapes.LineShape;
import shapes.Shape2;

import java.util.ArrayList;

/**
 * This view provides a top-down view of the fretboard.
 */
@SuppressLint("ViewConstructor")
public class FretboardPictureView
    extends ScalableDesignView
{

    private final Fretboard fretboard;

    /**
     * Constructor.
     * @param  activity
     *         calling activity object
     * @param  designId
     *         ID of design to which this view belongs
     */
    public FretboardPictureView(final HelpActivity activity,
                                final String designId)
    {
        super(activity, null, 0, designId, true);
        setId(R.id.fretboard_picture_view);
        this.fretboard = design.getFretboard();
        // The on-screen drawer follows the zoom preference; PDF output uses its own drawer built
        // with forPdf true.
        toolState = new PictureDrawer(false);
    }

    /**
     * Draw the fretboard picture view.
     */
    @Override
    protected void drawOverlay()
    {
        final Canvas canvas;

        // A Realm object that was deleted or whose Realm was closed throws on any field access, so
        // drawing is skipped instead.
        if (!design.isValid())
        {
            ErrorLogger.log("onDraw: avoid Realm exception: Object is no longer valid");
            return;
        }
        canvas = canvasState.getCanvas();
        toolState.drawContent(canvas);
    }

    /**
     * Draw this view on a PDF page.
     * @param pdfPage
     *        the page of the PDF document on which to draw this fretboard
     *        view
     */
    protected void drawPage(final PdfDocument.Page pdfPage)
    {
        final PictureDrawer drawer;

        drawer = new PictureDrawer(true);
        FretboardRenderer.show(hostActivity, pdfPage, design, drawer);
    }

    /**
     * Determine the scale to be used for drawing the fretboard.
     * @param  design
     *         the design to be drawn
     * @param  canvas
     *         canvas on which to draw
     * @param  zoomToScreen
     *         true to zoom for the display
     * @return the scale factor for drawing a fretboard on the screen
     */
    private static float computeFretScale(final Design design,
                                          final Canvas canvas,
                                          final boolean zoomToScreen)
    {
        final float scale;

        if (zoomToScreen)
        {
            // Fits the fretboard end into the canvas height with 50 pixels spare, e.g. an
            // 800-pixel canvas and a 375 end give a scale of 2.
            scale = ((float)canvas.getHeight() - 50f) / (design.getFretboard().getFretboardEnd());
        }
        else
        {
            // Without zoom, the canvas height represents 24 units, e.g. 960 pixels give 40 pixels
            // per unit.
            scale = (float)canvas.getHeight() / 24f;
        }
        return scale;
    }

    /**
     * Class definition of the drawing to be done for the picture of the
     * fretboard.
     */
    class PictureDrawer
        extends CanvasPainter
    {
        /* TRUE to draw for PDF print */
        private final boolean forPdf;

        /* the paint style used for drawing */
        private final Paint paint;

        /* the rectangle used to place each shape */
        private final RectF rect;

        /* the shapes that make up the fretboard */
        private final ArrayList<Shape2> segments;

        /**
         * Constructor.
         * @param forPdf
         *        true if presentation is for a PDF document; false if for
         *        a display on the user screen
         */
        private PictureDrawer(final boolean forPdf)
        {
            this.forPdf = forPdf;
            rect = new RectF();
            segments = new ArrayList<>();
            paint = StrokePaint.create(forPdf, R.color.colorShape);
        }

        /**
         * Compute the dimensions of all lines and markers that make up the
         * fretboard.
         * @return all shapes for the fretboard
         */
        private ArrayList<Shape2> buildFretLines()
        {
            final float halfNutWidth;
            final float halfBridgeWidth;
            float bassScale;
            float trebleScale;
            final float trebleYDelta;
            final float trebleXDiff;
            final int fretCount;

            // The list is reused on every draw, so it is cleared first or shapes would accumulate.
            segments.clear();

            halfNutWidth = fretboard.getWidthAtNut() / 2f;
            halfBridgeWidth = fretboard.getWidthAtBodyJoin() / 2f;
            // A single-scale board uses the treble scale on both sides, so the fan computation
            // collapses to parallel frets.
            if (fretboard.getDualScale())
            {
                bassScale = fretboard.getBassScale();
            }
            else
            {
                bassScale = fretboard.getTrebleScale();
            }
            trebleScale = fretboard.getTrebleScale();

            // Left-handed designs mirror the board, so the bass and treble scales trade sides.
            if (design.isLeftHanded())
            {
                final float save;

                save = bassScale;
                //noinspection SuspiciousNameCombination
                bassScale = trebleScale;
                trebleScale = save;
            }
            /* offset of the treble side so both sides line up at the center fret */
            trebleYDelta = FretMath.fretDistance(fretboard.getCenterFret(), bassScale)
                           - FretMath.fretDistance(fretboard.getCenterFret(), trebleScale);
            // Width growth per unit of length on the treble side, used to taper both edges from
            // nut width toward body-join width.
            trebleXDiff = (halfBridgeWidth - halfNutWidth)
                          / FretMath.fretDistance(fretboard.getFretAtBodyJoin(),
                                                  trebleScale);

            fretCount = fretboard.getFretCount();
            // Draws the nut (fret 0) through fret count + 1, one past the last fret, which marks
            // the end of the board.
            for (int i = 0, maxFrets = fretCount + 2; i < maxFrets; ++i)
            {
                final float bassY;
                final float trebleY;

                bassY = 0f + FretMath.fretDistance(i, bassScale);
                trebleY = trebleYDelta + FretMath.fretDistance(i, trebleScale);
                // Each fret is a line from the bass edge to the treble edge; its ends move outward
                // in proportion to their distance from the nut.
                rect.set(-halfNutWidth - bassY * trebleXDiff,
                         bassY,
                         halfNutWidth + trebleY * trebleXDiff,
                         trebleY);
                LineShape.addLine(rect, segments);
            }

            /* draw markers */
            {
                final float diameter;

                diameter = halfNutWidth / 7f;
                for (final int fretNumber: new int[]{3, 5, 7, 9, 12, 15, 17, 19, 21, 24, 27})
                {
                    final float bassFwdY;
                    final float trebleFwdY;
                    final float trebleCenterY;
                    final float bassCenterY;
                    final float centerY;
                    float left;
                    float right;

                    // The marker list is ascending, so the first marker past the last fret ends
                    // the loop.
                    if (fretNumber > fretCount)
                    {
                        break;
                    }
                    bassFwdY = 0f + FretMath.fretDistance(fretNumber - 1,
                                                          bassScale);
                    trebleFwdY = trebleYDelta + FretMath.fretDistance(fretNumber - 1,
                                                                      trebleScale);
                    // A marker sits midway between fret n-1 and fret n on each side; centerY is
                    // the average of the two sides.
                    trebleCenterY = (trebleFwdY
                                     + (FretMath.fretDistance(fretNumber, trebleScale)
                                        - FretMath.fretDistance(fretNumber - 1,
                                                                trebleScale)) / 2f);
                    bassCenterY = (bassFwdY
                                   + (FretMath.fretDistance(fretNumber, bassScale)
                                      - FretMath.fretDistance(fretNumber - 1,
                                                              bassScale)) / 2f);
                    centerY = trebleCenterY - (trebleCenterY - bassCenterY) / 2f;
                    // Frets 12 and 24 get a pair of dots set at a quarter of the body-join width
                    // from the center; the left dot is added here and the right dot by the shared
                    // add below.
                    if (  (fretNumber == 12)
                       || (fretNumber == 24))
                    {
                        final float xOffset;
                        final float centerLeftY;
                        final float centerRightY;

                        xOffset = halfBridgeWidth / 2f;

                        // Slides the dot along the slant of the fan between the center and the
                        // bass edge, so it stays centred between the angled frets.
                        centerLeftY = (centerY - bassCenterY)
                                      / (-halfNutWidth - bassFwdY * trebleXDiff) * xOffset
                                      + centerY;
                        left = -(xOffset + diameter);
                        right = -(xOffset - diameter);
                        rect.set(left,
                                 centerLeftY - diameter,
                                 right,
                                 centerLeftY + diameter);
                        ArcShape.obtain(rect, 0f, 360f, segments);

                        centerRightY = centerY - xOffset
                                                 * ((centerY - trebleCenterY)
                                                    / (halfNutWidth + trebleFwdY * trebleXDiff));
                        left = xOffset - diameter;
                        right = xOffset + diameter;
                        rect.set(left,
                                 centerRightY - diameter,
                                 right,
                                 centerRightY + diameter);
                    }
                    else
                    {
                        left = -diameter;
                        right = diameter;
                        rect.set(left,
                                 centerY - diameter,
                                 right,
                                 centerY + diameter);
                    }
                    ArcShape.obtain(rect, 0f, 360f, segments);
                }
            }

            {
                final float bassY0;
                final float trebleY0;
                final float bassY1;
                final float trebleY1;

                // The two side edges run from the nut to the end line at fret count + 1, following
                // the same taper as the fret ends.
                bassY0 = 0f + FretMath.fretDistance(0f, bassScale);
                trebleY0 = trebleYDelta + FretMath.fretDistance(0f, trebleScale);
                bassY1 = FretMath.fretDistance(fretboard.getFretCount() + 1, bassScale) + 0f;
                trebleY1 = trebleYDelta + FretMath.fretDistance(fretboard.getFretCount() + 1, trebleScale);
                rect.set(-halfNutWidth - bassY0 * trebleXDiff,
                         bassY0,
                         -halfNutWidth - bassY1 * trebleXDiff,
                         bassY1);
                LineShape.addLine(rect, segments);
                rect.set(halfNutWidth + trebleY0 * trebleXDiff,
                         trebleY0,
                         halfNutWidth + trebleY1 * trebleXDiff,
                         trebleY1);
                LineShape.addLine(rect, segments);
            }
            return segments;
        }

        /**
         * Draw the image of the fretboard.
         * @param canvas
         *        the Canvas on which to draw the fretboard image
         */
        private void drawFretboard(final Canvas canvas)
        {
            if (design.getFretboard().getDualScale())
            {
                new DualScaleDrawer(hostActivity, canvas, design).draw();
            }
            else
            {
                new SingleScaleDrawer(hostActivity, canvas, design).draw();
            }
        }

        /**
         * Draw the page, then draw the fretboard on the
         * {@code pageCanvas}.
         * @param bitmapCanvas
         *        the {@link Canvas} of the page's offscreen bitmap
         * @param pageCanvas
         *        the {@link Canvas} of the page, on which the fretboard is drawn
         */
        @Override
        public void draw(final Canvas bitmapCanvas,
                         final Canvas pageCanvas)
        {
            super.draw(bitmapCanvas, pageCanvas);
            drawFretboard(pageCanvas);
        }

        /**
         * This routine does the actual fretboard drawing.
         * @param canvas
         *        the canvas on which the fretboard will be drawn
         */
        @Override
        public void drawContent(final Canvas canvas)
        {
            final MyPreferences preferences;
            final float scale;
            final boolean zoomToScreen;

            // Shapes come from pools that must be released before each rebuild, or every frame
            // would keep its earlier shapes.
            Shape2.resetPools();
            // The cast requires the view to be hosted by a HelpActivity.
            preferences = ((HelpActivity)getActivity()).getPreferences();
            // PDF output never follows the on-screen zoom preference, so printed size does not
            // depend on the display.
            zoomToScreen = forPdf ? false : preferences.zoomToScreen.get();
            scale = fretScale(design, canvas, zoomToScreen);

            Shape2.drawAllHighlighted(canvas, buildFretLines(), scale, paint, null, null);
        }
    }

    static float fretScale(final Design design,
                           final Canvas canvas,
                           final boolean zoomToScreen)
    {
        return computeFretScale(design, canvas, zoomToScreen);
    }

}
