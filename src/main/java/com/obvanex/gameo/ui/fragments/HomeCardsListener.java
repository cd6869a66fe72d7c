/*
 * Runs the home card list setup once the list has been laid out, because card sizes depend on its
 * measured width and height. It then adds the banner header and the optional rate-us header, and
 * starts the banner load. Finally it builds and refreshes the card adapter for the fragment's
 * chosen card page and hooks up load-more paging.
 */
package com.obvanex.gameo.ui.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.adapters.HomeAdapter;
import com.obvanex.gameo.helpers.ViewUtils;
import com.obvanex.gameo.utils.RateUsHelper;

class HomeCardsListener implements ViewUtils.LayoutCallback {
    final HomeFragment homeFragment;

    HomeCardsListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onLayout(View forView) {
        if (homeFragment.cardsList == forView) {
            final Activity activity = homeFragment.getActivity();
            final Resources res = activity.getResources();

            // get ui metrics
            final int cardWidthFull = (int) (forView.getWidth() - 2 * res.getDimension(R.dimen.listView_sidePadding));
            final int cardHeight = forView.getHeight();
            final int verticalMargin = (int) res.getDimension(R.dimen.card_spacingHalf);

            // Both headers are added before the adapter is set below, since ListView on older
            // Android versions rejects addHeaderView after setAdapter.
            final ListView listView = homeFragment.cardsList.getListView();

            // add header
            listView.addHeaderView(homeFragment.bannerGallery);

            if (RateUsHelper.shouldShowRateUs(1)) {
                listView.addHeaderView(homeFragment.rateUsCard);
                // The rate-us card's display is recorded under the fragment's screen name when the
                // card is added.
                RateUsHelper.markDisplayed(homeFragment.screenName);
            }

            // load banners
            homeFragment.loadBanners(listView);

            homeFragment.cardsAdapter = new HomeAdapter(activity, homeFragment.cardPage,
                    cardWidthFull, cardHeight, verticalMargin, verticalMargin,
                    new HomeCardsLoadListener(this));
            homeFragment.cardsAdapter.refresh();
            homeFragment.cardsList.setAdapter(homeFragment.cardsAdapter);

            homeFragment.cardsList.setIdle();
            homeFragment.cardsList.setOnLoadMoreListener(new CardsLoadMoreListener(this));
        }
    }
}
