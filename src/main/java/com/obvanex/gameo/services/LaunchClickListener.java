/*
 * Click handler for the banner's launch button, holding the installed app's package name from
 * bindContent. It starts the slide-out, launches that app through AppLauncher with the application
 * context, and logs a launch-button analytics event.
 */
package com.obvanex.gameo.services;

import android.view.View;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.utils.AppLauncher;

class LaunchClickListener implements View.OnClickListener {
    final String packageName;
    final AppInstalledFloatingWindowService service;

    LaunchClickListener(final AppInstalledFloatingWindowService service,
            final String packageName) {
        this.service = service;
        this.packageName = packageName;
    }

    @Override
    public void onClick(final View v) {
        service.dismiss();
        AppLauncher.launchApp(MainApplication.getAppContext(), packageName);
        AnalyticsManager.getInstance().trackEvent("navigation",
                "app installed floating window",
                "launch button pressed");
    }
}
