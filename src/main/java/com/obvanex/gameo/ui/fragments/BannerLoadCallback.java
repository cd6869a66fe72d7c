/*
 * Turns banner feed results into the home fragment's banner gallery. It walks every provider
 * result and keeps the ad units that carry a usable banner URL, up to a remotely configured cap.
 * With enough banners it installs the adapter, centres the selection, wires clicks and starts
 * ticking; otherwise it removes the gallery header from the list and clears the fragment's
 * reference to it.
 */
package com.obvanex.gameo.ui.fragments;

import android.text.TextUtils;
import android.widget.ListView;

import com.obvanex.gameo.adapters.BannerAdapter;
import com.obvanex.gameo.adapters.items.FeedItem;
import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.feed.items.AdUnitItem;
import com.obvanex.gameo.feed.provider.FeedProvider;
import com.obvanex.gameo.feed.providers.ProviderResult;

import java.util.List;

class BannerLoadCallback implements FeedProvider.ResultListener {
    final HomeFragment homeFragment;
    final ListView listView;

    BannerLoadCallback(HomeFragment homeFragment, ListView listView) {
        this.homeFragment = homeFragment;
        this.listView = listView;
    }

    @Override
    public void onResults(List<ProviderResult> results) {

        if (null == results || results.isEmpty()) {
            // remove banner gallery
            removeBannerGallery();
            return;
        }

        // collect results into single target list
        final BannerAdapter bannerItems = new BannerAdapter(homeFragment.getActivity());

        // The label lets the cap check leave both loops at once instead of only the inner one.
        allResults:
        for (ProviderResult result : results) {
            for (com.obvanex.gameo.feed.items.FeedItem entry : result.getItems()) {
                if (entry instanceof AdUnitItem) {
                    final AdUnitItem adUnitItem = (AdUnitItem) entry;

                    // add ad unit, if has a banner associated
                    final String url = adUnitItem.getBannerUrl();
                    // A URL that is the literal text null, compared case-insensitively, is treated
                    // the same as an empty one.
                    if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase("null")) {

                        final FeedItem item = new FeedItem(BannerAdapter.EType.BANNER.ordinal(), adUnitItem);

                        bannerItems.addItem(item);
                    }

                    // should stop
                    final RemoteConfig cfg = RemoteConfig.getInstance();
                    // The cap is checked only after ad-unit entries, whether or not they had a
                    // banner, so other entries never end the walk.
                    final int maxItemsToShow = cfg.getInteger(
                            ConfigDefaults.ConfigDefaultEntries.maxItemsToShowInBannerGallery);

                    if (bannerItems.getCount() >= maxItemsToShow) {
                        break allResults;
                    }
                }
            }
        }

        // remove banner gallery in case it has fewer than three banners
        if (bannerItems.getCount() < 3) {
            removeBannerGallery();
            return;
        }

        homeFragment.bannerGallery.setAdapter(bannerItems);

        // select the middle banner
        final int selectionIndex = bannerItems.getCount() / 2;
        // With five banners the middle index is 5 / 2 = 2; with four it is also 2, the right of
        // the two centre items.
        homeFragment.bannerGallery.setSelection(selectionIndex);

        // handle item clicks
        homeFragment.bannerGallery.setOnItemClickListener(new BannerItemClickListener(this));

        // start ticking
        homeFragment.bannerGallery.startTicking();
    }

    private void removeBannerGallery() {
        // Guarded because the gallery may already have been removed and set to null, in which case
        // a second call does nothing.
        if (null != homeFragment.bannerGallery) {
            listView.removeHeaderView(homeFragment.bannerGallery);
            homeFragment.bannerGallery.stopTicking();

            homeFragment.bannerGallery = null;
        }
    }
}
