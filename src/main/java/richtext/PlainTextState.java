/*
 * Marks styled text as SPANNED, so converting to that mode returns the state itself.
 */
package richtext;

import android.text.Spanned;

public class PlainTextState extends TextState {

    public PlainTextState(Spanned text) {
        super(ContentMode.SPANNED, text);
    }
}
