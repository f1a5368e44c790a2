/*
 * Lets the live editor content join the conversion chain. Conversion to HTML strips composing
 * spans and tidies paragraphs first. Plain text is reached through HTML. Other targets use the
 * base rule for the SPANNED mode this state reports.
 */
package richtext;

import android.view.inputmethod.BaseInputConnection;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.converter.ConverterSpannedToHtml;

import app.storage.CacheTarget;
import app.storage.CacheEntry;
import app.storage.ImageResult;

/**
 * Represents text from an RTEditText object in some conversion pipeline
 */
public final class EditTextState extends PlainTextState {
    private RTEditText editText;

    public EditTextState(RTEditText editText) {
        // The base class keeps the text the editor returns now. The conversions below read the
        // editor again.
        super(editText.getText());
        this.editText = editText;
    }

    /**
     * Removes composing spans from the editor's text.
     */
    private void clearComposingSpans() {
        // Removes in-progress input method marks, so they do not reach the converted output.
        BaseInputConnection.removeComposingSpans(this.editText.getText());
        RichTextKey.cleanupParagraphs(this.editText);
    }

    @Override
    public TextState convertTo(ContentMode target, RTMediaFactory<ImageResult, CacheEntry, CacheTarget> processor) {
        // Accepts any EditMode, and HTML is the same object as EDIT.
        if (target instanceof ContentMode.EditMode) {
            clearComposingSpans();
            return new ConverterSpannedToHtml().convert(this.editText.getText(), (ContentMode.EditMode) target);
        } else if (target instanceof ContentMode.PlainMode) {
            clearComposingSpans();
            // Two steps: the spanned text becomes HTML, then plain text using the processor. The
            // resulting string is wrapped in a state that reports PLAIN.
            return new SpannedTextState(new ConverterSpannedToHtml().convert(this.editText.getText(), ContentMode.EDIT).convertTo(ContentMode.PLAIN, processor).getText());
        } else {
            // For SPANNED, the base class returns this. Any other mode throws.
            return super.convertTo(target, processor);
        }
    }
}
