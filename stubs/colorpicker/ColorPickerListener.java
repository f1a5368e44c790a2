package colorpicker;

/*
 * Stand-in for the colour picker listener of the colour picker library that the 1gravity
 * Android-RTEditor library uses (not served by Maven Central), under the name the app imports.
 */
public interface ColorPickerListener {

    /**
     * The user picked this colour (opaque ARGB) and closed the picker with OK.
     */
    void onColorSelected(int color);

    /**
     * The picker closed without a colour.
     */
    void onCancel();
}
