/*
 * Installs the provider list produced by loadItems into the FeedProvider, resets the iterator over
 * it, and starts the chain.
 */
package com.obvanex.gameo.feed.provider;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.feed.providers.BaseFeedProvider;

import java.util.List;

class ProviderLoadCallback implements Consumer<List<BaseFeedProvider<?>>> {
    final FeedProvider provider;

    ProviderLoadCallback(FeedProvider provider) {
        this.provider = provider;
    }

    @Override
    public void accept(List<BaseFeedProvider<?>> result) {
        provider.items.clear();
        provider.items = result;
        // The iterator must be built from the new list before showNext runs, because showNext
        // reads pendingItems.
        provider.pendingItems = provider.items.iterator();
        provider.showNext();
    }
}
