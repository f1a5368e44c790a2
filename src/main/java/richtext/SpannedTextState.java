package richtext;

import android.text.SpannedString;

import app.storage.h_2;

public final class SpannedTextState extends TextState {

    /**
     * Despite the class name, its mode is PLAIN, so convertTo(PLAIN) returns this.
     */
    public SpannedTextState(CharSequence text) {
        super(ContentMode.PLAIN, text);
    }

    @Override
    public TextState convertTo(ContentMode target, t4.b_2<v4.b_2, v4.a_2, h_2> processor) {
        if (target instanceof ContentMode.EditMode) {
            return w4.f_2.b(this);
        } else if (target instanceof ContentMode.SpannedMode) {
            // SPANNED output is a PlainTextState, whose mode is SPANNED, around a SpannedString of
            // the text.
            return new PlainTextState(new SpannedString(getText()));
        } else {
            return super.convertTo(target, processor);
        }
    }

    @Override
    public String getText() {
        CharSequence superText = super.getText();
        return superText != null ? superText.toString() : "";
    }
}
