/*
 * Stand-in for the formatter registry of the change-log library ChangeLogs uses (the library is
 * not identified and not served here). Holds the registered tag formatters and expands their tags
 * in a change log before it is shown.
 */
package changelogkit;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import changelogtags.ChangeFormatter;

public class ChangeLogHub {
    private static final ChangeLogHub INSTANCE = new ChangeLogHub();

    private final Map<String, ChangeFormatter> formatters = new LinkedHashMap<>();

    private ChangeLogHub() {
    }

    public static ChangeLogHub getInstance() {
        return INSTANCE;
    }

    /**
     * A later formatter for the same key replaces the earlier one.
     */
    public void register(ChangeFormatter formatter) {
        formatters.put(formatter.getKey(), formatter);
    }

    /**
     * Replaces every <key>content</key> of a registered key by the formatter's HTML; other text
     * and unknown tags are kept.
     */
    String render(Context context, String text) {
        String result = text;
        for (ChangeFormatter formatter : formatters.values()) {
            String key = Pattern.quote(formatter.getKey());
            Matcher m = Pattern.compile("<" + key + ">(.*?)</" + key + ">", Pattern.DOTALL)
                    .matcher(result);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(sb, Matcher.quoteReplacement(formatter.toHtml(context, m.group(1))));
            }
            m.appendTail(sb);
            result = sb.toString();
        }
        return result;
    }
}
