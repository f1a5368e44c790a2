/*
 * Builds the Help preference screen and wires each entry to one action: opening a help web page,
 * showing the change log, or composing a support email. Every click first records a "use_help"
 * analytics event named by a string resource, then runs its action and returns true to mark the
 * click handled. Support emails always carry a device details text file, and the problem-report
 * entry also attaches the log file and the Realm database when they exist. Each file is exposed
 * through the app's FileProvider authority so the receiving mail app can read it, and the three
 * static Uri helpers need only a Context, not the fragment.
 */
package com.cyratec.luthierlab.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.preference.Preference;

import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.RealmSetup;
import com.cyratec.luthierlab.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import actionlog.ActionLog;
import changelog.ChangeLogs;
import logging.ErrorLogger;
import logging.FileLogTree;

public class HelpFragment extends MyPreferenceActivity.SettingsFragmentBase {

    /**
     * Writes the app version, database schema version, Crashlytics id and Android build fields to
     * device_details.txt, replacing any earlier copy, and returns a content Uri for it; if the
     * write fails the error is logged and the Uri is still built from the path.
     */
    public static Uri createDeviceDetailsUri(Context ctx) {
        Resources res = ctx.getResources();

        StringBuilder sb = new StringBuilder();
        sb.append(res.getString(R.string.app_name) + ": " + res.getString(R.string.versionNameLong)
                + '\n');
        sb.append("DB schema version: " + RealmSetup.getSchemaVersion() + '\n');
        sb.append("Crashlytics id: " + ActionLog.getCrashlyticsUserId(ctx) + '\n');
        sb.append("\nAndroid version: " + Build.VERSION.RELEASE + '\n');
        sb.append("Device Brand: " + Build.BRAND + '\n');
        sb.append("Device Model: " + Build.MODEL + '\n');
        sb.append("Device Manufacturer: " + Build.MANUFACTURER + '\n');

        // The file sits in the log directory, which must be among the FileProvider's configured
        // paths or getUriForFile throws IllegalArgumentException.
        File dir = FileLogTree.getLogDirectory(ctx);
        File file = new File(dir, "device_details.txt");
        try {
            FileWriter out = new FileWriter(file);
            out.append(sb.toString());
            out.flush();
            out.close();
        } catch (IOException e) {
            ErrorLogger.logErrorf(e, "Error writing device details file: %s", e.toString());
        }
        // convert the file to a Uri that can be read by other apps
        Uri uri = FileProvider.getUriForFile(ctx, "com.cyratec.luthierlab.fileprovider", file);
        return uri;
    }

    /**
     * Returns null when FileLogTree reports no log file, so callers must check before attaching.
     */
    public static Uri getLogFileUri(Context ctx) {
        Uri uri = null;
        File file = FileLogTree.getLogFile(ctx);
        if (file != null) {
            uri = FileProvider.getUriForFile(ctx, "com.cyratec.luthierlab.fileprovider", file);
        }
        return uri;
    }

    /**
     * Same contract as getLogFileUri: null when RealmSetup gives no database file.
     */
    public static Uri getDatabaseUri(Context ctx) {
        Uri uri = null;
        File file = RealmSetup.getRealmFile(ctx);
        if (file != null) {
            // convert the file to a Uri that can be read by other apps
            uri = FileProvider.getUriForFile(ctx, "com.cyratec.luthierlab.fileprovider", file);
        }
        return uri;
    }

    private boolean onChangeLogClicked(Preference p) {
        logHelpUsage(R.string.change_log_title);
        ChangeLogs.showChangeLog(requireActivity());
        return true;
    }

    private boolean onSupportEmailClicked(int helpTypeRes, boolean includeAttachments,
                                          Preference p) {
        logHelpUsage(helpTypeRes);
        sendSupportEmail(includeAttachments);
        return true;
    }

    private boolean openHelpLink(int helpTypeRes, int urlRes, Preference p) {
        logHelpUsage(helpTypeRes);
        Utils.openUrlResource(requireActivity(), urlRes);
        return true;
    }

    /**
     * Sends one "use_help" event whose help_type parameter is the resolved text of the given
     * resource, so for example the privacy policy entry passes its title string.
     */
    private void logHelpUsage(int helpTypeResource) {
        String helpType = String.format(Locale.ENGLISH, getString(helpTypeResource));
        Bundle params = new Bundle();
        params.putString("help_type", helpType);
        MyApplication.logEvent("use_help", params);
    }

    /**
     * Builds an ACTION_SEND_MULTIPLE intent of type message/rfc822 addressed to the support
     * address, attaching a list of content Uris.
     */
    private void sendSupportEmail(boolean includeAttachments) {
        Activity ctx = requireActivity();
        String toAddress = ctx.getResources().getString(R.string.support_email);

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{toAddress});

        ArrayList<Uri> uris = new ArrayList<>();
        // the device details are always attached
        uris.add(createDeviceDetailsUri(ctx));
        // Null Uris are skipped so EXTRA_STREAM lists only existing files; for contact-us the list
        // holds just the device details.
        if (includeAttachments) {
            Uri uri = getLogFileUri(ctx);
            if (uri != null)
                uris.add(uri);

            uri = getDatabaseUri(ctx);
            if (uri != null)
                uris.add(uri);
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        // Temporarily grant permission to read the attachment URI from the client application.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Without a matching activity startActivity would throw ActivityNotFoundException, so a
        // snackbar is shown instead.
        if (Utils.canResolveIntent(ctx, intent)) {
            ctx.startActivity(intent);
        } else {
            Utils.showSnackbarResource(ctx, R.string.no_email_app);
        }
    }

    /**
     * A missing preference key is logged rather than thrown, so the rest of the screen still
     * binds; the lambda captures the help type and attachment flag for the later click.
     */
    private void bindEmailPreference(int helpTypeRes, int keyRes, boolean withAttachments) {
        String key = getString(keyRes);
        Preference p = findPreference(key);
        if (p != null)
            p.setOnPreferenceClickListener((p2) -> onSupportEmailClicked(helpTypeRes, withAttachments, p2));
        else
            ErrorLogger.logError(new RuntimeException("Missing from Help: " + key));
    }

    /**
     * Same lookup and logging as bindEmailPreference, but the click opens the URL resource.
     */
    private void bindUrlPreference(int helpTypeRes, int keyRes, int urlRes) {
        String key = getString(keyRes);
        Preference p = findPreference(key);
        if (p != null)
            p.setOnPreferenceClickListener((p2) -> openHelpLink(helpTypeRes, urlRes, p2));
        else
            ErrorLogger.logError(new RuntimeException("Missing from Help: " + key));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The super call must come first: it points the preference manager at the user file before
        // the XML is inflated, so these preferences read and write that file.
        super.onCreatePreferences(savedInstanceState, rootKey);

        setPreferencesFromResource(R.xml.prefs_help, rootKey);

        bindUrlPreference(R.string.getting_started, R.string.pref_key_getting_started,
                R.string.url_getting_started);
        bindUrlPreference(R.string.users_guide, R.string.pref_key_users_guide, R.string.url_users_guide);

        String key = getString(R.string.pref_key_change_log);
        Preference p = findPreference(key);
        if (p != null)
            p.setOnPreferenceClickListener(this::onChangeLogClicked);
        else
            ErrorLogger.logError(new RuntimeException("Missing from Help: " + key));

        // Contact-us sends only device details; report-problem also attaches the log and database.
        bindEmailPreference(R.string.contact_us, R.string.pref_key_contact_us, false);
        bindEmailPreference(R.string.report_problem, R.string.pref_key_report_problem, true);

        bindUrlPreference(R.string.privacy_policy, R.string.pref_key_privacy_policy,
                R.string.url_privacy_policy);
        bindUrlPreference(R.string.terms_and_conditions, R.string.pref_key_terms_and_conditions,
                R.string.url_terms_and_conditions);
    }
}
