package com.onegravity.rteditor.converter;

import richtext.SpannedTextState;
import richtext.TextList;

/*
 * Stand-in for ConverterHtmlToText of the 1gravity Android-RTEditor library, which is not served by
 * Maven Central: the text of HTML without its formatting, read as ConverterHtmlToSpanned reads it.
 */
public class ConverterHtmlToText {

    public static SpannedTextState convert(TextList<?, ?, ?> input) {
        return new SpannedTextState(ConverterHtmlToSpanned.parse(input.getText()).toString());
    }
}
