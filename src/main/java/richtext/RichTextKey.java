/*
 * Each key wraps one span class from app.spans: CharacterKey edits spans over the selected range
 * and splits those that reach past it, while ParagraphKey reads one value per paragraph from the
 * LineIndex, changes the values of the touched paragraphs and writes every span of its class anew.
 * Every key adds itself to a static list when built, and the cleanup methods walk those lists
 * after an edit. ListKey ties bullets and numbers together, and the span flags decide which span
 * takes in typed text at an edge.
 */
package richtext;

import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;

import com.onegravity.rteditor.RTEditText;

import java.util.ArrayList;
import java.util.List;

import app.fonts.TitledSource;
import app.spans.BackgroundColorValueSpan;
import app.spans.BoldSpanValue;
import app.spans.BulletLeadingMarginSpan;
import app.spans.FlippableAlignmentSpan;
import app.spans.FontFamilySpan;
import app.spans.ForegroundColorValueSpan;
import app.spans.AbsoluteSizeValueSpan;
import app.spans.IndentLeadingMarginSpan;
import app.spans.ItalicSpanValue;
import app.spans.NumberLeadingMarginSpan;
import app.spans.StrikethroughValueSpan;
import app.spans.SubscriptValueSpan;
import app.spans.SuperscriptValueSpan;
import app.spans.UnderlineValueSpan;
import app.spans.ValueHolder;
import app.text.LineIndex;
import app.text.LineSpan;
import app.text.TextRange;
import app.text.ViewUtils;

/**
 * A formatting effect of the rich text editor, typed by its value. Character effects put one span
 * of app.spans on the selected text; paragraph effects keep one span on each paragraph the
 * selection touches, spanning the paragraph with its line break.
 */
public abstract class RichTextKey<V> {

    /**
     * Spanned flags hold the start point kind in bits 0xF0 and the end in 0x0F; for example
     * SPAN_EXCLUSIVE_INCLUSIVE is 0x22, so its start part 0x22 & 0xF0 = 0x20 is START_EXCLUSIVE
     * and its end part 0x22 & 0x0F = 0x02 is END_INCLUSIVE.
     */
    private static final int START_MASK = 0xF0;
    private static final int END_MASK = 0x0F;
    private static final int START_INCLUSIVE = Spanned.SPAN_INCLUSIVE_EXCLUSIVE & START_MASK;
    private static final int START_EXCLUSIVE = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE & START_MASK;
    private static final int END_INCLUSIVE = Spanned.SPAN_EXCLUSIVE_INCLUSIVE & END_MASK;
    private static final int END_EXCLUSIVE = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE & END_MASK;

    /**
     * These lists must be declared above the key constants: static fields are set up in order, and
     * each key's constructor adds itself here, which would fail on a list not yet created.
     */
    private static final List<CharacterKey<?>> characterKeys = new ArrayList<>();
    private static final List<ParagraphKey<?>> paragraphKeys = new ArrayList<>();

    /**
     * The on/off keys ignore the value given to their factory; applying false or null only removes
     * spans, by the default isOn.
     */
    public static final RichTextKey<Boolean> BOLD =
            new CharacterKey<>(BoldSpanValue.class, value -> new BoldSpanValue());
    public static final RichTextKey<Boolean> ITALIC =
            new CharacterKey<>(ItalicSpanValue.class, value -> new ItalicSpanValue());
    public static final RichTextKey<Boolean> UNDERLINE =
            new CharacterKey<>(UnderlineValueSpan.class, value -> new UnderlineValueSpan());
    public static final RichTextKey<Boolean> STRIKETHROUGH =
            new CharacterKey<>(StrikethroughValueSpan.class, value -> new StrikethroughValueSpan());
    public static final RichTextKey<Boolean> SUPERSCRIPT =
            new CharacterKey<>(SuperscriptValueSpan.class, value -> new SuperscriptValueSpan());
    public static final RichTextKey<Boolean> SUBSCRIPT =
            new CharacterKey<>(SubscriptValueSpan.class, value -> new SubscriptValueSpan());
    public static final RichTextKey<TitledSource> FONT =
            new CharacterKey<>(FontFamilySpan.class, FontFamilySpan::new);
    /**
     * The size is in pixels; zero or less takes the size away.
     */
    public static final RichTextKey<Integer> FONT_SIZE =
            new CharacterKey<Integer>(AbsoluteSizeValueSpan.class, AbsoluteSizeValueSpan::new) {
                // The default isOn counts any non-null value as on, so 0 would add a span; here 0
                // or a negative size only removes spans.
                @Override
                boolean isOn(Integer value) {
                    return value != null && value > 0;
                }
            };
    public static final RichTextKey<Integer> FONT_COLOR =
            new CharacterKey<>(ForegroundColorValueSpan.class, ForegroundColorValueSpan::new);
    public static final RichTextKey<Integer> BG_COLOR =
            new CharacterKey<>(BackgroundColorValueSpan.class, BackgroundColorValueSpan::new);

    /**
     * Uses the default newValue, so applying null takes the alignment away and any other value
     * replaces it.
     */
    public static final RichTextKey<Layout.Alignment> ALIGNMENT =
            new ParagraphKey<Layout.Alignment>(FlippableAlignmentSpan.class) {
                @Override
                Object createSpan(Spanned text, LineSpan paragraph, Layout.Alignment value, int number) {
                    // The span mirrors the alignment of a right-to-left paragraph, so "left" stays
                    // on the left side.
                    boolean rtl = ViewUtils.isRtlAt(text, paragraph.getStart(), paragraph.getEnd());
                    return new FlippableAlignmentSpan(value, rtl);
                }
            };
    public static final RichTextKey<Boolean> BULLET = new ListKey(BulletLeadingMarginSpan.class, false);
    public static final RichTextKey<Boolean> NUMBER = new ListKey(NumberLeadingMarginSpan.class, true);
    /**
     * The value applied is a step in pixels added to the indentation of each paragraph; the value
     * read is the whole indentation.
     */
    public static final RichTextKey<Integer> INDENT =
            new ParagraphKey<Integer>(IndentLeadingMarginSpan.class) {
                @Override
                Integer newValue(Integer oldValue, Integer step) {
                    // A null old value counts as no indent; for example 16 + 16 = 32, while 32 -
                    // 32 = 0 gives null and the paragraph's span is dropped.
                    int indent = (oldValue == null ? 0 : oldValue) + (step == null ? 0 : step);
                    return indent > 0 ? indent : null;
                }

                @Override
                Object createSpan(Spanned text, LineSpan paragraph, Integer value, int number) {
                    return new IndentLeadingMarginSpan(value, isEmpty(text, paragraph),
                            paragraph.isFirstLine(), paragraph.isLastLine());
                }
            };

    /**
     * Applies the effect with this value to the selected part of the text.
     */
    public abstract void applyToSelection(Spannable text, TextRange selection, V value);

    /**
     * The value of the effect at the selection, or null where the text doesn't have it. For a
     * caret this is the value that typed text gets.
     */
    public abstract V valueAt(Spanned text, TextRange selection);

    /**
     * Keeps the paragraph effects of the editor's text on whole paragraphs after an edit (a new
     * line break splits a paragraph's span, a removed one joins two paragraphs under the first one's
     * formatting), numbers the numbered paragraphs again, and drops character effects picked at a
     * caret the user has since left without typing.
     */
    public static void cleanupParagraphs(RTEditText editor) {
        // Paragraph spans are rewritten first; then every zero-length character span not at the
        // caret is removed, as an empty span left at a caret position the user moved away from
        // holds no text.
        Editable text = editor.getText();
        cleanupParagraphs(text);
        int caret = editor.getSelectionStart();
        for (CharacterKey<?> key : characterKeys) {
            for (Object span : text.getSpans(0, text.length(), key.spanClass)) {
                int start = text.getSpanStart(span);
                if (start == text.getSpanEnd(span) && start != caret) {
                    text.removeSpan(span);
                }
            }
        }
    }

    /**
     * Puts the paragraph effects of the text on whole paragraphs; see cleanupParagraphs(RTEditText).
     */
    public static void cleanupParagraphs(Spannable text) {
        // The paragraphs are indexed once and shared by all keys, since rewriting spans leaves the
        // text, and so the paragraph bounds, unchanged.
        List<LineSpan> paragraphs = new LineIndex(text).getLines();
        for (ParagraphKey<?> key : paragraphKeys) {
            key.rewrite(text, paragraphs);
        }
    }

    /**
     * A paragraph counts as empty when it has no characters or only its line break.
     */
    private static boolean isEmpty(Spanned text, LineSpan paragraph) {
        int start = paragraph.getStart();
        int end = paragraph.getEnd();
        return start == end || (end - start == 1 && text.charAt(start) == '\n');
    }

    interface SpanFactory<V> {
        Object create(V value);
    }

    /**
     * An effect on characters: one span per stretch of text, split where the effect is taken away
     * from a part of it.
     */
    static class CharacterKey<V> extends RichTextKey<V> {
        /**
         * Package-visible so cleanupParagraphs can look up this key's spans.
         */
        final Class<? extends ValueHolder<V>> spanClass;
        private final SpanFactory<V> factory;

        CharacterKey(Class<? extends ValueHolder<V>> spanClass, SpanFactory<V> factory) {
            this.spanClass = spanClass;
            this.factory = factory;
            characterKeys.add(this);
        }

        /**
         * Off is null or Boolean.FALSE; any other value, such as a colour or a font, is on.
         */
        boolean isOn(V value) {
            return value != null && !Boolean.FALSE.equals(value);
        }

        /**
         * Whether text typed at the caret would fall inside the span.
         */
        private static boolean isActiveAt(int start, int end, int flags, int caret) {
            // Matching the masked parts against the constants tells whether text typed at that
            // edge enters the span; for example a span over 2..5 with SPAN_EXCLUSIVE_INCLUSIVE is
            // active at caret 5 but not at caret 2, and at 3 in any case.
            boolean startInclusive = (flags & START_MASK) == START_INCLUSIVE;
            boolean endInclusive = (flags & END_MASK) == END_INCLUSIVE;
            // An empty span has one point for both edges, so either inclusive edge lets it take
            // typed text.
            if (start == end) {
                return start == caret && (startInclusive || endInclusive);
            }
            if (start < caret && caret < end) {
                return true;
            }
            return (end == caret && endInclusive) || (start == caret && startInclusive);
        }

        private boolean isAffected(Spanned text, Object span, TextRange selection) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (selection.isCollapsed()) {
                return isActiveAt(start, end, text.getSpanFlags(span), selection.getStart());
            }
            // Any overlap counts, and so does an empty span returned by getSpans in the range, so
            // it is removed and not left behind beside the new one.
            return (start < selection.getEnd() && end > selection.getStart()) || start == end;
        }

        @Override
        public void applyToSelection(Spannable text, TextRange selection, V value) {
            int start = selection.getStart();
            int end = selection.getEnd();
            // At a caret, applying the value already active there changes nothing; without this
            // check the span would be cut at the caret and a new empty span added.
            if (selection.isCollapsed() && isOn(value) && value.equals(valueAt(text, selection))) {
                return;
            }
            // With a selection 3..6 and a span 0..10, the span is removed and 0..3 and 6..10 are
            // put back with the old value; at a caret inside a span the same split leaves two
            // parts meeting at the caret.
            for (ValueHolder<V> span : text.getSpans(start, end, spanClass)) {
                if (!isAffected(text, span, selection)) {
                    continue;
                }
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                int flags = text.getSpanFlags(span);
                V oldValue = span.getValue();
                text.removeSpan(span);
                // The parts outside the selection keep the effect, but don't grow into the
                // selection when text is typed at its edge.
                if (spanStart < start) {
                    text.setSpan(factory.create(oldValue), spanStart, start, (flags & START_MASK) | END_EXCLUSIVE);
                }
                if (spanEnd > end) {
                    text.setSpan(factory.create(oldValue), end, spanEnd, START_EXCLUSIVE | (flags & END_MASK));
                }
            }
            // The new span grows at its end but not at its start, so text typed right after the
            // selection keeps the effect and text typed before it does not.
            if (isOn(value)) {
                // At a caret the empty span takes in the text typed next.
                text.setSpan(factory.create(value), start, end,
                        start == end ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        @Override
        public V valueAt(Spanned text, TextRange selection) {
            // Takes the value of the first span returned that is active at the caret or overlaps
            // the selection; spans that only touch the selection's edges don't count.
            for (ValueHolder<V> span : text.getSpans(selection.getStart(), selection.getEnd(), spanClass)) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                if (selection.isCollapsed() ? isActiveAt(start, end, text.getSpanFlags(span), selection.getStart())
                        : start < selection.getEnd() && end > selection.getStart()) {
                    return span.getValue();
                }
            }
            return null;
        }
    }

    /**
     * An effect on paragraphs. Each paragraph holds at most one span of the effect, from its start
     * to the start of the next paragraph; the last paragraph's span grows with typed text.
     */
    abstract static class ParagraphKey<V> extends RichTextKey<V> {
        final Class<? extends ValueHolder<V>> spanClass;

        ParagraphKey(Class<? extends ValueHolder<V>> spanClass) {
            this.spanClass = spanClass;
            paragraphKeys.add(this);
        }

        /**
         * number is the paragraph's place in its run of paragraphs with the effect, counting from
         * 1; only the numbered list's spans use it.
         */
        abstract Object createSpan(Spanned text, LineSpan paragraph, V value, int number);

        /**
         * Default for applying: the given value replaces the old one, and null or FALSE takes the
         * effect away.
         */
        V newValue(V oldValue, V value) {
            return value == null || Boolean.FALSE.equals(value) ? null : value;
        }

        /**
         * The value of the span that covers the paragraph; of several, the one starting first.
         */
        V read(Spanned text, LineSpan paragraph) {
            int start = paragraph.getStart();
            int end = paragraph.getEnd();
            ValueHolder<V> first = null;
            int firstStart = Integer.MAX_VALUE;
            for (ValueHolder<V> span : text.getSpans(start, end, spanClass)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                // A paragraph with text is covered by any overlap; an empty one, the last
                // paragraph after a final line break, by a span that reaches its position, such as
                // the zero-length span write puts there.
                boolean covers = start < end ? spanStart < end && spanEnd > start
                        : spanStart <= start && start <= spanEnd;
                if (covers && spanStart < firstStart) {
                    first = span;
                    firstStart = spanStart;
                }
            }
            return first == null ? null : first.getValue();
        }

        private List<V> readAll(Spanned text, List<LineSpan> paragraphs) {
            List<V> values = new ArrayList<>();
            for (LineSpan paragraph : paragraphs) {
                values.add(read(text, paragraph));
            }
            return values;
        }

        private void write(Spannable text, List<LineSpan> paragraphs, List<V> values) {
            // Every span of this class is removed first, so spans left over from an edit, such as
            // one split at a new line break, don't stay beside the new ones.
            for (Object span : text.getSpans(0, text.length(), spanClass)) {
                text.removeSpan(span);
            }
            int number = 0;
            for (int i = 0; i < paragraphs.size(); i++) {
                V value = values.get(i);
                // Numbering starts again after each paragraph without the effect.
                number = value == null ? 0 : number + 1;
                if (value == null) {
                    continue;
                }
                LineSpan paragraph = paragraphs.get(i);
                // Spans of inner paragraphs end after their line break and don't grow, so text
                // typed at a boundary stays with its own paragraph; the last paragraph's span
                // grows at its end, and when that paragraph is empty the span must be inclusive,
                // as Android rejects a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span.
                int flags = !paragraph.isLastLine() ? Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        : paragraph.getStart() == paragraph.getEnd() ? Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        : Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
                text.setSpan(createSpan(text, paragraph, value, number),
                        paragraph.getStart(), paragraph.getEnd(), flags);
            }
        }

        /**
         * Rewrites from the current spans: each paragraph gets the value of the earliest span
         * covering it, and every span is put back on whole paragraphs.
         */
        void rewrite(Spannable text, List<LineSpan> paragraphs) {
            write(text, paragraphs, readAll(text, paragraphs));
        }

        @Override
        public void applyToSelection(Spannable text, TextRange selection, V value) {
            // All paragraphs are read and written, not only the selected ones, so numbers after
            // the selection are counted again.
            List<LineSpan> paragraphs = new LineIndex(text).getLines();
            List<V> values = readAll(text, paragraphs);
            for (int i = 0; i < paragraphs.size(); i++) {
                if (paragraphs.get(i).overlaps(selection)) {
                    values.set(i, newValue(values.get(i), value));
                }
            }
            write(text, paragraphs, values);
        }

        /**
         * The value of the first paragraph the selection touches.
         */
        @Override
        public V valueAt(Spanned text, TextRange selection) {
            // The LineIndex is built anew on each call, so it matches the current text.
            for (LineSpan paragraph : new LineIndex(text).getLines()) {
                if (paragraph.overlaps(selection)) {
                    return read(text, paragraph);
                }
            }
            return null;
        }
    }

    /**
     * Bullets and numbers: a paragraph is in at most one of the two lists.
     */
    private static final class ListKey extends ParagraphKey<Boolean> {
        private final boolean numbered;

        ListKey(Class<? extends ValueHolder<Boolean>> spanClass, boolean numbered) {
            super(spanClass);
            this.numbered = numbered;
        }

        @Override
        public void applyToSelection(Spannable text, TextRange selection, Boolean value) {
            // Before turning this list on, the other list is turned off on the same selection, and
            // since each call writes all paragraphs of its class, the other list's numbers are
            // counted again.
            if (Boolean.TRUE.equals(value)) {
                (numbered ? BULLET : NUMBER).applyToSelection(text, selection, false);
            }
            super.applyToSelection(text, selection, value);
        }

        @Override
        Object createSpan(Spanned text, LineSpan paragraph, Boolean value, int number) {
            // The empty line after the last line break shows no bullet or number until something
            // is typed on it.
            boolean empty = isEmpty(text, paragraph);
            // Both kinds indent by the default text size.
            int margin = ViewUtils.getDefaultTextSize();
            return numbered
                    ? new NumberLeadingMarginSpan(number, margin, empty, paragraph.isFirstLine(), paragraph.isLastLine())
                    : new BulletLeadingMarginSpan(margin, empty, paragraph.isFirstLine(), paragraph.isLastLine());
        }
    }
}
