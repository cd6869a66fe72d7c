/*
 * Opens apps or their store pages. launchOrInstallApp picks one of three routes for a package:
 * launch it if installed; otherwise hand a pending ad from McFeedManager back to that manager;
 * otherwise open the store listing. It records on the ConfigBuilder whether the app was installed
 * and whether an ad was pending, then passes the builder to AnalyticsInfo.trackPress.
 */
package com.obvanex.gameo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obvanex.gameo.analytics.AnalyticsInfo;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.database.UserGamesManager;
import com.obvanex.gameo.mcapp.model.MonetizableApp;
import com.obvanex.gameo.mcapp.preload.McFeedManager;

public class AppLauncher {

    public static void openStorePage(Context context, String packageName) {
        String url = "market://details?id=" + packageName;
        openInStoreApp(context, url);
    }

    public static void openInStoreApp(Context ctx, String url) {
        // If the Play Store app is not installed, nothing is opened, and any exception from
        // startActivity is swallowed.
        if (PackageUtils.isPackageInstalled(ctx, "com.android.vending")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                // A non-Activity context has no task to start into, so Android requires
                // FLAG_ACTIVITY_NEW_TASK there.
                if (!(ctx instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    public static void openOrLaunchApp(Activity activity, String packageName) {
        launchOrInstallApp(activity, packageName, null);
    }

    public static void launchOrInstallApp(Activity activity, String packageName, ConfigBuilder configBuilder) {
        if (configBuilder == null)
            configBuilder = new ConfigBuilder();
        boolean isPackageInstalled = PackageUtils.isPackageInstalled(activity, packageName);
        configBuilder.setEnabled(isPackageInstalled);
        // check if there is an add pending for the app
        MonetizableApp pendingAdItem = McFeedManager.getInstance().cacheJson(packageName);
        boolean hasPendingAd = pendingAdItem != null;
        configBuilder.setActive(hasPendingAd);
        // An installed app always wins over a pending ad. Only the ad route adds the ad's rate to
        // the builder as its message.
        if (isPackageInstalled) {
            launchApp(activity, packageName);
            UserGamesManager.getInstance().mapPackage(packageName);
        } else if (hasPendingAd) {
            McFeedManager.getInstance().launchAd(activity, pendingAdItem);
            configBuilder.setMessage(pendingAdItem.getRate());
        } else {
            openStorePage(activity, packageName);
        }
        AnalyticsInfo.trackPress(packageName, configBuilder);
    }

    /**
     * Failures are reported as analytics events under the errors tag instead of being thrown. This
     * covers a null context and a package with no launcher activity, which gives a null intent.
     */
    public static void launchApp(Context context, String packageName) {
        final String tag = "errors";
        if (context == null) {
            AnalyticsManager.getInstance().trackEvent(tag, "apps launcher - null context", packageName);
            return;
        }
        PackageManager manager = context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            AnalyticsManager.getInstance().trackEvent(tag, "apps launcher - null intent", packageName);
            return;
        }
        context.startActivity(intent);
    }

}
