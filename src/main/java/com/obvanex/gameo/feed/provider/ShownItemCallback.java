/*
 * Adapts the DAO's completion callback for recordAsync. The created row is forwarded only when the
 * caller supplied a listener, which is why recordAsync accepts a null callback.
 */
package com.obvanex.gameo.feed.provider;

import com.obvanex.gameo.feed.dao2.AsyncRepository;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;

class ShownItemCallback implements AsyncRepository.Callback<AdUnitShownDBItem> {
    final FeedProvider provider;
    final AsyncRepository.Callback listener;

    ShownItemCallback(FeedProvider provider, AsyncRepository.Callback listener) {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void onResult(AdUnitShownDBItem result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
