package richtext;

import android.view.inputmethod.BaseInputConnection;

import com.onegravity.rteditor.RTEditText;

import app.storage.h_2;

/**
 * Represents text from an RTEditText object in some conversion pipeline
 */
public final class EditTextState extends PlainTextState {
    private RTEditText editText;

    public EditTextState(RTEditText editText) {
        super(editText.getText());
        this.editText = editText;
    }

    /**
     * Removes composing spans from the editor's text.
     */
    private void clearComposingSpans() {
        BaseInputConnection.removeComposingSpans(this.editText.getText());
        z4.j_2.b(this.editText);
    }

    /**
     * Composing spans are stripped first so that in-progress input-method text is not carried into
     * the converted result.
     */
    @Override
    public TextState convertTo(ContentMode target, t4.b_2<v4.b_2, v4.a_2, h_2> processor) {
        if (target instanceof ContentMode.EditMode) {
            clearComposingSpans();
            return new w4.e_2().c(this.editText.getText(), (ContentMode.EditMode) target);
        } else if (target instanceof ContentMode.PlainMode) {
            // Plain output goes through an EDIT conversion first, then PLAIN, and is rewrapped as
            // SpannedTextState.
            clearComposingSpans();
            return new SpannedTextState(new w4.e_2().c(this.editText.getText(), ContentMode.EDIT).convertTo(ContentMode.PLAIN, processor).getText());
        } else {
            // Other targets fall back to TextState. SPANNED returns this, and anything else
            // throws.
            return super.convertTo(target, processor);
        }
    }
}
