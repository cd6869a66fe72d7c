/*
 * Builds share text and opens the system chooser to send it as plain text. Both public methods
 * format a subject from the app name and content from string resource templates through
 * MessageFormat, using the share URL from remote config. They then pass the result to
 * startShareIntent.
 */
package com.obvanex.gameo.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obvanex.gameo.R;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.config.ConfigDefaults.ConfigDefaultEntries;

import java.text.MessageFormat;

public class ShareHelper {
    public static void shareApp(Activity activity) {
        String appName = PackageUtils.getAppLabel(activity);
        String subject = MessageFormat.format(activity.getString(R.string.shareApp_textSubjectTemplate), appName);
        String shareUrl = RemoteConfig.getInstance().getString(ConfigDefaultEntries.shareAppUrl);
        // MessageFormat fills {0} with the app name and {1} with the URL; single quotes in the
        // templates act as escapes and must be doubled to show up.
        String content = MessageFormat.format(activity.getString(R.string.shareApp_store_textContentTemplate), appName, shareUrl);

        startShareIntent(activity, subject, content);
    }

    public static void shareAppWithTemplate(Activity activity, String message, String appName) {
        String subject = MessageFormat.format(activity.getString(R.string.shareApp_textSubjectTemplate), appName);
        String shareUrl = RemoteConfig.getInstance().getString(ConfigDefaultEntries.shareAppUrl);
        // An empty share URL selects the template without a link, so only the message fills {0}.
        String content = TextUtils.isEmpty(shareUrl) ?
                MessageFormat.format(activity.getString(R.string.shareApp_3rdPartyApp_textContentTemplate), message) :
                MessageFormat.format(activity.getString(R.string.shareApp_3rdPartyApp_textContentTemplate_with_link), message, shareUrl);

        startShareIntent(activity, subject, content);
    }

    private static void startShareIntent(Activity activity, String subject, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.setType("text/plain");
        // Wrapping the intent in a chooser shows the app picker each time instead of using a saved
        // default.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.shareApp_dialogTitle)));
    }
}
