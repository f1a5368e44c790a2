/*
 * Wraps the text with no spans and reuses ConverterSpannedToHtml.toHtml, always in EDIT mode.
 */
package com.onegravity.rteditor.converter;

import android.text.SpannedString;

import app.storage.CacheEntry;
import app.storage.CacheTarget;
import app.storage.ImageResult;
import richtext.ContentMode;
import richtext.SpannedTextState;
import richtext.TextList;

/*
 * Stand-in for ConverterTextToHtml of the 1gravity Android-RTEditor library, which is not served by
 * Maven Central: plain text as HTML, its lines separated by <br/> and its characters escaped as
 * ConverterSpannedToHtml does.
 */
public class ConverterTextToHtml {

    public static TextList<ImageResult, CacheEntry, CacheTarget> convert(SpannedTextState input) {
        return new TextList<>(ContentMode.EDIT, ConverterSpannedToHtml.toHtml(new SpannedString(input.getText())));
    }
}
