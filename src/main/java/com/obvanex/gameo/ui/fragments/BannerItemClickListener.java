/*
 * Opens a banner ad when the user taps the banner that is already selected in the home fragment's
 * gallery. It reaches the gallery and showAd through the BannerLoadCallback that installed it.
 */
package com.obvanex.gameo.ui.fragments;

import android.view.View;

import com.obvanex.gameo.adapters.items.FeedItem;

import us.feras.ecogallery.EcoGalleryAdapterView;

class BannerItemClickListener implements EcoGalleryAdapterView.OnItemClickListener {
    final BannerLoadCallback bannerCallback;

    BannerItemClickListener(BannerLoadCallback bannerCallback) {
        this.bannerCallback = bannerCallback;
    }

    @Override
    public void onItemClick(EcoGalleryAdapterView<?> parent, View view, int position, long id) {

        // is selected?
        if (bannerCallback.homeFragment.bannerGallery.getSelectedItemPosition() == position) {
            // Taps on any other position do nothing in this listener.
            final FeedItem feedItem = (FeedItem) bannerCallback.homeFragment.bannerGallery.getSelectedItem();

            // launch feed item
            bannerCallback.homeFragment.showAd(feedItem);
        }
    }
}
