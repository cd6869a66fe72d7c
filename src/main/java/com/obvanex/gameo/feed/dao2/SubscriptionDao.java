/*
 * Data access for subscription records. A record is found by feed provider type and subtype,
 * either directly or in a background task that reports through a callback. SubscriptionDBItem
 * declares that pair as a unique combination, so it names at most one row.
 */
package com.obvanex.gameo.feed.dao2;

import android.os.AsyncTask;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.model.SubscriptionDBItem;

public interface SubscriptionDao  extends AsyncRepository<SubscriptionDBItem, Void> {

    public AsyncTask<Void, Void, SubscriptionDBItem> findAsync(EFeedProviderType feedProviderType,
                                                               String feedProviderSubType, Callback<SubscriptionDBItem> callback);

    public SubscriptionDBItem find(EFeedProviderType feedProviderType, String feedProviderSubType);

    /**
     * Builds a record for the pair; SubscriptionDBItem stamps the creation time.
     */
    public SubscriptionDBItem create(EFeedProviderType feedProviderType, String subType);
}
