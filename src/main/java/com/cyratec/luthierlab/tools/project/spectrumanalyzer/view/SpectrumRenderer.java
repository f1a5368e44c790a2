/*
 * Renders an FFT spectrum as a dB plot on top of SpectrumRenderer2 by supplying its background,
 * grid and foreground steps. drawBackground builds the SpectrumLabels axes, and drawGrid reads
 * their plot bottom, so the background must be drawn first in each frame. The spectrum is drawn as
 * bars or as a connected line, with one array index per pixel on a linear axis, or one index per
 * Hz placed through the view's log mapping. drawForeground passes the cursor and marks to
 * MarkerLayer.
 */
package com.cyratec.luthierlab.tools.project.spectrumanalyzer.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.cyratec.luthierlab.R;

import java.util.Locale;

import help.HelpActivity;

class SpectrumRenderer extends SpectrumRenderer2 {
    private final Resources resources;
    private final MarkerLayer marks;
    /**
     * Rebuilt on every drawBackground and null until the first one.
     */
    private AxisPainter labels;

    SpectrumRenderer(FftSpectrumView canvasView, boolean preview, double[] inputArray) {
        super(canvasView, preview, inputArray);
        Context context = canvasView.getContext();
        resources = context.getResources();
        marks = new MarkerLayer((HelpActivity) context, canvasView, preview);
    }

    /**
     * Rounds up to a multiple of 10, then above 100 to a multiple of 100, then above 1000 to a
     * multiple of 1000. For example, 23 becomes 30, 135 becomes 140 and then 200, and 1234 becomes
     * 1240, then 1300, then 2000.
     */
    private int roundUpStep(int stepSize) {
        int[] thresholds = new int[]{100, 1000};
        final int stepTen = 10;

        if (stepSize % stepTen != 0) {
            stepSize = (stepSize / stepTen + 1) * stepTen;
        }
        for (int threshold : thresholds) {
            if (stepSize > threshold) {
                if (stepSize % threshold != 0) {
                    int adjust = stepSize / threshold + 1;

                    stepSize = adjust * threshold;
                }
            }
        }
        return stepSize;
    }

    /**
     * Scales the dB values so that 0 dB is at the top and minus the range is at the plot bottom.
     * With a range of 100 and a plot bottom of 500 there are 5 px per dB, so -40 dB lands at y
     * 200. Bars below the plot are skipped. The line resets to the bottom after any value at or
     * below minus the range.
     */
    private void drawBars(Canvas canvas) {
        float range = (float) analyzer.getScaleDb();

        if (range < 0) {
            range = -range;
        }
        float maxDecibels = range;
        float middleY = labels.getPlotBottom();
        double pointsPerDb = middleY / maxDecibels;
        float leftEdge = (int) (view.getScaledDensity(canvas));
        float lastY = middleY;

        for (int index = 0, x = (int) leftEdge; x < canvas.getWidth(); x++, index++) {
            if (analyzer.isBarGraph()) {
                if (-(float) (samples[index] * pointsPerDb) > middleY) {
                    continue;
                }
                canvas.drawLine(x, middleY, x,
                        -(float) (samples[index] * pointsPerDb),
                        signalPaint);
            } else {
                if (samples[index] > -maxDecibels) {
                    canvas.drawLine(x, lastY, x,
                            -(float) (samples[index] * pointsPerDb),
                            signalPaint);
                    lastY = -(float) (samples[index] * pointsPerDb);
                } else {
                    lastY = middleY;
                }
            }
        }
    }

    /**
     * Steps one Hz index at a time from the log start, which is clamped to at least 1 so log10 is
     * defined and freq - 1 stays a valid index. Each index is placed through convertX. In line
     * mode, a value that drops out of range draws down to the bottom only if the previous index
     * was visible. The loop stops at the canvas width or at the end of the array.
     */
    private void drawLogBars(Canvas canvas) {
        float bottomY;
        float range = (float) analyzer.getScaleDb();

        if (range < 0) {
            range = -range;
        }
        float maxDecibels = range;
        float middleY = labels.getPlotBottom();
        double pointsPerDb = middleY / maxDecibels;
        float x = 0;
        int logStart = analyzer.getLogScaleStart();

        if (logStart < 1) {
            logStart = 1;
        }
        int freq = logStart;
        final float leftEdge =
                view.getScaledDensity(canvas) + (float) 0f;
        float lastX = leftEdge;

        bottomY = middleY;
        while (x < canvas.getWidth()) {
            x = convertX(canvas, freq);
            if (analyzer.isBarGraph()) {
                if (samples[freq] > -maxDecibels) {
                    canvas.drawLine(x, middleY, x,
                            -(float) (samples[freq] * pointsPerDb),
                            signalPaint);
                }
            } else {
                if (samples[freq] > -maxDecibels) {
                    canvas.drawLine(lastX, bottomY, x,
                            -(float) (samples[freq] * pointsPerDb),
                            signalPaint);
                    bottomY = -(float) (samples[freq] * pointsPerDb);
                } else {
                    if (samples[freq - 1] > -maxDecibels) {
                        canvas.drawLine(lastX, bottomY, x, middleY, signalPaint);
                    }
                    bottomY = middleY;
                }
            }
            freq++;
            if (freq >= samples.length) {
                break; // don't overrun the end of the array
            }
            lastX = x;
        }
    }

    /**
     * Delegates to the view so the spectrum and its labels use the same frequency-to-x mapping.
     */
    private int convertX(Canvas canvas, float value) {
        return ((FftSpectrumView) view).drawRenderer(canvas, value);
    }

    private void setDensity(float density) {
        ((FftSpectrumView) view).setCanvasDensity(density);
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        labels = new SpectrumLabels(canvas);
        labels.draw();
    }

    @Override
    protected void drawForeground(Canvas canvas) {
        marks.drawCursor(canvas);
        marks.drawMarks(canvas);
    }

    @Override
    protected void drawGrid(Canvas canvas) {
        if (analyzer.isLogScale()) {
            drawLogBars(canvas);
        } else {
            drawBars(canvas);
        }
    }

    MarkerLayer getMarks() {
        return marks;
    }

    /**
     * Used by SpectrumLabels to reach this renderer's private helpers.
     */
    static int roundUpStepOf(SpectrumRenderer renderer, int stepSize) {
        return renderer.roundUpStep(stepSize);
    }

    static int convertXOf(SpectrumRenderer renderer, Canvas canvas, float value) {
        return renderer.convertX(canvas, value);
    }

    static void setDensityOf(SpectrumRenderer renderer, float density) {
        renderer.setDensity(density);
    }

    class SpectrumLabels extends AxisPainter {

        SpectrumLabels(Canvas canvas) {
            super(canvas, analyzer.getScaleDb() / 5f, 50);
            // Stores the canvas density in the view before any frequency-to-x conversion runs.
            setDensityOf(SpectrumRenderer.this, canvas.getDensity());
        }

        /**
         * On a log axis, labels the start frequency at the left edge, then draws grid lines from
         * the start rounded up. The step is 10 up to 100, then 100 up to 1000, then 1000. From a
         * start of 20, lines fall at 20, 30 … 100, then 200 … 1000, then 2000 … 9000. Lines at 10,
         * 100 and 1000 get the axis paint and a label. Drawing stops at 10000 or past the right
         * edge.
         */
        @Override
        void drawColumns() {
            if (analyzer.isLogScale()) {
                int startFreq = analyzer.getLogScaleStart();
                String gridV = String.format(Locale.US, "%d Hz", startFreq);

                canvas.drawText(gridV, left, height, textCenterPaint);
                final int maxFreq = 10000;
                final int logBase = 10;
                int freq = roundUpStepOf(SpectrumRenderer.this, startFreq);
                int step = stepFor(freq);

                while (freq < maxFreq) {
                    float x = convertXOf(SpectrumRenderer.this, canvas, freq);
                    Paint usePaint;

                    if (x > right) {
                        break;
                    }
                    if (freq == logBase || freq == logBase * logBase || freq == logBase * logBase * logBase) {
                        step = stepFor(freq + 1);
                        usePaint = axisPaint;
                        gridV = String.format(Locale.US, "%d Hz", freq);
                        canvas.drawText(gridV, x, height, textCenterPaint);
                    } else {
                        usePaint = gridPaint;
                    }
                    canvas.drawLine(x, 0, x, plotBottom, usePaint);
                    freq += step;
                }
            } else {
                super.drawColumns();
            }
        }

        /**
         * Labels every fifth column with column × columnSpacing Hz, placed that many pixels past
         * the left edge to match the linear mapping of one pixel per Hz.
         */
        @Override
        void onColumn(int column) {
            final int freqSpacing = 5;

            if (column % freqSpacing == 0) {
                int freq = (int) ((float) column * columnSpacing);
                String gridV = freq + " " + resources.getString(R.string.Hz);

                drawBottomLabel(left + freq, gridV, textCenterPaint);
            }
        }

        /**
         * The label is minus (scaleDb − 5 × row), so with a scaleDb of 60, row 0 reads -60 dB and
         * row 1 reads -55 dB.
         */
        @Override
        void onRow(int row) {
            int levelDb = (int) ((float)
                    analyzer.getScaleDb() - row * 5);
            String gridV = "-" + levelDb + resources.getString(R.string.dB);

            drawRowLabel(row, gridV, textRightPaint);
        }

        /**
         * Gives a step of 10 up to 100 Hz, 100 above that up to 1000, and 1000 beyond.
         */
        private int stepFor(int freq) {
            final int maxFreq = 1000;
            final int hundred = 100;
            final int step = 10;
            int value;

            if (freq > maxFreq) {
                value = maxFreq;
            } else if (freq > hundred) {
                value = hundred;
            } else {
                value = step;
            }
            return value;
        }
    }
}
