/*
 * Base for text tagged with a content mode. Subclasses handle the modes they can reach and pass
 * the rest here, where only the state's own mode succeeds.
 */
package richtext;

import com.onegravity.rteditor.api.RTMediaFactory;

import app.storage.CacheTarget;
import app.storage.CacheEntry;
import app.storage.ImageResult;

public abstract class TextState {

    private final ContentMode type;
    private final CharSequence text;

    public TextState(ContentMode type, CharSequence text) {
        this.type = type;
        this.text = text;
    }

    public TextState convertTo(ContentMode targetType, RTMediaFactory<ImageResult, CacheEntry, CacheTarget> processor) {
        // Compares identity, which works because ContentMode shares a single instance of each
        // mode.
        if (targetType == type) {
            return this;
        }

        // Example: a PlainTextState asked for EDIT reaches here and throws "Can't convert from
        // SpannedMode to EditMode".
        throw new UnsupportedOperationException(
                "Can't convert from " + type.getClass().getSimpleName() + " to " + targetType.getClass().getSimpleName()
        );
    }

    public ContentMode getType() {
        return type;
    }

    public CharSequence getText() {
        return text;
    }
}
