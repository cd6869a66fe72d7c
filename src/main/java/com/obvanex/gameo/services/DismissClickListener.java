/*
 * Click handler for the banner's close button. It starts the same slide-out as the timer through
 * dismiss, then logs a dismiss-button event for the floating window.
 */
package com.obvanex.gameo.services;

import android.view.View;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;

class DismissClickListener implements View.OnClickListener {
    final AppInstalledFloatingWindowService service;

    DismissClickListener(final AppInstalledFloatingWindowService service) {
        this.service = service;
    }

    @Override
    public void onClick(final View v) {
        service.dismiss();
        AnalyticsManager.getInstance().trackEvent("navigation",
                "app installed floating window",
                "dismiss button pressed");
    }
}
