/*
 * Common drawing for the spectrum-analyzer panels: subclasses paint background, grid and
 * foreground, and drawContent decides when the first two are repainted. On screen, background and
 * grid are redrawn only when the view reports an update or nothing is cached yet, after which the
 * view's surface bitmap is copied into a private cache; otherwise the cache is drawn in their
 * place. Preview renderers, used for page export, always repaint and never cache. The foreground
 * is drawn on every pass.
 */
package com.cyratec.luthierlab.tools.project.spectrumanalyzer.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;

import app.page.CanvasPainter;
import app.paint.StrokePaint;
import app.paint.TextStylePaint;

/**
 * Draws a spectrum graph composed of four elements
 * <p/>
 * 1. Background 2. Grid 3. Graph 4. Foreground
 */
abstract class SpectrumRenderer2 extends CanvasPainter {

    private final boolean preview;
    private final Paint backgroundPaint;
    final SpectrumAnalyzerView view;

    //Paints
    final Paint textLeftPaint;
    final Paint textRightPaint;
    final Paint textCenterPaint;
    final Paint gridPaint;
    final Paint axisPaint;
    final Paint signalPaint;

    //Graph
    private Bitmap cachedBitmap;
    final double[] samples;
    final SpectrumAnalyzer analyzer;

    SpectrumRenderer2(SpectrumAnalyzerView view, boolean preview, double[] samples) {
        this.view = view;
        this.preview = preview;
        this.samples = samples;
        this.analyzer = view.spectrumAnalyzer;

        textLeftPaint = TextStylePaint.createBlack(preview, TextStylePaint.TextSizes.title, Paint.Align.LEFT);
        textRightPaint = TextStylePaint.createBlack(preview, TextStylePaint.TextSizes.title, Paint.Align.RIGHT);
        textCenterPaint = TextStylePaint.createBlack(preview, TextStylePaint.TextSizes.title, Paint.Align.CENTER);

        gridPaint = StrokePaint.createSized(preview, R.color.colorGrid, StrokePaint.StrokeWidths.thin);
        axisPaint = StrokePaint.createSized(preview, android.R.color.black, StrokePaint.StrokeWidths.medium);
        signalPaint = StrokePaint.createSized(preview, R.color.colorSignal, StrokePaint.StrokeWidths.thin);

        backgroundPaint = StrokePaint.createStyled(preview, R.color.colorScopeBackground, Paint.Style.FILL);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // isUpdating, which calls beginDraw on the render state, runs on every on-screen draw but
        // never for previews, because preview short-circuits the test.
        boolean cached = preview || this.view.isUpdating() || cachedBitmap == null;
        if (cached) {
            //Draw background
            drawBackground(canvas);

            //Draw grid
            drawGrid(canvas);

            //Cache the drawn graph
            Bitmap graphBitmap = this.view.getBitmap();
            if (preview) {
                // A page render draws on its own canvas; the view may never have been drawn, so
                // there is no view bitmap to cache.
            } else if (cachedBitmap == null) {
                // First cache: a mutable copy in the surface bitmap's own config.
                cachedBitmap = graphBitmap.copy(graphBitmap.getConfig(), true);
            } else {
                Canvas cacheCanvas = new Canvas(cachedBitmap);
                // Later refreshes reuse the allocation: clear it to transparent, then draw the
                // surface bitmap over it at the origin.
                cachedBitmap.eraseColor(Color.TRANSPARENT);
                cacheCanvas.drawBitmap(graphBitmap, 0, 0, null);
            }
        } else {
            // Cache hit: this bitmap stands in for background and grid.
            canvas.drawBitmap(cachedBitmap, 0, 0, null);
        }

        //Draw foreground
        drawForeground(canvas);
    }

    protected abstract void drawBackground(Canvas canvas);

    protected abstract void drawGrid(Canvas canvas);

    protected abstract void drawForeground(Canvas canvas);

    /**
     * Lays out a plot in canvas pixels and draws a framed grid, calling onRow and onColumn for
     * labels. The left edge is a density-scaled label gutter, the bottom leaves a density-scaled
     * margin, and rows split the plot height evenly. Example: a 1000x600 canvas at density 320
     * gives left 100, width 900 and plotBottom 560; with 8 divisions rowSpacing is 70.
     */
    abstract class AxisPainter {
        float width;
        final float columnSpacing;
        float height;
        float left;
        float right;
        final float columnCount;
        float plotBottom;
        float rowSpacing;
        float divisionCount;
        Canvas canvas;

        AxisPainter(Canvas canvas, float divisionCount) {
            init(canvas, divisionCount);
            // Square cells: columns reuse the row spacing set by init, so the example gives
            // columnCount 900/70, about 12.9.
            columnSpacing = rowSpacing;
            columnCount = width / columnSpacing;
        }

        AxisPainter(Canvas canvas, float divisionCount, float columnSpacing) {
            init(canvas, divisionCount);
            this.columnSpacing = columnSpacing;
            columnCount = width / columnSpacing;
        }

        private void init(Canvas canvas, float divisionCount) {
            this.canvas = canvas;
            this.divisionCount = divisionCount;
            left = view.getScaledDensity(canvas);
            right = canvas.getWidth();
            height = canvas.getHeight();
            width = right - left;
            float margin = view.getDensityMargin(canvas);
            plotBottom = height - margin;
            rowSpacing = plotBottom / divisionCount;
        }

        abstract void onRow(int index);

        abstract void onColumn(int index);

        void drawBottomLabel(float xPos, String text, Paint paint) {
            // The baseline sits at the full canvas height, so the text falls in the margin below
            // plotBottom.
            canvas.drawText(text, xPos, height, paint);
        }

        void drawRowLabel(int row, String label, Paint paint) {
            float yPos = plotBottom - row * rowSpacing;
            canvas.drawText(label, left - 10f, yPos, paint);
        }

        void drawColumns() {
            for (int i = 0; i < columnCount; i++) {
                float xPos = (i * columnSpacing) + left;
                if (xPos >= right)
                    break;
                // Every fifth line after the first uses the heavier axis paint.
                if (i != 0 && i % 5 == 0) {
                    canvas.drawLine(xPos, 0, xPos, plotBottom, axisPaint);
                } else {
                    canvas.drawLine(xPos, 0, xPos, plotBottom, gridPaint);
                }
                onColumn(i);
            }
        }

        float getPlotBottom() {
            return plotBottom;
        }

        float getPlotWidth() {
            return width;
        }

        void draw() {
            // Preview pages skip the fill and keep the page's own background.
            if (!preview)
                canvas.drawRect(left, 0f, right, plotBottom, backgroundPaint);

            canvas.drawRect(left, 1f, right - 1f, plotBottom, axisPaint);
            // The bound is inclusive, so onRow fires divisionCount+1 times; row 0 lies at
            // plotBottom and gets no grid line because the frame's bottom edge is already there.
            for (int i = 0; i <= divisionCount; i++) {
                onRow(i);
                if (i != 0) {
                    float yPos = plotBottom - (i * rowSpacing);
                    canvas.drawLine(left, yPos, right, yPos, gridPaint);
                }
            }
            drawColumns();
        }
    }

}
