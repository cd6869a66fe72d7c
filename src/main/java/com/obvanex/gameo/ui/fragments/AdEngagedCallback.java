/*
 * Handles the result of recording an ad unit as engaged. Once the record comes back, it opens or
 * installs the ad's app, asks McFeedManager about the same package, and reports the conversion to
 * analytics.
 */
package com.obvanex.gameo.ui.fragments;

import com.obvanex.gameo.adapters.items.FeedItem;
import com.obvanex.gameo.analytics.AnalyticsInfo;
import com.obvanex.gameo.feed.dao2.AsyncRepository;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.mcapp.preload.McFeedManager;
import com.obvanex.gameo.utils.AppLauncher;
import com.obvanex.gameo.utils.ConfigBuilder;

class AdEngagedCallback implements AsyncRepository.Callback<AdUnitShownDBItem> {
    final HomeFragment homeFragment;
    final FeedItem adItem ;

    AdEngagedCallback(HomeFragment homeFragment, FeedItem adItem) {
        this.homeFragment = homeFragment;
        this.adItem = adItem;
    }

    @Override
    public void onResult(AdUnitShownDBItem data) {

        final String payload = adItem.getPayload().getPackageName();
        // The recorded item's id goes into the launch config through setTimeout, so the launch can
        // only happen after the record call has finished.
        final ConfigBuilder config = new ConfigBuilder().setTimeout(data.getId()).setVisible(true);

        AppLauncher.launchOrInstallApp(homeFragment.getActivity(), payload, config);

        // The boolean returned here becomes the active flag on the analytics config below.
        final boolean live = McFeedManager.getInstance().requestUrl(payload);

        // report the engagement
        AnalyticsInfo.reportConversion(payload, data,
                new ConfigBuilder().setActive(live).setVisible(true));
    }
}
