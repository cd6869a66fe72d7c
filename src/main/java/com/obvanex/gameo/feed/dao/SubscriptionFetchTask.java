package com.obvanex.gameo.feed.dao;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.dao2.AsyncRepository;
import com.obvanex.gameo.feed.model.SubscriptionDBItem;

/**
 * Runs find on a background thread and passes the first match, or null, to the
 * callback on the main thread.
 */
class SubscriptionFetchTask extends AsyncDao<SubscriptionDBItem, Void>.CallbackTask<SubscriptionDBItem> {

    final SubscriptionDao owner;
    final EFeedProviderType feedProviderType;
    final String subType;

    /**
     * Either filter may be null. Null filters are left out of the query.
     */
    SubscriptionFetchTask(SubscriptionDao subscriptionDao, AsyncRepository.Callback callback, EFeedProviderType feedProviderType, String subType) {
        subscriptionDao.super(callback);
        owner = subscriptionDao;
        this.feedProviderType = feedProviderType;
        this.subType = subType;
    }

    protected SubscriptionDBItem findInBackground(Void... params) {
        return owner.find(feedProviderType, subType);
    }

    @Override
    protected SubscriptionDBItem doInBackground(Void... params) {
        return findInBackground(params);
    }
}
