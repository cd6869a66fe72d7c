/*
 * Timer task posted by the floating window service. It starts the slide-out through dismiss and
 * records an auto-dismiss analytics event.
 */
package com.obvanex.gameo.services;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;

class AutoDismissRunnable implements Runnable {
    final AppInstalledFloatingWindowService service;

    AutoDismissRunnable(final AppInstalledFloatingWindowService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.dismiss();
        AnalyticsManager.getInstance().trackEvent("navigation",
                "app installed floating window",
                "auto dismiss");
    }
}
