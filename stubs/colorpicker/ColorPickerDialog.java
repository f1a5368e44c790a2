package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/*
 * Stand-in for ColorPickerDialog of the colour picker library that the 1gravity Android-RTEditor
 * library uses (not served by Maven Central), under the name the app imports. A dialog with a
 * swatch of the colour, its hex value and one slider per channel (red, green, blue and, when
 * asked for, alpha); OK hands the colour to the listener attached to the picker's id.
 */
public class ColorPickerDialog {

    private static int lastId;

    private final Context context;
    private final boolean useAlpha;
    private final int id;
    private final int[] channels = new int[4];
    private AlertDialog dialog;
    private View swatch;
    private TextView hexView;

    public ColorPickerDialog(Context context, int initialColor, boolean useAlpha) {
        this.context = context;
        this.useAlpha = useAlpha;
        synchronized (ColorPickerDialog.class) {
            id = ++lastId;
        }
        channels[0] = Color.red(initialColor);
        channels[1] = Color.green(initialColor);
        channels[2] = Color.blue(initialColor);
        channels[3] = useAlpha ? Color.alpha(initialColor) : 255;
    }

    /**
     * Shows the picker and returns its id, the key to attach its listener under.
     */
    public int pickColor() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        layout.setPadding(padding, padding, padding, 0);

        swatch = new View(context);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        hexView = new TextView(context);
        hexView.setPadding(0, dp(8), 0, dp(8));
        layout.addView(hexView);

        String[] labels = {"R", "G", "B", "A"};
        for (int channel = 0; channel < (useAlpha ? 4 : 3); channel++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView label = new TextView(context);
            label.setText(labels[channel]);
            label.setMinWidth(dp(24));
            row.addView(label);
            SeekBar slider = new SeekBar(context);
            slider.setMax(255);
            slider.setProgress(channels[channel]);
            slider.setTag(labels[channel]);
            final int index = channel;
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    channels[index] = progress;
                    showColor();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            row.addView(slider, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(row);
        }
        showColor();

        final boolean[] picked = {false};
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    picked[0] = true;
                    ColorPickerListener listener = ColorPickers.detach(id);
                    if (listener != null) {
                        listener.onColorSelected(getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(d -> {
            if (!picked[0]) {
                ColorPickerListener listener = ColorPickers.detach(id);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.show();
        return id;
    }

    /**
     * The colour the sliders show.
     */
    public int getColor() {
        return Color.argb(channels[3], channels[0], channels[1], channels[2]);
    }

    private void showColor() {
        int color = getColor();
        swatch.setBackgroundColor(color);
        hexView.setText(useAlpha ? String.format(Locale.US, "#%08X", color)
                : String.format(Locale.US, "#%06X", color & 0xFFFFFF));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
