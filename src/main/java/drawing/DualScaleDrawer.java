package drawing;

import android.content.Context;
import android.graphics.Canvas;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;

/**
 * Writes the fret tables of a dual-scale (fanned) fretboard beside its picture on a printed page:
 * the treble table on the left and the bass table on the right.
 */
public class DualScaleDrawer extends SingleScaleDrawer {

    public DualScaleDrawer(Context context, Canvas pageCanvas, Design design) {
        super(context, pageCanvas, design);
    }

    @Override
    public void drawLabels() {
        drawTable(MARGIN, context.getString(R.string.treble_values), fretboard.getTrebleScale());
        float right = getCanvas().getWidth() - MARGIN - getTableWidth();
        drawTable(right, context.getString(R.string.bass_values), fretboard.getBassScale());
    }
}
