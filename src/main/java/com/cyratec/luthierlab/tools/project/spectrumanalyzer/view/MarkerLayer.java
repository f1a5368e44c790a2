/*
 * Draws and edits the frequency marks of the active audio sample on the FFT spectrum view. While
 * the view is touched, drawCursor draws a cursor with its frequency and selects any mark near it.
 * selectAtTouch stores a new mark in Realm, deleteSelectedMark removes the selected one, and
 * drawMarks draws every stored mark. Screen x and frequency are converted both ways, either
 * linearly (one pixel per Hz past the left margin) or on a log10 scale between the analyzer's log
 * start and end. The selection lives in a SelectedFrequency, where 0 Hz means nothing is selected.
 */
package com.cyratec.luthierlab.tools.project.spectrumanalyzer.view;

import static java.lang.Math.abs;
import static java.lang.Math.log10;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.FrequencyMark;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;

import app.paint.StrokePaint;
import app.paint.TextStylePaint;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Locale;

import help.HelpActivity;

class MarkerLayer {
    private final HelpActivity activity;
    private final FftSpectrumView canvasView;
    private final Realm realm;
    private final SpectrumAnalyzer analyzer;
    private final Paint labelPaint;
    private final Paint selectedLabelPaint;
    private final Paint linePaint;
    /**
     * When true, black text and plain paints are used and the selected highlighting is off.
     */
    private final boolean preview;
    private final Paint selectedLinePaint;
    private final SelectedFrequency selection;

    MarkerLayer(HelpActivity activity, FftSpectrumView canvasView, boolean preview) {

        this.activity = activity;
        this.canvasView = canvasView;
        this.preview = preview;
        // Taken from the view so the marks follow the same analyzer object that the view draws.
        analyzer = canvasView.spectrumAnalyzer;
        selection = new SelectedFrequency();
        int textColor = preview ? R.color.black : R.color.white;
        realm = activity.getRealm();
        labelPaint = TextStylePaint.create(preview, textColor, TextStylePaint.TextSizes.title);
        selectedLabelPaint = TextStylePaint.create(preview, textColor, TextStylePaint.TextSizes.title);
        // Style value 1 equals Typeface.BOLD, so selected labels are drawn bold.
        int previewFontWeight = 1;

        selectedLabelPaint.setTypeface(Typeface.create(Typeface.DEFAULT,
                previewFontWeight));
        linePaint = StrokePaint.createSized(preview,
                R.color.colorFrequencyMark, StrokePaint.StrokeWidths.medium);
        selectedLinePaint = StrokePaint.createSized(preview,
                R.color.colorFrequencyMarkSelected, StrokePaint.StrokeWidths.thick);
    }

    private void drawLabel(Canvas canvas, float x, float y, float hz, boolean selected) {
        // The bold selected paints apply only on screen; a preview always uses the plain ones.
        Paint usePaint = !selected || preview ? labelPaint :
                selectedLabelPaint;

        canvas.drawText(String.format(Locale.US, "%6.1f Hz", hz), x, y, usePaint);
    }

    /**
     * Cycles the label height through three rows so labels of neighbouring marks don't overlap.
     * With a text size of 20 the step is 30, so marks 0, 1, 2 and 3 land at y 30, 60, 90 and 30.
     */
    private void drawStackedLabel(Canvas canvas, float x, int i, float hz, boolean selected) {
        float spacing = 1.5f;
        int step = (int) (labelPaint.getTextSize() * spacing);

        drawLabel(canvas, x, step + step * (i % 3), hz, selected);
    }

    /**
     * Runs from the top of the canvas down to the canvas height minus the density margin, which
     * leaves the bottom axis area clear.
     */
    private void drawMarkLine(Canvas canvas, float x, boolean selected) {
        Paint usePaint = !selected || preview ? linePaint : selectedLinePaint;
        float toolbarDepth = canvasView.getDensityMargin(canvas);

        canvas.drawLine(x, 0, x, canvas.getHeight() - toolbarDepth, usePaint);
    }

    /**
     * Removes the mark that equals the selected frequency; it must run inside a transaction.
     */
    private void removeMarkedFrequency(Realm r) {
        analyzer.getActiveAudioSample().deleteMarkedFrequency(selection.getFrequency()); // remove freq mark
    }

    private void addMarkedFrequency(float hz, Realm r) {
        analyzer.getActiveAudioSample().addMarkedFrequency(hz); // add freq mark
    }

    /**
     * Linear scale: x minus the left margin, so x 150 with a margin of 50 gives 100 Hz. Log scale:
     * the position across the plot is mapped onto the log range. With a start of 20 and an end of
     * 20000, a point halfway gives log 2.801, which is about 632 Hz.
     */
    private float toFrequency(float width, int x) {
        float scaledDensity = canvasView.getScaledCanvasDensity();
        float action;

        if (analyzer.isLogScale()) {
            float minLogX = (float) log10(analyzer.getLogScaleStart());
            float maxLogX = (float) log10(analyzer.getLogScaleEnd());
            float logXRelative = ((float) x - scaledDensity) / (width - scaledDensity);
            float logX10 = logXRelative * (maxLogX - minLogX) + minLogX;
            action = (float) Math.pow(10f, logX10);
        } else {
            action = (float) x - scaledDensity;
        }
        return action;
    }

    /**
     * Clears the selection, then selects the first mark in list order that lies within range, and
     * shows the delete button only if one was found.
     */
    private void selectMarkNear(float hz) {
        clearSelection();  // prepare to search

        // find a marked frequency near hz
        if (analyzer.sampleListSize() > 0) {
            RealmList<FrequencyMark> markedFrequencies = analyzer.getActiveAudioSample().getMarkedFrequencies();

            for (FrequencyMark mark : markedFrequencies) {
                if (isNearSelection(mark.getFrequency(), hz)) {
                    selection.setFrequency(mark.getFrequency());
                    break;
                }
            }
        }
        canvasView.setDeleteVisibility(hasSelection());
    }

    /**
     * The allowed distance scales with the cursor frequency: a range preference of 0.05 at 400 Hz
     * allows ±20 Hz. A cursor at 0 Hz allows no distance, so it never matches.
     */
    private boolean isNearSelection(float markedFrequency, float hzCursor) {
        float maxDelta = activity.getPreferences().spectrumFftSelectRange.get() * hzCursor;
        float delta = abs(markedFrequency - hzCursor);

        return delta < maxDelta;
    }

    /**
     * Redraws the view so the removed mark disappears, then drops the selection and hides the
     * delete button.
     */
    void deleteSelectedMark() {
        if (hasSelection()) {
            realm.executeTransaction(r -> removeMarkedFrequency(r));
            canvasView.invalidate();
            clearSelection();
            canvasView.setDeleteVisibility(false);
        }
    }

    void clearSelection() {
        selection.clear();
    }

    /**
     * Inverse of toFrequency. On a linear scale it is the left margin plus the Hz value. On a log
     * scale it is the fraction of the log range times the plot width, so 632 Hz between 20 and
     * 20000 lands about halfway.
     */
    int frequencyToX(Canvas canvas, float frequency) {
        float left = canvasView.getScaledDensity(canvas);

        if (analyzer.isLogScale()) {
            float width = (float) canvas.getWidth() - left;
            float xScale = ((float) log10(analyzer.getLogScaleEnd()) -
                    (float) log10(analyzer.getLogScaleStart()));
            frequency = (((float) log10(frequency) -
                    (float) log10(analyzer.getLogScaleStart())) / xScale) *
                    width;
        }

        return (int) (left + frequency);
    }

    boolean hasSelection() {
        return selection.isSelected();
    }

    /**
     * Skips marks that map left of the plot, such as frequencies below the log start. Each mark's
     * label row comes from its index in the list, and the delete button is synced to the selection
     * at the end.
     */
    void drawMarks(Canvas canvas) {
        // draw any marked frequencies
        if (analyzer.sampleListSize() > 0) {
            RealmList<FrequencyMark> markedFrequencies =
                    analyzer.getActiveAudioSample().getMarkedFrequencies();

            for (FrequencyMark mark : markedFrequencies) {
                float x = (float) frequencyToX(canvas, mark.getFrequency());
                float left = canvasView.getScaledDensity(canvas);

                // dont show frequencies left of the plot
                if (x < left) {
                    continue;
                }
                float frequency = mark.getFrequency();
                boolean selected = selection.matchesFrequency(frequency);

                drawMarkLine(canvas, x, selected);
                drawStackedLabel(canvas, x, markedFrequencies.indexOf(mark), frequency, selected);
            }
        }
        canvasView.setDeleteVisibility(hasSelection());
    }

    /**
     * The cursor label sits at a fixed y of 220. Nothing is drawn for touches that map below the
     * log start or to negative Hz, such as touches in the left margin.
     */
    void drawCursor(Canvas canvas) {
        if (canvasView.isTouched()) {
            final float hzToCursorY = 220f;
            float x = canvasView.getEventX();
            float hzToCursorX = toFrequency(canvasView.getWidth(), (int) x);

            // don't allow negative values
            if (analyzer.isLogScale() && hzToCursorX < analyzer.getLogScaleStart()) {
                return;
            }
            if (hzToCursorX < 0) {
                return;
            }
            selectMarkNear(hzToCursorX);
            drawMarkLine(canvas, x, true);
            drawLabel(canvas, x, hzToCursorY, hzToCursorX, true);
        }
    }

    /**
     * Does nothing when the touch is near the current selection; otherwise it stores a new mark
     * and selects it. With nothing selected, the range is 0, so a mark is always added.
     */
    void selectAtTouch() {
        if (analyzer.sampleListSize() > 0) {
            float x = canvasView.getEventX();
            float hzToCursorX = toFrequency(canvasView.getWidth(), (int) x);

            // don't allow negative values
            if (analyzer.isLogScale() && hzToCursorX < analyzer.getLogScaleStart()) {
                clearSelection();
                return;
            }
            if (hzToCursorX < 0) {
                clearSelection();
                return;
            }
            // check if we're close enough to existing frequency to do nothing
            if (isNearSelection(hzToCursorX, selection.getFrequency())) {
                return;
            }
            realm.executeTransaction(r -> addMarkedFrequency(hzToCursorX, r));
            selection.setFrequency(hzToCursorX);
        }
    }

    /**
     * A frequency of 0 means no selection, so a mark at exactly 0 Hz can't be selected. The exact
     * float comparison in matchesFrequency matches because the stored value is copied from the
     * mark itself.
     */
    static class SelectedFrequency {
        private float frequency;

        void clear() {
            frequency = 0f;
        }

        float getFrequency() {
            return frequency;
        }

        boolean isSelected() {
            return frequency != 0f;
        }

        boolean matchesFrequency(float hz) {
            return hz == frequency;
        }

        void setFrequency(float hz) {
            frequency = hz;
        }
    }
}
