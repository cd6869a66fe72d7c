/*
 * Stores the subscription row loaded for the button and sets the button's state from it.
 */
package com.obvanex.gameo.ui.views;

import com.obvanex.gameo.feed.dao2.AsyncRepository;
import com.obvanex.gameo.feed.model.SubscriptionDBItem;

class SubscribeButtonSubscriptionLoadListener implements AsyncRepository.Callback<SubscriptionDBItem> {
    final SubscribeButton subscribeButton;

    SubscribeButtonSubscriptionLoadListener(SubscribeButton button) {
        super();
        subscribeButton = button;
    }

    @Override
    public void onResult(SubscriptionDBItem result) {
        subscribeButton.subscriptionItem = result;
        // A null result means no subscription, so the button shows unsubscribed; false is passed
        // as updateState's second flag.
        boolean subscribed = false;
        if(subscribeButton.subscriptionItem != null) {
            subscribed = true;
        }

        subscribeButton.updateState(subscribed, false);
    }
}
