/*
 * Collects up to three text lines with their paints when built, then on draw sizes a box to the
 * widest line and the stacked line heights, anchors it half an inch (36 points) in from the page's
 * right and bottom edges, frames it and writes the lines from top to bottom. The lines and paints
 * lists are parallel: index i of one always belongs to index i of the other.
 */
package decor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.HasName;

import java.util.ArrayList;

import app.paint.StrokePaint;
import app.paint.TextStylePaint;
import io.realm.RealmObject;

/**
 * The title block in the lower right corner of a printed page: the name of the design or project,
 * the page title and an optional subtitle, in a framed box. Sizes are in page points (72 per inch).
 */
public class TitleBlock {
    private static final float MARGIN = 36f;
    private static final float PADDING = 8f;
    private static final float LINE_GAP = 4f;

    private final Canvas canvas;
    private final ArrayList<String> lines = new ArrayList<>();
    private final ArrayList<Paint> paints = new ArrayList<>();

    public TitleBlock(Canvas page, RealmObject model, String title, String subtitle) {
        this.canvas = page;
        if (model instanceof HasName) {
            add(((HasName) model).getName(), TextStylePaint.TextSizes.large);
        }
        add(title, TextStylePaint.TextSizes.body);
        add(subtitle, TextStylePaint.TextSizes.caption);
    }

    /**
     * Null or empty text adds nothing, so a missing name or subtitle leaves no gap line.
     */
    private void add(String text, app.paint.StrokeSpec size) {
        if (text == null || text.isEmpty()) {
            return;
        }
        lines.add(text);
        paints.add(TextStylePaint.createBlack(true, size, Paint.Align.LEFT));
    }

    /**
     * Height sums each text size plus a 4-point gap between lines; with sizes of, say, 18, 12 and
     * 9 it is 18+4+12+4+9 = 47, and the box adds 8 points of padding on each side, 63 in all.
     */
    public void draw() {
        if (lines.isEmpty()) {
            return;
        }
        float width = 0;
        float height = 0;
        for (int i = 0; i < lines.size(); i++) {
            Paint paint = paints.get(i);
            width = Math.max(width, paint.measureText(lines.get(i)));
            height += paint.getTextSize() + (i > 0 ? LINE_GAP : 0);
        }
        float right = canvas.getWidth() - MARGIN;
        float bottom = canvas.getHeight() - MARGIN;
        RectF box = new RectF(right - width - 2 * PADDING, bottom - height - 2 * PADDING, right, bottom);

        canvas.drawRect(box, StrokePaint.createSized(true, R.color.black, StrokePaint.StrokeWidths.thin));

        float baseline = box.top + PADDING;
        for (int i = 0; i < lines.size(); i++) {
            Paint paint = paints.get(i);
            baseline += paint.getTextSize() + (i > 0 ? LINE_GAP : 0);
            // The text size is close to the cap height plus descent; lift the baseline by the
            // descent so the last line stays inside the box.
            canvas.drawText(lines.get(i), box.left + PADDING, baseline - paint.descent(), paint);
        }
    }
}
