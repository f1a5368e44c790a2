/*
 * Converts inch values to the chosen display unit, formats them with a fixed pattern and suffix,
 * and parses typed values back to inches.
 */
package app.design.ui;

import com.cyratec.luthierlab.utils.Utils;

import java.util.Locale;

public class UnitConverter {
    private final UnitSystem unit;
    
    private enum UnitSystem {
        INCHES(" in", "%.3f", 1.0f),
        /**
         * 25.4 is millimetres per inch: 1.5 inches formats as "38.10 mm" here and as "1.500 in"
         * under INCHES.
         */
        METRIC(" mm", "%.2f", 25.4f);
        
        private final String suffix;
        private final String formatPattern;
        private final float factor;
        
        UnitSystem(String suffix, String formatPattern, float factor) {
            this.suffix = suffix;
            this.formatPattern = formatPattern;
            this.factor = factor;
        }
    }
    
    public UnitConverter(boolean isMetric) {
        this.unit = isMetric ? UnitSystem.METRIC : UnitSystem.INCHES;
    }
    
    public String formatValue(float inches) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        return String.format(Locale.US, unit.formatPattern, convertToUnit(inches));
    }
    
    public String formatWithUnit(float inches) {
        return formatValue(inches) + unit.suffix;
    }
    
    public float convertToUnit(float inches) {
        return inches * unit.factor;
    }
    
    public String getFormatPattern() {
        return unit.formatPattern;
    }
    
    public String getSuffix() {
        return unit.suffix;
    }
    
    /**
     * Dividing by the factor undoes convertToUnit; under METRIC, "38.1" parses back to 1.5 inches.
     */
    public float parseValue(String value) {
        return Utils.parseFloat(value) / unit.factor;
    }
}
