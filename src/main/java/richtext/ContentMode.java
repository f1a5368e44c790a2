package richtext;

/**
 * The shared instances matter because TextState.convertTo matches modes by reference, while
 * subclasses dispatch with instanceof.
 */
public abstract class ContentMode {
    public static final PlainMode PLAIN = new PlainMode();
    public static final SpannedMode SPANNED = new SpannedMode();
    public static final EditMode EDIT = new EditMode();
    /**
     * The rich text editor's name for EDIT: its text as HTML.
     */
    public static final EditMode HTML = EDIT;

    public static class PlainMode extends ContentMode {
    }

    public static class EditMode extends ContentMode {
    }

    public static class SpannedMode extends ContentMode {
    }
}
