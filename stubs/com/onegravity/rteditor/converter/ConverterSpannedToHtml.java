/*
 * Splits the text into lines, and readParagraphs gives each line a Paragraph holding its list kind
 * ("ol" wins over "ul"), its style attribute and where its text ends before the newline. toHtml
 * then walks these paragraphs in order, opening a list when the kind starts and closing it when
 * the next paragraph's kind differs. writeContent cuts each paragraph's text at span changes, so
 * every run gets its tags opened in TAG_ORDER and closed in reverse, with the text escaped between
 * them.
 */
package com.onegravity.rteditor.converter;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.fonts.TitledSource;
import app.spans.AbsoluteSizeValueSpan;
import app.spans.BackgroundColorValueSpan;
import app.spans.BoldSpanValue;
import app.spans.FontFamilySpan;
import app.spans.ForegroundColorValueSpan;
import app.spans.ItalicSpanValue;
import app.spans.StrikethroughValueSpan;
import app.spans.SubscriptValueSpan;
import app.spans.SuperscriptValueSpan;
import app.spans.UnderlineValueSpan;
import app.spans.UrlValueSpan;
import app.storage.CacheEntry;
import app.storage.CacheTarget;
import app.storage.ImageResult;
import app.text.LineIndex;
import app.text.LineSpan;
import app.text.ViewUtils;
import richtext.ContentMode;
import richtext.RichTextKey;
import richtext.TextList;

/*
 * Stand-in for ConverterSpannedToHtml of the 1gravity Android-RTEditor library, which is not
 * served by Maven Central. Writes the editor's text and the spans of app.spans as HTML that
 * browsers and android.text.Html show alike, and ConverterHtmlToSpanned reads back:
 * - a paragraph with alignment or indentation is a <div style="text-align:..;margin-left:..px">,
 *   bulleted and numbered paragraphs are <li> items of <ul> and <ol> lists, any other paragraph is
 *   its text followed by <br/>; an empty paragraph in a block holds a <br/>;
 * - bold <b>, italic <i>, underline <u>, strike-through <s>, <sup>, <sub>, links <a href>, fonts
 *   <font face>, and <span style> for colour, background colour and size;
 * - sizes and indentation are written in dp (CSS px), colours as #RRGGBB;
 * - spaces that HTML would fold are written as &nbsp;, characters beyond ASCII as &#N;.
 * An empty line at the end after a block is not written.
 */
public class ConverterSpannedToHtml {

    public TextList<ImageResult, CacheEntry, CacheTarget> convert(Spanned text, ContentMode.EditMode format) {
        return new TextList<>(format, toHtml(text));
    }

    private static final class Paragraph {
        LineSpan line;
        int contentEnd;
        String list;
        String style;

        boolean isBlock() {
            return list != null || !style.isEmpty();
        }

        boolean isEmpty() {
            return line.getStart() == contentEnd;
        }
    }

    static String toHtml(Spanned text) {
        List<Paragraph> paragraphs = readParagraphs(text);
        StringBuilder out = new StringBuilder();
        String openList = null;
        for (int i = 0; i < paragraphs.size(); i++) {
            Paragraph paragraph = paragraphs.get(i);
            if (openList != null && !openList.equals(paragraph.list)) {
                out.append("</").append(openList).append('>');
                openList = null;
            }
            if (paragraph.list != null && openList == null) {
                openList = paragraph.list;
                out.append('<').append(openList).append('>');
            }
            if (paragraph.isBlock()) {
                String tag = paragraph.list != null ? "li" : "div";
                out.append('<').append(tag).append(paragraph.style).append('>');
                if (paragraph.isEmpty()) {
                    out.append("<br/>");
                } else {
                    writeContent(out, text, paragraph.line.getStart(), paragraph.contentEnd);
                }
                out.append("</").append(tag).append('>');
            } else {
                writeContent(out, text, paragraph.line.getStart(), paragraph.contentEnd);
                // A block ends its line by itself, so a line before one needs a <br/> only when
                // the line is empty.
                boolean hasNext = i + 1 < paragraphs.size();
                if (hasNext && (!paragraphs.get(i + 1).isBlock() || paragraph.isEmpty())) {
                    out.append("<br/>");
                }
            }
        }
        if (openList != null) {
            out.append("</").append(openList).append('>');
        }
        return out.toString();
    }

    private static List<Paragraph> readParagraphs(Spanned text) {
        List<LineSpan> lines = new LineIndex(text).getLines();
        List<Paragraph> paragraphs = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            LineSpan line = lines.get(i);
            Paragraph paragraph = new Paragraph();
            paragraph.line = line;
            int end = line.getEnd();
            paragraph.contentEnd = end > line.getStart() && text.charAt(end - 1) == '\n' ? end - 1 : end;
            if (Boolean.TRUE.equals(RichTextKey.NUMBER.valueAt(text, line))) {
                paragraph.list = "ol";
            } else if (Boolean.TRUE.equals(RichTextKey.BULLET.valueAt(text, line))) {
                paragraph.list = "ul";
            }
            StringBuilder style = new StringBuilder();
            Layout.Alignment alignment = RichTextKey.ALIGNMENT.valueAt(text, line);
            if (alignment != null) {
                style.append("text-align:").append(alignment == Layout.Alignment.ALIGN_CENTER ? "center"
                        : alignment == Layout.Alignment.ALIGN_OPPOSITE ? "right" : "left").append(';');
            }
            Integer indent = RichTextKey.INDENT.valueAt(text, line);
            if (indent != null) {
                style.append("margin-left:").append(ViewUtils.pxToDp(indent)).append("px;");
            }
            paragraph.style = style.length() == 0 ? "" : " style=\"" + style + "\"";
            paragraphs.add(paragraph);
        }
        // A block ends its line by itself, so HTML has no way to show an empty line after it at
        // the end: that line is left out.
        int count = paragraphs.size();
        if (count > 1 && paragraphs.get(count - 1).isEmpty()
                && (paragraphs.get(count - 1).isBlock() || paragraphs.get(count - 2).isBlock())) {
            paragraphs.remove(count - 1);
        }
        return paragraphs;
    }

    /**
     * Writes the text from start to end in runs of equal formatting, each run with its own tags.
     */
    private static void writeContent(StringBuilder out, Spanned text, int start, int end) {
        int position = start;
        while (position < end) {
            int next = text.nextSpanTransition(position, end, CharacterStyle.class);
            List<String[]> tags = new ArrayList<>();
            for (int rank = 0; rank < TAG_ORDER.length; rank++) {
                for (Object span : text.getSpans(position, next, TAG_ORDER[rank])) {
                    int spanStart = text.getSpanStart(span);
                    int spanEnd = text.getSpanEnd(span);
                    if (spanStart < spanEnd && spanStart <= position && spanEnd >= next) {
                        tags.add(tagsOf(span));
                    }
                }
            }
            for (String[] tag : tags) {
                out.append(tag[0]);
            }
            escape(out, text, start, position, next);
            for (int i = tags.size() - 1; i >= 0; i--) {
                out.append(tags.get(i)[1]);
            }
            position = next;
        }
    }

    private static final Class<?>[] TAG_ORDER = {
            UrlValueSpan.class, FontFamilySpan.class, AbsoluteSizeValueSpan.class, ForegroundColorValueSpan.class,
            BackgroundColorValueSpan.class, BoldSpanValue.class, ItalicSpanValue.class, UnderlineValueSpan.class,
            StrikethroughValueSpan.class, SuperscriptValueSpan.class, SubscriptValueSpan.class
    };

    private static String[] tagsOf(Object span) {
        if (span instanceof UrlValueSpan) {
            return new String[]{"<a href=\"" + escapeAttribute(((UrlValueSpan) span).getValue()) + "\">", "</a>"};
        }
        if (span instanceof FontFamilySpan) {
            TitledSource font = ((FontFamilySpan) span).getValue();
            return new String[]{"<font face=\"" + escapeAttribute(font.getFontName()) + "\">", "</font>"};
        }
        if (span instanceof AbsoluteSizeValueSpan) {
            int size = ViewUtils.pxToDp(((AbsoluteSizeValueSpan) span).getValue());
            return new String[]{"<span style=\"font-size:" + size + "px;\">", "</span>"};
        }
        if (span instanceof ForegroundColorValueSpan) {
            return new String[]{"<span style=\"color:" + color(((ForegroundColorValueSpan) span).getValue()) + ";\">", "</span>"};
        }
        if (span instanceof BackgroundColorValueSpan) {
            return new String[]{"<span style=\"background-color:" + color(((BackgroundColorValueSpan) span).getValue())
                    + ";\">", "</span>"};
        }
        String tag = span instanceof BoldSpanValue ? "b"
                : span instanceof ItalicSpanValue ? "i"
                : span instanceof UnderlineValueSpan ? "u"
                : span instanceof StrikethroughValueSpan ? "s"
                : span instanceof SuperscriptValueSpan ? "sup" : "sub";
        return new String[]{"<" + tag + ">", "</" + tag + ">"};
    }

    private static String color(int color) {
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }

    private static String escapeAttribute(String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    /**
     * Escapes the characters from start to end of a paragraph that begins at paragraphStart.
     */
    private static void escape(StringBuilder out, Spanned text, int paragraphStart, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c == ' ') {
                // HTML folds a run of spaces into one and drops one at the start of a line.
                boolean folded = i == paragraphStart || text.charAt(i - 1) == ' ';
                out.append(folded ? "&nbsp;" : " ");
            } else if (c < ' ' || c > '~') {
                int codePoint = Character.codePointAt(text, i);
                out.append("&#").append(codePoint).append(';');
                i += Character.charCount(codePoint) - 1;
            } else {
                out.append(c);
            }
        }
    }
}
