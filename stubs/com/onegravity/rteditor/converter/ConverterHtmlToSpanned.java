package com.onegravity.rteditor.converter;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.fonts.FontManager;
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
import app.text.TextRange;
import app.text.ViewUtils;
import richtext.PlainTextState;
import richtext.RichTextKey;
import richtext.TextList;

/*
 * Stand-in for ConverterHtmlToSpanned of the 1gravity Android-RTEditor library, which is not served
 * by Maven Central. Reads HTML into text with the spans of app.spans: everything
 * ConverterSpannedToHtml writes, and the common tags and inline styles of other HTML
 * (<p>, <div>, <h1>..<h6>, <blockquote>, <ul>/<ol>/<li>, <br>, <b>/<strong>, <i>/<em>, <u>,
 * <s>/<strike>/<del>, <sup>, <sub>, <a href>, <font color face>, style color, background-color,
 * font-size, font-family, font-weight, font-style, text-decoration, text-align, margin-left).
 * White space folds as in HTML; other tags are skipped, and so is the content of <head>, <style>
 * and <script>. Images are not read.
 */
public class ConverterHtmlToSpanned {

    /**
     * The media factory is ignored here, unlike the library's converter, which uses it to load the
     * images of img tags.
     */
    public PlainTextState convert(TextList<?, ?, ?> input, RTMediaFactory<ImageResult, CacheEntry, CacheTarget> mediaFactory) {
        return new PlainTextState(parse(input.getText()));
    }

    static SpannableStringBuilder parse(String html) {
        Parser parser = new Parser(html);
        parser.run();
        return parser.out;
    }

    private static final List<String> BLOCK_TAGS = java.util.Arrays.asList(
            "p", "div", "li", "ul", "ol", "blockquote", "h1", "h2", "h3", "h4", "h5", "h6", "pre", "center",
            "table", "tr", "section", "article", "header", "footer", "address", "dl", "dt", "dd", "hr");
    private static final List<String> SKIPPED_TAGS = java.util.Arrays.asList("head", "style", "script", "title");
    private static final List<String> EMPTY_TAGS = java.util.Arrays.asList(
            "br", "hr", "img", "meta", "link", "input", "col", "area", "base", "wbr");

    private static final Map<String, String> ENTITIES = new HashMap<>();

    static {
        ENTITIES.put("amp", "&");
        ENTITIES.put("lt", "<");
        ENTITIES.put("gt", ">");
        ENTITIES.put("quot", "\"");
        ENTITIES.put("apos", "'");
        // Written for spaces HTML would fold; they are plain spaces again.
        ENTITIES.put("nbsp", " ");
    }

    /**
     * An open element, with the position its content starts at (-1 until an inline element has
     * content) and the spans or paragraph effects it gives its content.
     */
    private static final class Element {
        final String name;
        final Map<String, String> attributes;
        final int depth;
        int start = -1;

        Element(String name, Map<String, String> attributes, int depth) {
            this.name = name;
            this.attributes = attributes;
            this.depth = depth;
        }
    }

    private static final class ParagraphEffect {
        final RichTextKey<Object> key;
        final Object value;
        final int start;
        final int end;
        final int depth;

        @SuppressWarnings("unchecked")
        ParagraphEffect(RichTextKey<?> key, Object value, int start, int end, int depth) {
            this.key = (RichTextKey<Object>) key;
            this.value = value;
            this.start = start;
            this.end = end;
            this.depth = depth;
        }
    }

    private static final class Parser {
        private final String html;
        private final SpannableStringBuilder out = new SpannableStringBuilder();
        private final List<Element> blocks = new ArrayList<>();
        private final List<Element> inlines = new ArrayList<>();
        private final List<Object[]> spans = new ArrayList<>();
        private final List<ParagraphEffect> paragraphEffects = new ArrayList<>();
        private int position;
        private int skipping;
        /**
         * A block has ended: the next text starts a new line.
         */
        private boolean pendingBreak;

        Parser(String html) {
            this.html = html;
        }

        void run() {
            while (position < html.length()) {
                int tagStart = html.indexOf('<', position);
                if (tagStart < 0) {
                    text(html.substring(position));
                    break;
                }
                if (tagStart > position) {
                    text(html.substring(position, tagStart));
                }
                position = tagStart;
                tag();
            }
            while (!inlines.isEmpty()) {
                closeInline(inlines.size() - 1);
            }
            while (!blocks.isEmpty()) {
                closeBlock(blocks.size() - 1);
            }
            for (Object[] span : spans) {
                out.setSpan(span[0], (Integer) span[1], (Integer) span[2], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // Outer blocks first, so that an inner list or alignment wins.
            Collections.sort(paragraphEffects, (a, b) -> a.depth - b.depth);
            for (ParagraphEffect effect : paragraphEffects) {
                effect.key.applyToSelection(out, new TextRange(effect.start, effect.end), effect.value);
            }
        }

        // ---------------------------------------------------------------------------------------
        // tags

        private void tag() {
            if (html.startsWith("<!--", position)) {
                int end = html.indexOf("-->", position + 4);
                position = end < 0 ? html.length() : end + 3;
                return;
            }
            int i = position + 1;
            boolean closing = i < html.length() && html.charAt(i) == '/';
            if (closing) {
                i++;
            }
            if (i >= html.length() || !(Character.isLetter(html.charAt(i)) || html.charAt(i) == '!' || html.charAt(i) == '?')) {
                // a lone '<' is text
                text("<");
                position++;
                return;
            }
            int nameStart = i;
            while (i < html.length() && (Character.isLetterOrDigit(html.charAt(i)) || html.charAt(i) == '!' || html.charAt(i) == '?')) {
                i++;
            }
            String name = html.substring(nameStart, i).toLowerCase(Locale.US);
            Map<String, String> attributes = new HashMap<>();
            boolean selfClosing = false;
            while (i < html.length() && html.charAt(i) != '>') {
                char c = html.charAt(i);
                if (c == '/') {
                    selfClosing = true;
                    i++;
                } else if (Character.isWhitespace(c)) {
                    i++;
                } else {
                    int attributeStart = i;
                    while (i < html.length() && "=>/".indexOf(html.charAt(i)) < 0 && !Character.isWhitespace(html.charAt(i))) {
                        i++;
                    }
                    String attribute = html.substring(attributeStart, i).toLowerCase(Locale.US);
                    while (i < html.length() && Character.isWhitespace(html.charAt(i))) {
                        i++;
                    }
                    String value = "";
                    if (i < html.length() && html.charAt(i) == '=') {
                        i++;
                        while (i < html.length() && Character.isWhitespace(html.charAt(i))) {
                            i++;
                        }
                        if (i < html.length() && (html.charAt(i) == '"' || html.charAt(i) == '\'')) {
                            char quote = html.charAt(i);
                            int end = html.indexOf(quote, i + 1);
                            end = end < 0 ? html.length() : end;
                            value = html.substring(i + 1, end);
                            i = Math.min(end + 1, html.length());
                        } else {
                            int valueStart = i;
                            while (i < html.length() && html.charAt(i) != '>' && !Character.isWhitespace(html.charAt(i))) {
                                i++;
                            }
                            value = html.substring(valueStart, i);
                        }
                    }
                    attributes.put(attribute, decode(value));
                }
            }
            position = Math.min(i + 1, html.length());
            if (name.startsWith("!") || name.startsWith("?")) {
                return;
            }
            if (SKIPPED_TAGS.contains(name)) {
                skipping = Math.max(0, skipping + (closing ? -1 : selfClosing ? 0 : 1));
                return;
            }
            if (skipping > 0) {
                return;
            }
            if (closing) {
                closeTag(name);
            } else {
                openTag(name, attributes, selfClosing || EMPTY_TAGS.contains(name));
            }
        }

        private void openTag(String name, Map<String, String> attributes, boolean empty) {
            if (name.equals("br")) {
                lineBreak();
                return;
            }
            boolean block = BLOCK_TAGS.contains(name);
            if (block) {
                startParagraph();
            }
            if (empty) {
                if (block) {
                    pendingBreak = true;
                }
                return;
            }
            Element element = new Element(name, attributes, blocks.size() + inlines.size());
            if (block) {
                element.start = out.length();
                blocks.add(element);
            } else {
                inlines.add(element);
            }
        }

        private void closeTag(String name) {
            for (int i = inlines.size() - 1; i >= 0; i--) {
                if (inlines.get(i).name.equals(name)) {
                    while (inlines.size() > i) {
                        closeInline(inlines.size() - 1);
                    }
                    return;
                }
            }
            for (int i = blocks.size() - 1; i >= 0; i--) {
                if (blocks.get(i).name.equals(name)) {
                    // inline elements left open inside the block end with it
                    while (!inlines.isEmpty()) {
                        closeInline(inlines.size() - 1);
                    }
                    while (blocks.size() > i) {
                        closeBlock(blocks.size() - 1);
                    }
                    return;
                }
            }
        }

        private void closeInline(int index) {
            Element element = inlines.remove(index);
            int end = out.length();
            if (element.start < 0 || element.start >= end) {
                return;
            }
            for (Object span : inlineSpans(element)) {
                spans.add(new Object[]{span, element.start, end});
            }
        }

        private void closeBlock(int index) {
            Element element = blocks.remove(index);
            int start = element.start;
            int end = out.length();
            pendingBreak = true;
            if (start >= end) {
                return;
            }
            String name = element.name;
            Map<String, String> style = parseStyle(element.attributes.get("style"));
            String align = style.containsKey("text-align") ? style.get("text-align") : element.attributes.get("align");
            if (name.equals("center")) {
                align = "center";
            }
            Layout.Alignment alignment = alignment(align);
            if (alignment != null) {
                addParagraphEffect(RichTextKey.ALIGNMENT, alignment, start, end, element.depth);
            }
            int indent = name.equals("blockquote") ? ViewUtils.getDefaultTextSize() : 0;
            Integer margin = size(style.get("margin-left"));
            if (margin != null) {
                indent += margin;
            }
            if ((name.equals("ul") || name.equals("ol")) && enclosingList() != null) {
                // a list inside a list item
                indent += ViewUtils.getDefaultTextSize();
            }
            if (indent > 0) {
                addParagraphEffect(RichTextKey.INDENT, indent, start, end, element.depth);
            }
            if (name.equals("li")) {
                Element list = enclosingList();
                boolean numbered = list != null && list.name.equals("ol");
                addParagraphEffect(numbered ? RichTextKey.NUMBER : RichTextKey.BULLET, true, start, end, element.depth);
            }
        }

        private Element enclosingList() {
            for (int i = blocks.size() - 1; i >= 0; i--) {
                String name = blocks.get(i).name;
                if (name.equals("ul") || name.equals("ol")) {
                    return blocks.get(i);
                }
            }
            return null;
        }

        private void addParagraphEffect(RichTextKey<?> key, Object value, int start, int end, int depth) {
            paragraphEffects.add(new ParagraphEffect(key, value, start, end, depth));
        }

        private List<Object> inlineSpans(Element element) {
            List<Object> result = new ArrayList<>();
            switch (element.name) {
                case "b":
                case "strong":
                    result.add(new BoldSpanValue());
                    break;
                case "i":
                case "em":
                case "cite":
                case "dfn":
                    result.add(new ItalicSpanValue());
                    break;
                case "u":
                case "ins":
                    result.add(new UnderlineValueSpan());
                    break;
                case "s":
                case "strike":
                case "del":
                    result.add(new StrikethroughValueSpan());
                    break;
                case "sup":
                    result.add(new SuperscriptValueSpan());
                    break;
                case "sub":
                    result.add(new SubscriptValueSpan());
                    break;
                case "a":
                    String href = element.attributes.get("href");
                    if (href != null) {
                        result.add(new UrlValueSpan(href));
                    }
                    break;
                case "font":
                    Integer color = color(element.attributes.get("color"));
                    if (color != null) {
                        result.add(new ForegroundColorValueSpan(color));
                    }
                    TitledSource font = font(element.attributes.get("face"));
                    if (font != null) {
                        result.add(new FontFamilySpan(font));
                    }
                    break;
                default:
                    break;
            }
            Map<String, String> style = parseStyle(element.attributes.get("style"));
            Integer color = color(style.get("color"));
            if (color != null) {
                result.add(new ForegroundColorValueSpan(color));
            }
            String background = style.containsKey("background-color") ? style.get("background-color") : style.get("background");
            Integer backgroundColor = color(background);
            if (backgroundColor != null) {
                result.add(new BackgroundColorValueSpan(backgroundColor));
            }
            Integer size = size(style.get("font-size"));
            if (size != null && size > 0) {
                result.add(new AbsoluteSizeValueSpan(size));
            }
            TitledSource font = font(style.get("font-family"));
            if (font != null) {
                result.add(new FontFamilySpan(font));
            }
            String weight = lowerCase(style.get("font-weight"));
            if (weight.equals("bold") || weight.equals("bolder") || (weight.matches("\\d{3}") && weight.compareTo("600") >= 0)) {
                result.add(new BoldSpanValue());
            }
            String fontStyle = lowerCase(style.get("font-style"));
            if (fontStyle.equals("italic") || fontStyle.equals("oblique")) {
                result.add(new ItalicSpanValue());
            }
            String decoration = lowerCase(style.get("text-decoration"));
            if (decoration.contains("underline")) {
                result.add(new UnderlineValueSpan());
            }
            if (decoration.contains("line-through")) {
                result.add(new StrikethroughValueSpan());
            }
            return result;
        }

        // ---------------------------------------------------------------------------------------
        // text

        private void startParagraph() {
            pendingBreak = false;
            int length = out.length();
            if (length > 0 && out.charAt(length - 1) != '\n') {
                out.append('\n');
            }
        }

        private void lineBreak() {
            if (skipping > 0) {
                return;
            }
            flushBreak();
            out.append('\n');
            markInlineStarts();
        }

        private void flushBreak() {
            if (pendingBreak) {
                startParagraph();
            }
        }

        private void markInlineStarts() {
            for (Element element : inlines) {
                if (element.start < 0) {
                    element.start = out.length();
                }
            }
        }

        private void append(CharSequence s) {
            flushBreak();
            markInlineStarts();
            out.append(s);
        }

        private void text(String raw) {
            if (skipping > 0) {
                return;
            }
            int i = 0;
            while (i < raw.length()) {
                char c = raw.charAt(i);
                if (c == '&') {
                    int semicolon = raw.indexOf(';', i);
                    String entity = semicolon > i && semicolon - i <= 10 ? entity(raw.substring(i + 1, semicolon)) : null;
                    if (entity != null) {
                        append(entity);
                        i = semicolon + 1;
                        continue;
                    }
                    append("&");
                } else if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f') {
                    // white space folds into one space, and none at the start of a line
                    int length = out.length();
                    boolean lineStart = pendingBreak || length == 0 || out.charAt(length - 1) == '\n';
                    if (!lineStart && out.charAt(length - 1) != ' ') {
                        append(" ");
                    }
                } else {
                    append(String.valueOf(c));
                }
                i++;
            }
        }

        private static String entity(String name) {
            if (name.startsWith("#")) {
                try {
                    int codePoint = name.startsWith("#x") || name.startsWith("#X")
                            ? Integer.parseInt(name.substring(2), 16) : Integer.parseInt(name.substring(1));
                    return new String(Character.toChars(codePoint));
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
            return ENTITIES.get(name.toLowerCase(Locale.US));
        }

        private static String decode(String value) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (i < value.length()) {
                char c = value.charAt(i);
                int semicolon = c == '&' ? value.indexOf(';', i) : -1;
                String entity = semicolon > i && semicolon - i <= 10 ? entity(value.substring(i + 1, semicolon)) : null;
                if (entity != null) {
                    sb.append(entity);
                    i = semicolon + 1;
                } else {
                    sb.append(c);
                    i++;
                }
            }
            return sb.toString();
        }

        // ---------------------------------------------------------------------------------------
        // attribute values

        private static Map<String, String> parseStyle(String style) {
            Map<String, String> result = new HashMap<>();
            if (style != null) {
                for (String declaration : style.split(";")) {
                    int colon = declaration.indexOf(':');
                    if (colon > 0) {
                        result.put(declaration.substring(0, colon).trim().toLowerCase(Locale.US),
                                declaration.substring(colon + 1).trim());
                    }
                }
            }
            return result;
        }

        private static String lowerCase(String value) {
            return value == null ? "" : value.trim().toLowerCase(Locale.US);
        }

        private static Layout.Alignment alignment(String align) {
            if (align == null) {
                return null;
            }
            switch (align.trim().toLowerCase(Locale.US)) {
                case "left":
                case "start":
                case "justify":
                    return Layout.Alignment.ALIGN_NORMAL;
                case "center":
                    return Layout.Alignment.ALIGN_CENTER;
                case "right":
                case "end":
                    return Layout.Alignment.ALIGN_OPPOSITE;
                default:
                    return null;
            }
        }

        /**
         * A CSS length in px (dp on the device) or pt, as device pixels.
         */
        private static Integer size(String value) {
            if (value == null) {
                return null;
            }
            value = lowerCase(value);
            try {
                if (value.endsWith("pt")) {
                    return ViewUtils.dpToPx(Math.round(Float.parseFloat(value.substring(0, value.length() - 2).trim()) * 4 / 3));
                }
                String number = value.endsWith("px") ? value.substring(0, value.length() - 2) : value;
                return ViewUtils.dpToPx(Math.round(Float.parseFloat(number.trim())));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        private static Integer color(String value) {
            if (value == null) {
                return null;
            }
            try {
                return Color.parseColor(value.trim()) | 0xFF000000;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        /**
         * The first family of the list that is one of the fonts the editor offers.
         */
        private static TitledSource font(String families) {
            if (families == null) {
                return null;
            }
            for (String family : families.split(",")) {
                String name = family.trim().replace("\"", "").replace("'", "");
                TitledSource font = FontManager.getFont(name);
                if (font == null) {
                    FontManager.getFonts(RTApi.getApplicationContext());
                    font = FontManager.getFont(name);
                }
                if (font != null) {
                    return font;
                }
            }
            return null;
        }
    }
}
