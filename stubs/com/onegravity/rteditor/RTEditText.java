package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.onegravity.rteditor.api.RTMediaFactory;

import java.util.ArrayDeque;

import app.spans.ValueHolder;
import app.storage.CacheEntry;
import app.storage.CacheTarget;
import app.storage.ImageResult;
import app.text.TextRange;
import richtext.ContentMode;
import richtext.EditTextState;
import richtext.RichTextKey;
import richtext.SpannedTextState;
import richtext.TextList;
import richtext.TextState;

/*
 * Stand-in for RTEditText of the 1gravity Android-RTEditor library, which is not served by Maven
 * Central. An EditText whose text carries the spans of app.spans: it loads and gives back its text
 * as HTML through the richtext conversions, applies the effects RTManager hands it to the selection,
 * and undoes and redoes changes of text and formatting.
 */
public class RTEditText extends EditText {

    /**
     * What RTManager hears from the editors registered with it.
     */
    interface EditorListener {
        void onSelectionChanged(RTEditText editor, int start, int end);

        void onTextChanged(RTEditText editor);

        void onFocusChanged(RTEditText editor, boolean focused);
    }

    private static final int MAX_HISTORY = 100;

    private final ArrayDeque<Snapshot> undoStack = new ArrayDeque<>();
    private final ArrayDeque<Snapshot> redoStack = new ArrayDeque<>();

    private EditorListener listener;
    private RTMediaFactory<ImageResult, CacheEntry, CacheTarget> mediaFactory;
    private boolean useRichText = true;
    private boolean ignoreChanges;
    /**
     * Where the word being typed ends; typing on there adds to the last undo step instead of
     * starting a new one.
     */
    private int typingEnd = -1;

    public RTEditText(Context context) {
        this(context, null);
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(watcher);
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(watcher);
    }

    void register(EditorListener listener, RTMediaFactory<ImageResult, CacheEntry, CacheTarget> mediaFactory,
                  boolean useRichText) {
        this.listener = listener;
        this.mediaFactory = mediaFactory;
        this.useRichText = useRichText;
    }

    void unregister() {
        listener = null;
        mediaFactory = null;
    }

    /**
     * Replaces the text with the given content: HTML when useRTFormatting is set, plain text
     * otherwise. The undo history starts anew.
     */
    public void setRichTextEditing(boolean useRTFormatting, String content) {
        useRichText = useRTFormatting;
        TextState source = useRTFormatting
                ? new TextList<ImageResult, CacheEntry, CacheTarget>(ContentMode.EDIT, content)
                : new SpannedTextState(content);
        CharSequence text = source.convertTo(ContentMode.SPANNED, mediaFactory).getText();
        ignoreChanges = true;
        setText(text);
        ignoreChanges = false;
        undoStack.clear();
        redoStack.clear();
        typingEnd = -1;
        notifyTextChanged();
    }

    /**
     * The text in the given format: ContentMode.HTML (EDIT), PLAIN or SPANNED.
     */
    public String getText(ContentMode format) {
        return new EditTextState(this).convertTo(format, mediaFactory).getText().toString();
    }

    <V> void applyEffect(RichTextKey<V> effect, V value) {
        pushUndo(snapshot());
        typingEnd = -1;
        effect.applyToSelection(getText(), new TextRange(this), value);
        notifyTextChanged();
    }

    <V> V getEffectValue(RichTextKey<V> effect) {
        return effect.valueAt(getText(), new TextRange(this));
    }

    boolean undo() {
        if (undoStack.isEmpty()) {
            return false;
        }
        redoStack.push(snapshot());
        restore(undoStack.pop());
        return true;
    }

    boolean redo() {
        if (redoStack.isEmpty()) {
            return false;
        }
        undoStack.push(snapshot());
        restore(redoStack.pop());
        return true;
    }

    private void pushUndo(Snapshot snapshot) {
        undoStack.push(snapshot);
        if (undoStack.size() > MAX_HISTORY) {
            undoStack.removeLast();
        }
        redoStack.clear();
    }

    /**
     * The text with the formatting spans only (no selection, composing or spell checker spans).
     */
    private Snapshot snapshot() {
        Editable text = getText();
        SpannableStringBuilder copy = new SpannableStringBuilder(text.toString());
        for (ValueHolder<?> span : text.getSpans(0, text.length(), ValueHolder.class)) {
            copy.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
        }
        return new Snapshot(copy, getSelectionStart(), getSelectionEnd());
    }

    private void restore(Snapshot snapshot) {
        ignoreChanges = true;
        setText(snapshot.text);
        ignoreChanges = false;
        int length = length();
        setSelection(Math.max(0, Math.min(snapshot.selStart, length)), Math.max(0, Math.min(snapshot.selEnd, length)));
        typingEnd = -1;
        notifyTextChanged();
    }

    private void notifyTextChanged() {
        if (listener != null) {
            listener.onTextChanged(this);
        }
    }

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ignoreChanges) {
                return;
            }
            boolean typingOn = count == 0 && after == 1 && start == typingEnd;
            if (!typingOn) {
                pushUndo(snapshot());
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ignoreChanges) {
                return;
            }
            // A typed space or line break closes the undo step of the word before it.
            boolean typed = before == 0 && count == 1 && !Character.isWhitespace(s.charAt(start));
            typingEnd = typed ? start + 1 : -1;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ignoreChanges) {
                return;
            }
            if (useRichText) {
                RichTextKey.cleanupParagraphs(RTEditText.this);
            }
            notifyTextChanged();
        }
    };

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Called from the TextView constructor too, before the fields are set.
        if (selStart != typingEnd || selEnd != typingEnd) {
            typingEnd = -1;
        }
        if (listener != null) {
            listener.onSelectionChanged(this, selStart, selEnd);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (listener != null) {
            listener.onFocusChanged(this, focused);
        }
    }

    /**
     * The formatting is kept as HTML: the EditText's own state keeps only the platform's spans.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        String content = useRichText ? getText(ContentMode.HTML) : getText().toString();
        return new SavedState(superState, content, useRichText, getSelectionStart(), getSelectionEnd());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setRichTextEditing(savedState.richText, savedState.content);
        int length = length();
        setSelection(Math.min(savedState.selStart, length), Math.min(savedState.selEnd, length));
    }

    private static final class Snapshot {
        final SpannableStringBuilder text;
        final int selStart;
        final int selEnd;

        Snapshot(SpannableStringBuilder text, int selStart, int selEnd) {
            this.text = text;
            this.selStart = selStart;
            this.selEnd = selEnd;
        }
    }

    static class SavedState extends View.BaseSavedState {
        final String content;
        final boolean richText;
        final int selStart;
        final int selEnd;

        SavedState(Parcelable superState, String content, boolean richText, int selStart, int selEnd) {
            super(superState);
            this.content = content;
            this.richText = richText;
            this.selStart = selStart;
            this.selEnd = selEnd;
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            content = in.readString();
            richText = in.readInt() != 0;
            selStart = in.readInt();
            selEnd = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(content);
            out.writeInt(richText ? 1 : 0);
            out.writeInt(selStart);
            out.writeInt(selEnd);
        }

        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in, null);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
