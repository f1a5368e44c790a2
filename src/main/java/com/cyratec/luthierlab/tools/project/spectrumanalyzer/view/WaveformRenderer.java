/*
 * Draws the time-domain waveform of an audio sample as a line between -1 and 1, with millisecond
 * labels on the x axis and amplitude labels on the y axis. The analyzer's scale and offset choose
 * a window of the sample array as fractions of its length. drawGrid walks that window at a
 * fractional step so it spans the plot width. WaveformLabels is built in drawBackground and
 * supplies the plot size that drawGrid relies on.
 */
package com.cyratec.luthierlab.tools.project.spectrumanalyzer.view;

import android.graphics.Canvas;

import java.util.Locale;

class WaveformRenderer extends SpectrumRenderer2 {
    private AxisPainter labels;

    WaveformRenderer(AudioSampleSpectrumView canvasView, boolean preview, double[] inputArray) {
        super(canvasView, preview, inputArray);
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        labels = new WaveformLabels(canvas);
        labels.draw();
    }

    /**
     * With 48000 samples, a plot width of 800 and a scale of 0.5, the step is 30 samples per
     * pixel. An offset of 0.7 is limited to 0.5 so the window fits, which starts at index 23999. A
     * sample value of 1 maps to the top, 0 to the middle and -1 to the plot bottom, and values
     * outside that are clamped.
     */
    @Override
    protected void drawGrid(Canvas canvas) {
        float drawScale = analyzer.getScale();
        final float minScale = 0.01f;

        if (drawScale < minScale) { // set a minimum scale to prevent odd results
            drawScale = minScale;
        }
        float stepSize = (float) samples.length / labels.getPlotWidth() * drawScale;
        float offset = analyzer.getOffset();
        final float maxOffset = 1f;
        float maxLimitedOffset = maxOffset - drawScale;
        float adjustedOffset;

        if (offset > maxLimitedOffset) { // limit offset so that offset + scale stays within 1
            adjustedOffset = maxLimitedOffset;
        } else {
            adjustedOffset = offset;
        }
        int offsetIndex = (int) (adjustedOffset * ((float) samples.length - 1)); // get value in the range of indexes

        final float loBound = labels.getPlotBottom();
        final float hiBound = 0;

        final float middleY = loBound / 2f;

        int leftEdge = (int) (view.getScaledDensity(canvas));
        int lastX = leftEdge;
        int x = lastX;
        double zeroBound = middleY;
        double limitedY;

        // min value is zero; max value is the plot bottom
        double lastY = zeroBound;
        float indexF = (float) offsetIndex;
        int i = offsetIndex;

        for (; x < canvas.getWidth(); x++) {
            double nextY = middleY - (double) samples[i] * middleY;

            if (nextY < hiBound) {
                limitedY = hiBound;
            } else if (nextY > loBound) {
                limitedY = loBound;
            } else {
                limitedY = nextY;
            }
            float fromX = lastX;
            float fromY = (int) lastY;
            float toX = x;
            float toY = (int) limitedY;

            canvas.drawLine(fromX, fromY, toX, toY, signalPaint);

            // The index is accumulated as a float so fractional steps don't drift, and drawing
            // stops at the end of the array.
            indexF += stepSize;
            i = (int) indexF;
            if (i >= samples.length) { // don't let index go beyond end
                break;
            }
            lastX = x;
            lastY = limitedY;
        }
    }

    @Override
    protected void drawForeground(Canvas canvas) {
        // draw no foreground values
    }

    /**
     * Gain is raised to 0.01 when it is 0 so the row labels can divide by it.
     */
    class WaveformLabels extends AxisPainter {
        private float gain;

        WaveformLabels(Canvas canvas) {
            super(canvas, 6); // rows from -1.0 to 1.0 in thirds
            gain = analyzer.getGain();
            if (gain == 0f) { // don't allow divide by zero when normalizing the gain
                gain = 0.01f;
            }
        }

        /**
         * Labels only the first and last columns, with the offset and offset plus scale times
         * 1000. Adding 0.0005 first makes the truncation round to the nearest unit, so an offset
         * of 0.2496 reads 250 ms.
         */
        @Override
        void onColumn(int column) {
            final float milliscale = 1000f;
            final float rounding = 0.0005f;
            final float offset = (analyzer.getOffset() + rounding) * milliscale;

            if (column == 0) {
                String gridV = String.format(Locale.US, "%d ms",
                        (int) offset);

                drawBottomLabel(left, gridV, textLeftPaint);
            } else if (column == (int) (columnCount - 1)) {
                float scale =
                        (analyzer.getScale() + rounding) * milliscale;
                String gridV = String.format(Locale.US, "%d ms", (int) scale + (int) offset);

                drawBottomLabel(right, gridV, textRightPaint);
            }
        }

        /**
         * Rows 0 to 6 run from -1 in steps of a third, with row 3 forced to 0. Each value is
         * divided by the gain, so with a gain of 2, row 0 reads -0.50.
         */
        @Override
        void onRow(int row) {
            final float baseline = -1f;
            final float step = 0.3333f;
            float value;

            if (row == 3) {
                value = 0; // eliminate any cumulative error in the center of the plot
            } else {
                value = baseline + (float) row * step;
            }
            String gridV = String.format(Locale.US, "%.2f", value / gain);

            drawRowLabel(row, gridV, textRightPaint);
        }
    }
}
