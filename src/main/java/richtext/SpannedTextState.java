/*
 * Holds unstyled text reported as PLAIN. Converting to HTML uses the editor library's text
 * converter. Converting to SPANNED wraps the string in a SpannedString. Any other target uses the
 * base rule.
 */
package richtext;

import android.text.SpannedString;

import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.converter.ConverterTextToHtml;

import app.storage.CacheTarget;
import app.storage.CacheEntry;
import app.storage.ImageResult;

public final class SpannedTextState extends TextState {

    public SpannedTextState(CharSequence text) {
        super(ContentMode.PLAIN, text);
    }

    @Override
    public TextState convertTo(ContentMode target, RTMediaFactory<ImageResult, CacheEntry, CacheTarget> processor) {
        if (target instanceof ContentMode.EditMode) {
            return ConverterTextToHtml.convert(this);
        } else if (target instanceof ContentMode.SpannedMode) {
            return new PlainTextState(new SpannedString(getText()));
        } else {
            return super.convertTo(target, processor);
        }
    }

    @Override
    public String getText() {
        CharSequence superText = super.getText();
        // Null text becomes "", so callers and the SpannedString wrapper never see null.
        return superText != null ? superText.toString() : "";
    }
}
