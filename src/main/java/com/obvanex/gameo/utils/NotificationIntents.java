/*
 * Handles taps on ad notifications and checks a blacklist before ads are shown.
 * handleNotificationIntent reads the ad unit id, package and flags from the intent extras. When
 * both the id and the package are present, it asks NotificationFeedProvider to mark that ad unit
 * engaged, passing an AdUnitShownCallback that launches the app and reports the conversion once
 * the record comes back.
 */
package com.obvanex.gameo.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.feed.provider.NotificationFeedProvider;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationIntents {

    public static void handleNotificationIntent(Intent mIntent, final Activity launchingActivity) {
        if (mIntent.getExtras() != null) {
            final NotificationFeedProvider feedProvider = new NotificationFeedProvider();
            long adUnitShownId = mIntent.getLongExtra("com.obvanex.gameo.EXTRA_NOTIFICATION_AD_UNIT_SHOWN_ID", -1);
            final String appPackageName = mIntent.getStringExtra("com.obvanex.gameo.EXTRA_NOTIFICATION_APP_PACKAGENAME");
            final boolean isMonetizable = mIntent.getBooleanExtra("com.obvanex.gameo.EXTRA_NOTIFICATION_AD_UNIT_IS_MONETIZABLE", false);
            final boolean hasBanner = mIntent.getBooleanExtra("com.obvanex.gameo.EXTRA_NOTIFICATION_AD_UNIT_HAS_BANNER", false);
            final boolean hasIcon = mIntent.getBooleanExtra("com.obvanex.gameo.EXTRA_NOTIFICATION_AD_UNIT_HAS_ICON", false);
            // -1 is the extra's default, so a missing id or an empty package skips the engagement.
            if (adUnitShownId != -1 && !TextUtils.isEmpty(appPackageName)) {
                feedProvider.markEngaged(adUnitShownId, new AdUnitShownCallback(hasIcon, hasBanner, launchingActivity, appPackageName, isMonetizable));
            }
        }
    }

    /**
     * Returns false only when an installed package is listed before this app's own package. For
     * ["a","self","b"], an installed a gives false, but with only b installed the loop reaches
     * self first and returns true. Unparsable JSON also gives true.
     */
    public static boolean isAdAllowed(String blackListJson) {
        try {
            JSONArray blackList = new JSONArray(blackListJson);
            for (int i = 0; i < blackList.length(); i++) {
                String appToBlackList = blackList.getString(i);
                if (PackageUtils.getPackageName2().equals(appToBlackList)) {
                    return true;
                }
                if (PackageUtils.isPackageInstalled(MainApplication.getAppContext(), appToBlackList)) {
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

}
