package colorpicker;

import android.util.SparseArray;

/*
 * Stand-in for the listener registry of the colour picker library that the 1gravity
 * Android-RTEditor library uses (not served by Maven Central), under the name the app imports. An
 * open picker is known by the id ColorPickerDialog.pickColor() returns; the listener attached to
 * that id hears its result, so a new listener can be attached to a picker that is already open.
 */
public final class ColorPickers {

    private static final SparseArray<ColorPickerListener> listeners = new SparseArray<>();

    private ColorPickers() {
    }

    /**
     * Attaches the listener to the picker with this id; a null listener detaches the one there.
     */
    public static synchronized void attach(int pickerId, ColorPickerListener listener) {
        if (listener == null) {
            listeners.remove(pickerId);
        } else {
            listeners.put(pickerId, listener);
        }
    }

    /**
     * Takes the listener of the picker away, for the picker's one result.
     */
    static synchronized ColorPickerListener detach(int pickerId) {
        ColorPickerListener listener = listeners.get(pickerId);
        listeners.remove(pickerId);
        return listener;
    }
}
