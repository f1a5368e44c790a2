package richtext;

import java.util.ArrayList;
import java.util.List;

import app.storage.h_2;

public class TextList<I extends v4.b_2, A extends v4.a_2, V extends h_2> extends TextState {

    private List<I> items;

    public TextList(ContentMode.EditMode editMode, CharSequence text) {
        this(editMode, text, new ArrayList<>());
    }

    /**
     * items is kept as given, not copied. The shorter constructor supplies a new empty ArrayList.
     */
    public TextList(ContentMode.EditMode editMode, CharSequence text, List<I> items) {
        super(editMode, text);
        this.items = items;
    }

    @Override
    public TextState convertTo(ContentMode target, t4.b_2<v4.b_2, v4.a_2, h_2> processor) {
        if (target instanceof ContentMode.PlainMode) {
            return w4.c_2.a(this);
        } else if (target instanceof ContentMode.SpannedMode) {
            return new w4.b_2().b(this, processor);
        } else {
            return super.convertTo(target, processor);
        }
    }

    /**
     * Never returns null: a null text becomes the empty string.
     */
    @Override
    public String getText() {
        CharSequence superText = super.getText();
        return superText != null ? superText.toString() : "";
    }
}
