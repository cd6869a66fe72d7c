/*
 * Click handler for the banner's engagement button. It starts the slide-out, opens the feed tab
 * through FlavourDefaults and logs the press. dismiss only starts an animation, so the feed opens
 * while the banner slides away.
 */
package com.obvanex.gameo.services;

import android.view.View;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.flavour.FlavourDefaults;

class EngagementClickListener implements View.OnClickListener {
    final AppInstalledFloatingWindowService service;

    EngagementClickListener(AppInstalledFloatingWindowService service) {
        this.service = service;
    }

    @Override
    public void onClick(final View v) {
        service.dismiss();
        FlavourDefaults.openFeedTab();
        AnalyticsManager.getInstance().trackEvent("navigation",
                "app installed floating window",
                "engagement button pressed");
    }
}
