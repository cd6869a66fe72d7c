package com.obvanex.gameo.ui.fragments;

import android.view.View;

import com.obvanex.gameo.utils.RateUsHelper;

/**
 * Removes the rate-us card and records the click time, which onResume later uses to report the
 * dismissal.
 */
class RateUsCardClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    RateUsCardClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {

        // remove rate us card + show rate us prompt
        homeFragment.cardsList.getListView().removeHeaderView(homeFragment.rateUsCard);

        // show rate us
        RateUsHelper.showRateUsToast();

        // record click
        homeFragment.rateUsClickTime = System.currentTimeMillis();
    }
}
