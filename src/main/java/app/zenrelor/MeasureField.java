/*
 * Edits one fretboard length: the treble or bass scale, or the width at the nut or at the body
 * join. Values are shown and parsed through a UnitConverter chosen by the design's isMetric flag.
 * Fixed bounds per type are compared with converter.parseValue of the typed text, while the error
 * message shows them after convertToUnit. The hint holds the converter-formatted current value.
 * hasChanged compares hint and text with Utils.parseFloat, whereas apply and isValid parse with
 * the converter.
 */
package app.zenrelor;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.utils.Utils;

import app.design.ui.UnitConverter;

import java.util.Locale;

import logging.ErrorLogger;

class MeasureField extends FretboardField {
    /**
     * Scale lengths are bounded from 9 to 39 and widths from 0.75 to 3. Any other type logs an
     * error and gets 0 for both bounds.
     */
    private final float minValue;
    private final float maxValue;
    private final UnitConverter converter;

    MeasureField(FieldType measureFieldType, Design design, View rootLayout, Resources resources) {
        super(measureFieldType,design,rootLayout);
        // The bounds are read here, after super() returns, and the converter is created before
        // setHint, since formatting the hint uses it.
        this.minValue = minValueFor(measureFieldType);
        this.maxValue = maxValueFor(measureFieldType);
        this.converter = new UnitConverter(design.isMetric());
        setHint(formatCurrentValue());

        String pattern = converter.getFormatPattern();
        String formatstring = formatRangeMessage(resources, pattern);
        // Fills the pattern's two slots with the converted minimum and maximum, so the message
        // follows the design's unit.
        errorText = String.format(Locale.US, formatstring, converter.convertToUnit(minValue), converter.convertToUnit(maxValue));
    }

    private static float maxValueFor(FieldType type) {
        switch (type) {
        case TREBLE_SCALE:
        case BASS_SCALE:
            return 39.0f;
        case WIDTH_AT_NUT:
        case WIDTH_AT_BODY:
            return 3.0f;
        default:
            ErrorLogger.log(new RuntimeException("Unexpected FieldType: " + type));
            return 0f;
        }
    }

    private static float minValueFor(FieldType type) {
        switch (type) {
        case TREBLE_SCALE:
        case BASS_SCALE:
            return 9.0f;
        case WIDTH_AT_NUT:
        case WIDTH_AT_BODY:
            return 0.75f;
        default:
            ErrorLogger.log(new RuntimeException("Unexpected FieldType: " + type));
            return 0f;
        }
    }

    @NonNull
    private String formatCurrentValue() {
        float currentValue;
        switch (fieldType) {
        case TREBLE_SCALE:
            currentValue = fretboard.getTrebleScale();
            break;
        case BASS_SCALE:
            currentValue = fretboard.getBassScale();
            break;
        case WIDTH_AT_NUT:
            currentValue = fretboard.getWidthAtNut();
            break;
        case WIDTH_AT_BODY:
            currentValue = fretboard.getWidthAtBodyJoin();
            break;
        // Integer types have no length here, so the error is logged and the hint is left empty.
        default:
            ErrorLogger.log(new RuntimeException("Unexpected fieldType: " + fieldType));
            return "";
        }

        return converter.formatValue(currentValue);
    }

    @Override
    boolean hasChanged() {
        String text = getText();
        if (text.isEmpty()) {
            return false;
        }
        // Both strings go through Utils.parseFloat, so the hint and the text are compared as
        // numbers, not as text.
        return (Utils.parseFloat(getHint()) != Utils.parseFloat(text));
    }

    @Override
    void apply() {
        String value = getText();
        if (value.isEmpty()) {
            return;
        }
        // The converter parses from the displayed unit, matching how isValid reads the same text.
        float v = converter.parseValue(value);
        switch (fieldType) {
        case TREBLE_SCALE:
            fretboard.setTrebleScale(v);
            break;
        case BASS_SCALE:
            fretboard.setBassScale(v);
            break;
        case WIDTH_AT_NUT:
            fretboard.setWidthAtNut(v);
            break;
        case WIDTH_AT_BODY:
            fretboard.setWidthAtBodyJoin(v);
            break;
        default:
            ErrorLogger.log(new RuntimeException("Unexpected FieldType: " + fieldType));
        }
    }

    @Override
    boolean isValid() {
        String value = getText();
        // A lone decimal separator, as left mid-typing, is rejected before parseValue sees it.
        if (value.trim().equals(Utils.getDecimalSeparator())) {
            return false;
        }
        float input = converter.parseValue(value);
        // Both bounds are inclusive. With the scale bounds, a parsed 9 or 39 passes while 8.99
        // fails.
        return (minValue <= input) && (input <= maxValue);
    }
}
