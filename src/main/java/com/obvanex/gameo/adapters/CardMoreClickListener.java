/*
 * Opens the detail screen for whichever card is bound to the owning holder at click time, then
 * logs a navigation event with the card's tracking action and title; once the adapter's activity
 * is gone, a click does nothing.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;
import android.view.View;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;

class CardMoreClickListener implements View.OnClickListener {
    final HomeAdapter adapter;
    final HomeAdapter.AppCardViewHolder owner;
    CardMoreClickListener(HomeAdapter adapter, HomeAdapter.AppCardViewHolder owner) {
        this.adapter = adapter;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Activity activity = adapter.activityRef.get();
        if (activity == null) return;
        activity.startActivity(owner.cardItem.createIntent());
        AnalyticsManager.getInstance().trackEvent("navigation", owner.cardItem.getTrackingAction(), owner.cardItem.getTitle());
    }
}
