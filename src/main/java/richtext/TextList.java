/*
 * Holds HTML text in the EditMode given to its constructor, together with a list of image results.
 * It converts to plain text or to spanned text through the editor library's HTML converters. The
 * spanned path passes the media factory along, and other targets use the base rule.
 */
package richtext;

import java.util.ArrayList;
import java.util.List;

import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.converter.ConverterHtmlToSpanned;
import com.onegravity.rteditor.converter.ConverterHtmlToText;

import app.storage.CacheTarget;
import app.storage.CacheEntry;
import app.storage.ImageResult;

public class TextList<I extends ImageResult, A extends CacheEntry, V extends CacheTarget> extends TextState {

    private List<I> items;

    public TextList(ContentMode.EditMode editMode, CharSequence text) {
        // Starts with a new, empty, mutable list.
        this(editMode, text, new ArrayList<>());
    }

    public TextList(ContentMode.EditMode editMode, CharSequence text, List<I> items) {
        super(editMode, text);
        this.items = items;
    }

    @Override
    public TextState convertTo(ContentMode target, RTMediaFactory<ImageResult, CacheEntry, CacheTarget> processor) {
        if (target instanceof ContentMode.PlainMode) {
            return ConverterHtmlToText.convert(this);
        } else if (target instanceof ContentMode.SpannedMode) {
            return new ConverterHtmlToSpanned().convert(this, processor);
        } else {
            return super.convertTo(target, processor);
        }
    }

    @Override
    public String getText() {
        CharSequence superText = super.getText();
        // Null text becomes "" for callers.
        return superText != null ? superText.toString() : "";
    }
}
