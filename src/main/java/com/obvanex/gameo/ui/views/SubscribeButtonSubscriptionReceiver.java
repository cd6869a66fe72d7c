/*
 * Listens for subscription-change broadcasts and reloads the button's subscription only when the
 * broadcast's provider type and feed id both match the button's own. Broadcasts arriving before
 * the button is configured, or without a provider type, are ignored.
 */
package com.obvanex.gameo.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvanex.gameo.feed.EFeedProviderType;

class SubscribeButtonSubscriptionReceiver extends BroadcastReceiver {
    final SubscribeButton subscribeButton;

    SubscribeButtonSubscriptionReceiver(SubscribeButton button) {
        super();
        subscribeButton = button;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(subscribeButton.isConfigured()) {
            EFeedProviderType receivedFeedProviderType = (EFeedProviderType)intent.getSerializableExtra("com.obvanex.gameo.EXTRA_SUBSCRIPTION_CHANGED_FEED_PROVIDER_TYPE");
            String receivedFeedId = intent.getStringExtra("com.obvanex.gameo.EXTRA_SUBSCRIPTION_CHANGED_FEED_PROVIDER_SUB_TYPE");
            if(receivedFeedProviderType != null) {
                boolean matchedProviderType;
                // Provider types match by type id, not enum identity.
                if(receivedFeedProviderType.getTypeId() == subscribeButton.feedProviderType.getTypeId()) {
                    matchedProviderType = true;
                }
                else {
                    matchedProviderType = false;
                }

                boolean matchedFeedId;
                // Two null feed ids count as a match, one null and one set do not; e.g. a
                // broadcast with feed id null matches a button with no feed id but not one with
                // "abc".
                if(receivedFeedId == null && subscribeButton.feedId == null || receivedFeedId != null && (subscribeButton.feedId != null) && receivedFeedId.equals(subscribeButton.feedId)) {
                    matchedFeedId = true;
                }
                else {
                    matchedFeedId = false;
                }

                if(matchedProviderType && matchedFeedId) {
                    subscribeButton.loadSubscription();
                }
            }
        }
    }
}
