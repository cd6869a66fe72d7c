/*
 * Receives the stored record of a shown ad unit after it is marked engaged, then launches or
 * installs the app and reports a conversion. The constructor captures the notification's flags and
 * target package. onResult builds two separate ConfigBuilder instances: one goes to
 * AppLauncher.launchOrInstallApp and a fresh one goes to AnalyticsInfo.reportConversion. Because
 * they are separate, the launcher's own setters on the first builder do not reach the conversion
 * report.
 */
package com.obvanex.gameo.utils;

import android.app.Activity;

import com.obvanex.gameo.analytics.AnalyticsInfo;
import com.obvanex.gameo.helpers.ResultListener;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;

final class AdUnitShownCallback implements ResultListener<AdUnitShownDBItem> {

    final boolean hasIcon;
    final boolean hasBanner;
    final Activity launchingActivity;
    final String appPackageName;
    final boolean isMonetizable;

    AdUnitShownCallback(final boolean hasIcon, final boolean hasBanner, final Activity launchingActivity,
                        final String appPackageName, final boolean isMonetizable) {
        this.hasIcon = hasIcon;
        this.hasBanner = hasBanner;
        this.launchingActivity = launchingActivity;
        this.appPackageName = appPackageName;
        this.isMonetizable = isMonetizable;
    }

    @Override
    public void onResult(AdUnitShownDBItem item) {
        ConfigBuilder builder = new ConfigBuilder()
                .setTimeout(item.getId())
                .setLoaded(hasIcon)
                .setVisible(hasBanner);
        AppLauncher.launchOrInstallApp(launchingActivity, appPackageName, builder);
        builder = new ConfigBuilder()
                .setActive(isMonetizable)
                .setLoaded(hasIcon)
                .setVisible(hasBanner);
        AnalyticsInfo.reportConversion(appPackageName, item, builder);
    }

    /**
     * When no record is returned, nothing happens: there is no launch and no report.
     */
    @Override
    public void onEmpty() {
    }

}
