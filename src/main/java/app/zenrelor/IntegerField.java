/*
 * Edits one whole-number fretboard value: the fret count, the fret at the body join or the center
 * fret. The current model value becomes the hint, and typed values from 1 to 40 are accepted.
 * Change detection compares the parsed typed number with the parsed hint, so "012" against a hint
 * of "12" counts as unchanged. Empty text means keep the current value.
 */
package app.zenrelor;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.utils.Utils;

import java.util.Locale;

import logging.ErrorLogger;

class IntegerField extends FretboardField {
    IntegerField(FieldType integerFieldType, Design design, View rootLayout, Resources resources) {
        super(integerFieldType,design,rootLayout);
        setHint(currentValueText());
        String pattern = formatRangeMessage(resources,"%d");
        // Fills the two %d slots with the same bounds isValid() checks, giving "<prefix> 1 : 40".
        errorText = String.format(Locale.US, pattern, 1, 40);
    }

    @NonNull
    private String currentValueText() {
        int currentValue;
        switch (fieldType) {
        case FRET_COUNT:
            currentValue = fretboard.getFretCount();
            break;
        case FRET_AT_BODY:
            currentValue = fretboard.getFretAtBodyJoin();
            break;
        case CENTER_FRET:
            currentValue = fretboard.getCenterFret();
            break;
        // Any other type has no integer value here, so the error is logged and the hint is left
        // empty.
        default:
            ErrorLogger.log(new RuntimeException("Unexpected FieldType: " + fieldType));
            return "";
        }

        return Integer.toString(currentValue);
    }

    @Override
    boolean hasChanged() {
        String text = getText();
        if (text.isEmpty()) {
            return false;
        }

        return (Integer.parseInt(getHint()) != Integer.parseInt(text));
    }

    @Override
    void apply() {
        String value = getText();
        if (value.isEmpty()) {
            return;
        }
        // apply() runs only for fields whose hasChanged() parsed successfully, and Save is enabled
        // only after validation, so this parse sees checked text.
        int v = Integer.parseInt(value);

        switch(fieldType){
        case FRET_COUNT:
            fretboard.setFretCount(v);
            break;
        case FRET_AT_BODY:
            fretboard.setFretAtBodyJoin(v);
            break;
        case CENTER_FRET:
            fretboard.setCenterFret(v);
            break;
        default:
            ErrorLogger.log(new RuntimeException("Unexpected FieldType: " + fieldType));
        }
    }

    @Override
    boolean isValid() {
        // Both bounds are inclusive, so 1 and 40 pass while 0 and 41 fail.
        return Utils.isIntInRange(getText(), 1, 40);
    }
}
