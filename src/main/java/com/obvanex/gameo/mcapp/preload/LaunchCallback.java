/*
 * Reacts to WebClickLoader's progress while it resolves an app's click URL. It shows the
 * launcher's dialog when resolution starts and opens the resolved market URL only if the activity
 * is still alive. On failure it records the reason, dismisses the dialog and opens the store page.
 * url holds the package name that resolveUrl passed in.
 */
package com.obvanex.gameo.mcapp.preload;

import android.app.Activity;
import android.content.Context;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.analytics.AppTrackingReportHelper;
import com.obvanex.gameo.utils.AppLauncher;

class LaunchCallback implements WebClickLoader.ClickListener {
    final MonetizableAppLauncher launcher;
    final String url;

    LaunchCallback(MonetizableAppLauncher launcher, String url) {
        this.launcher = launcher;
        this.url = url;
    }

    @Override
    public void onClickStarted() {
        launcher.showDialog();
    }

    @Override
    public void onClickResolved(String clickUrl, String marketUrl) {
        // If the activity has been collected, the resolved URL is dropped without being opened.
        Activity activity = launcher.activityRef.get();
        if (activity != null) {
            AppLauncher.openInStoreApp(activity, marketUrl);
        }
    }

    @Override
    public void onClickFailed(String clickUrl, String reason) {
        AppTrackingReportHelper.recordFailure(url, reason);
        launcher.dismissDialog();
        // Falling back to the application context lets the store page still open after the
        // activity is gone.
        Context context = launcher.activityRef.get();
        if (context == null) {
            context = MainApplication.getAppContext();
        }
        AppLauncher.openStorePage(context, url);
    }

    @Override
    public void onClickFinished() {
        launcher.dismissDialog();
    }
}
