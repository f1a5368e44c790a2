package app.text;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.onegravity.rteditor.utils.io.IOUtils;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.Bidi;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.onegravity.rteditor.api.RTApi;

public abstract class ViewUtils {
    // Convenience method for closing a closeable silently
    public static void close(Closeable c) {
        IOUtils.closeQuietly(c);
    }

    // Convert dp to px, scaled by display density and font scale
    public static int dpToPx(int dp) {
        return Math.round(dp * getScaledDensity());
    }

    // Convert px to dp, scaled by display density and font scale
    public static int pxToDp(int px) {
        return Math.round(px / getScaledDensity());
    }

    /**
     * Decodes percent escapes as UTF-8, and '+' becomes a space. The fallback branch is only
     * reached if the platform lacks UTF-8.
     */
    public static String urlDecode(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Should never happen.
            return url;
        }
    }

    // Rebuilds the URL with every query value re-encoded.
    public static String reencodeQuery(String url) {
        // Values are decoded by parseQuery and then encoded again, so a mix of raw and escaped
        // input comes out uniformly escaped. For example "a=x y" becomes "a=x+y".
        Uri uri = Uri.parse(url);
        try {
            Map<String, List<String>> params = parseQuery(uri);
            StringBuilder sb = new StringBuilder();
            // Bundle query params with same name together
            for (String param : params.keySet()) {
                for (String value : params.get(param)) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    // Only the value is encoded; the decoded key is appended as it is.
                    sb.append(param + "=" + URLEncoder.encode(value, "UTF-8"));
                }
            }
            String query = sb.length() > 0 ? "?" + sb : "";
            // A null query makes URI rebuild scheme, authority, path and fragment alone. The new
            // query is placed before the encoded fragment, if there is one.
            String fragment = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(),
                                      null, uri.getFragment()).getRawFragment();
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(),
                           null, null) + query + (fragment != null ? "#" + fragment : "");
        } catch (UnsupportedEncodingException | URISyntaxException e) {
            // On failure the parsed input is returned unchanged rather than a partly rebuilt URL.
            return uri.toString();
        }
    }

    /**
     * Float.MAX_VALUE marks "not yet read". The density is read from the default display once and
     * cached for the life of the process.
     */
    public static float getDensity() {
        synchronized (ViewUtils.class) {
            if (cachedDensity == Float.MAX_VALUE) {
                cachedDensity = getDisplayMetrics().density;
            }
            return cachedDensity;
        }
    }

    /**
     * Caches density times font scale once, so a later font scale change is not picked up until
     * the process restarts.
     */
    private static float getScaledDensity() {
        synchronized (ViewUtils.class) {
            if (cachedScaledDensity == Float.MAX_VALUE) {
                cachedScaledDensity = getDisplayMetrics().density * getFontScale();
            }
            return cachedScaledDensity;
        }
    }

    private static DisplayMetrics getDisplayMetrics() {
        WindowManager windowManager = (WindowManager) RTApi.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    private static float getFontScale() {
        return RTApi.getApplicationContext().getResources().getConfiguration().fontScale;
    }

    // Default text size in pixels, computed once from the display density.
    public static int getDefaultTextSize() {
        // Unlike the other caches this one is not synchronized, so two threads may both compute
        // it; they store the same value. At density 2.0 the result is 56 px.
        if (cachedDefaultSize == -1) {
            cachedDefaultSize = Math.round(getDensity() * cDefaultPointSize);
        }
        return cachedDefaultSize;
    }

    /**
     * Returns true when the base direction of the text between the two positions is right-to-left.
     * Empty or null text falls back to the default locale's direction.
     */
    public static boolean isRtlAt(CharSequence text, int startPosition, int endPosition) {
        if (text == null || text.length() == 0) {
            return isRtlLocale(Locale.getDefault());
        }

        // A collapsed range is widened by one character so there is text to examine.
       if (startPosition == endPosition) {
            // The range is first widened backwards to take in the preceding character. It is
            // widened forwards only at position 0, where there is no preceding character.
            startPosition = Math.max(0, startPosition - 1);
            if (startPosition == endPosition) {
                endPosition = Math.min(text.length(), endPosition + 1);
            }
        }
        try {
            Bidi bidi = new Bidi(text.subSequence(startPosition, endPosition).toString(),
                                 Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
            return !bidi.baseIsLeftToRight();
        } catch (IndexOutOfBoundsException e) {
            // Positions outside the text yield left-to-right instead of an exception.
            return false;
        }
    }

    // Tells if the locale's display name starts with a right-to-left character.
    private static boolean isRtlLocale(Locale locale) {
        String displayName = locale.getDisplayName();
        // This throws if the display name is empty.
        int directionality = Character.getDirectionality(displayName.charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
               directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    private static Map<String, List<String>> parseQuery(Uri uri) throws UnsupportedEncodingException {
        // Collects the query values of each key, in order of appearance.
        Map<String, List<String>> query_pairs = new LinkedHashMap<>();
        String query = uri.getQuery();
        if (query == null) {
            return query_pairs;
        }
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // A pair with no '=' or a leading '=' keeps the whole pair, undecoded, as its key.
            String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair;
            if (!query_pairs.containsKey(key)) {
                query_pairs.put(key, new LinkedList<>());
            }
            // A missing value or a trailing '=' gives an empty string, so "k" and "k=" both add
            // "".
            String value = idx > 0 && pair.length() > idx + 1 ?
                           URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : "";
            query_pairs.get(key).add(value);
        }
        return query_pairs;
    }

    private static final int cDefaultPointSize = 28;
    private static float cachedDensity = Float.MAX_VALUE;
    private static float cachedScaledDensity = Float.MAX_VALUE;
    private static int cachedDefaultSize = -1;
}
