/*
 * isBlank treats null, empty and whitespace-only text alike, so " \t" is blank.
 */
package util2;

import java.util.regex.Pattern;

public class StringUtils {
    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    public static boolean isBlank(String string) {
        return string == null || string.trim().isEmpty();
    }
}
