/*
 * Lays out a three-column table from a fixed top position, asking FretMath for each fret's
 * distance from the nut at the given scale and UnitConverter for the text. drawLabels draws one
 * table from the treble scale; DualScaleDrawer reuses drawTable and getTableWidth to draw two. The
 * fields are package-visible for that subclass.
 */
package drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.Fretboard;

import app.design.ui.UnitConverter;
import app.fretboard.FretMath;
import app.paint.TextStylePaint;
import painting.TextPainter;

/**
 * Writes the fret table of a single-scale fretboard beside its picture on a printed page: the
 * scale length, then for each fret its number, its distance from the nut and its spacing from the
 * previous fret, in the design's units. Positions are in page points.
 */
public class SingleScaleDrawer extends TextPainter {
    /**
     * In page points: MARGIN is half an inch, each row is 12 points tall and each column 64 wide.
     */
    static final float MARGIN = 36f;
    static final float LINE_HEIGHT = 12f;
    static final float COLUMN_WIDTH = 64f;

    final Context context;
    final Design design;
    final Fretboard fretboard;
    final UnitConverter units;

    public SingleScaleDrawer(Context context, Canvas pageCanvas, Design design) {
        super(pageCanvas, R.color.black, TextStylePaint.TextSizes.body);
        this.context = context;
        this.design = design;
        this.fretboard = design.getFretboard();
        this.units = new UnitConverter(design.isMetric());
    }

    /**
     * Page points per inch.
     */
    @Override
    public float getUnitSize() {
        return 72f;
    }

    @Override
    public void drawLabels() {
        drawTable(MARGIN, context.getString(R.string.fret_board_values), fretboard.getTrebleScale());
    }

    /**
     * The width of one table, for placing it against the right edge.
     */
    float getTableWidth() {
        return 3 * COLUMN_WIDTH;
    }

    /**
     * Rows are placed by y: title at 72, scale at 84, header 18 lower at 102, then fret 1 at 114,
     * fret 2 at 126 and so on, 12 points apart; the columns start at left, left + 64 and left +
     * 128. A fret count of zero leaves only the header.
     */
    void drawTable(float left, String title, float scale) {
        Canvas canvas = getCanvas();
        Paint paint = getTextPaint();
        float y = 2 * MARGIN;

        canvas.drawText(title, left, y, paint);
        y += LINE_HEIGHT;
        canvas.drawText(units.formatWithUnit(scale), left, y, paint);
        y += 1.5f * LINE_HEIGHT;

        drawRow(left, y, context.getString(R.string.header_fret), context.getString(R.string.header_offset),
                context.getString(R.string.header_delta));
        // Starts at the nut, so fret 1's spacing equals its distance.
        float previous = 0;
        for (int fret = 1; fret <= fretboard.getFretCount(); fret++) {
            y += LINE_HEIGHT;
            float distance = FretMath.fretDistance(fret, scale);
            drawRow(left, y, String.valueOf(fret), units.formatValue(distance),
                    units.formatValue(distance - previous));
            previous = distance;
        }
    }

    private void drawRow(float left, float y, String number, String distance, String spacing) {
        Canvas canvas = getCanvas();
        Paint paint = getTextPaint();
        canvas.drawText(number, left, y, paint);
        canvas.drawText(distance, left + COLUMN_WIDTH, y, paint);
        canvas.drawText(spacing, left + 2 * COLUMN_WIDTH, y, paint);
    }
}
