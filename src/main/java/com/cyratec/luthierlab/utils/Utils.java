package com.cyratec.luthierlab.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.google.android.material.snackbar.Snackbar;
import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.RealmQueries;

import io.realm.Realm;

import java.util.ArrayList;

public class Utils {
    public static void setTooltipIfSupported(Resources resources, MenuItem menuItem, int tooltipStringResourceId) {
        if (isSdkAtLeast(Build.VERSION_CODES.O)) {
            menuItem.setTooltipText(
                    resources.getString(tooltipStringResourceId));
        }
    }

    public static void openHelpUrl(Activity activity, int helpUrlAnchorResourceId) {
        openUrl(activity, getHelpUrl(activity, helpUrlAnchorResourceId));
    }

    public static void openUrlResource(Activity activity, int urlResourceId) {
        openUrl(activity, activity.getResources().getString(urlResourceId));
    }

    private static void openUrl(Activity activity, String urlString) {
        Uri uriForUrl = Uri.parse(urlString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uriForUrl);
        if (Utils.canResolveIntent(activity, intent)) {
            activity.startActivity(intent);
        } else {
            showSnackbarResource(activity, R.string.no_browser_app);
        }
    }

    /**
     * Convert a help resource into its corresponding URL
     *
     * @param context      context of activity
     * @param helpResource resource that refers to the heading/section in the help manual
     * @return full web address for the help resource
     */
    public static String getHelpUrl(Context context, int helpResource) {
        Resources resources = context.getResources();
        String helpAnchor = resources.getString(helpResource);
        return resources.getString(R.string.url_users_guide) + '#' + helpAnchor;
    }

    /**
     * Calculate grid column count for the current screen width
     *
     * @param context          context
     * @param cardViewWidthId  resource with width of item view
     * @param cardHMarginsId   reference to resource of two cardH margins (start & end)
     * @return calculated count of columns
     */
    public static int getColumnCount(Context context, int cardViewWidthId, int cardHMarginsId) {
        return getColumnCountForWidth(context,
                                       context.getResources().getDisplayMetrics().widthPixels,
                                       cardViewWidthId,
                                       cardHMarginsId);
    }

    /**
     * Calculate grid column count for known screen width
     *
     * @param context          context
     * @param dpWidth          available width in pixels
     * @param cardViewWidthId  reference to resource of layout width
     * @param cardHMarginsId   reference to resource of these two cardH margins (start & end)
     * @return calculated count of columns
     */
    public static int getColumnCountForWidth(Context context,
                                       int dpWidth,
                                       int cardViewWidthId,
                                       int cardHMarginsId) {
        final Resources resources = context.getResources();
        final float cardViewWidth = resources.getDimension(cardViewWidthId);
        final float cardHMargins = resources.getDimension(cardHMarginsId);

        // Integer division rounds down, so a partly fitting card adds no column.
        return dpWidth / (int) (cardViewWidth + cardHMargins);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // Always true during instrumentation tests, so URL opening is not blocked when no activity
        // resolves.
        return (MyApplication.isInstrumentationTest() || intent.resolveActivity(context.getPackageManager()) != null);
    }

    private static boolean isNotEqual(float number1, float number2) {
        return Float.compare(number1, number2) != 0;
    }

    /**
     * Is number1 near number2? Specify how many units difference between them defines 'near'
     *
     * @param number1        a number
     * @param number2        another number
     * @param closeUnitRange the value that tell us how much difference between them can be
     *                       considered 'near'
     * @return true if numbers are judged nearby, otherwise false
     */
    public static boolean isNear(float number1, float number2, float closeUnitRange) {
        return Math.abs(number1 - number2) <= closeUnitRange;
    }

    /**
     * Makes a unique basic design name
     *
     * @param displayName the name to use to base the design name. Will be converted to [displayName]'s Design and if it's not unique, will be suffixed with (2) etc
     * @return autogenerated name
     */
    public static String makeUniqueDesignName(String displayName) {
        // Tries the base name, then suffixes "(2)", "(3)" and so on until no design has that name.
        String getUniqueDesignName = displayName + "'s Design";
        String uniqueDesignName = getUniqueDesignName;
        int counter = 2;
        Realm realm = Realm.getDefaultInstance();
        while (RealmQueries.findDesignByName(realm, uniqueDesignName) != null) {
            uniqueDesignName = getUniqueDesignName + " (" + counter + ")";
            counter++;
        }
        realm.close();
        return uniqueDesignName;
    }

    public static boolean isNullOrEmpty(String string) {
        return string == null
                || string.isEmpty();
    }

    /**
     * Trims the string and collapses runs of spaces into a single space
     */
    public static String collapseSpaces(String string) {
        // Only space characters are collapsed; tabs and other whitespace inside the string are
        // kept.
        return string.trim().replaceAll("( )+", " ");
    }

    public static boolean isSdkAtLeast(int targetSdk) {
        return Build.VERSION.SDK_INT >= targetSdk;
    }

    public static boolean containsIgnoreCase(ArrayList<String> stringArray, String searchItem) {
        for (String listItem : stringArray) {
            if (searchItem.equalsIgnoreCase(listItem))
                return true;
        }
        return false;
    }

    public static void showSnackbarResource(Activity activity, int messageResourceId) {
        final Resources resources = activity.getResources();
        final String displayMessage = resources.getString(messageResourceId);
        showSnackbar(activity, displayMessage);
    }

    public static void showSnackbar(Activity activity, String messageToDisplay) {
        final View contentView = activity.findViewById(android.R.id.content);
        final Snackbar snackbar = Snackbar.make(contentView,
                messageToDisplay,
                Snackbar.LENGTH_LONG);
        final TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        snackbar.show();
    }

    @Keep
    public static boolean isChromebook(Context applicationContext) {
        final PackageManager packageManager = applicationContext.getPackageManager();
        return packageManager.hasSystemFeature("org.chromium.arc.device_management");
    }

    public static String getDecimalSeparator() {
        return ".";
    }

    /**
     * Truncates toward zero rather than rounding: 3.479 gives 3.47 and -1.239 gives -1.23.
     */
    public static float roundToCents(float floatValue) {
        // truncates to two decimal places
        return (int) (floatValue * 100.0F) / 100.0F;
    }

    public static boolean isIntInRange(String string, int minIntRange, int maxIntRange) {
        try {
            final int integer = Integer.parseInt(string);  // may trigger NumberFormatException
            // When min equals max, any integer that parses counts as in range.
            if (minIntRange == maxIntRange) {
                return true;
            }
            if ((minIntRange <= integer)
                    && (integer <= maxIntRange)) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException exception) {
            return false;
        }
    }

    public static float parseFloat(String string) {
        return Float.parseFloat(string);
    }

    public static boolean isFloatInRange(String string, float minRange, float maxRange) {
        try {
            final float value = parseFloat(string);  // may trigger NumberFormatException
            // Unlike isIntInRange, equal bounds reject every value here; Float.compare also treats
            // NaN bounds as unequal.
            if (Utils.isNotEqual(minRange, maxRange)
                    && (minRange <= value) && (value <= maxRange)) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException exception) {
            return false;
        }
    }

}
