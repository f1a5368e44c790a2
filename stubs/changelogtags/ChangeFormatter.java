/*
 * Stand-in for the tag formatter interface of the change-log library ChangeLogs uses (the library
 * is not identified and not served here). A formatter turns the content of one custom tag in a
 * change log, <key>content</key>, into HTML.
 */
package changelogtags;

import android.content.Context;

public interface ChangeFormatter {
    /**
     * @param content the text between the opening and closing tag
     * @return the HTML that replaces the whole tag
     */
    String toHtml(Context context, String content);

    /**
     * @return the tag name this formatter handles, e.g. "added" for <added>…</added>
     */
    String getKey();
}
