/*
 * Replaces the single table with two, one for the bass scale and one for the treble scale, placed
 * at the left margin and against the right margin.
 */
package drawing;

import android.content.Context;
import android.graphics.Canvas;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;

/**
 * Writes the fret tables of a dual-scale (fanned) fretboard beside its picture on a printed page,
 * each on its side of the picture: the bass side is on the left, or on the right for a left-handed
 * design, as the picture draws it.
 */
public class DualScaleDrawer extends SingleScaleDrawer {

    public DualScaleDrawer(Context context, Canvas pageCanvas, Design design) {
        super(context, pageCanvas, design);
    }

    @Override
    public void drawLabels() {
        // The right table starts one table width (192 points) plus the margin in from the right
        // edge; on a 612-point page that is 612 - 36 - 192 = 384.
        float right = getCanvas().getWidth() - MARGIN - getTableWidth();
        boolean bassOnLeft = !design.isLeftHanded();
        drawTable(bassOnLeft ? MARGIN : right, context.getString(R.string.bass_values), fretboard.getBassScale());
        drawTable(bassOnLeft ? right : MARGIN, context.getString(R.string.treble_values), fretboard.getTrebleScale());
    }
}
