/*
 * Routes each BaseFeedProvider's outcome back into the FeedProvider chain. A result that has items
 * is stored. In sequential mode the chain then moves on to the next provider; otherwise the stored
 * results are delivered immediately. A null result, an empty result or an error always advances to
 * the next provider.
 */
package com.obvanex.gameo.feed.provider;

import com.obvanex.gameo.feed.providers.BaseFeedProvider;
import com.obvanex.gameo.feed.providers.ProviderResult;

class FeedItemCallback implements BaseFeedProvider.ResultListener {
    final FeedProvider provider;

    FeedItemCallback(FeedProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onResult(ProviderResult result) {
        if (result != null && result.hasItems()) {
            provider.results.add(result);

            if (provider.sequential) {
                provider.showNext();
            } else {
                provider.deliver();
            }
        } else {
            provider.showNext();
        }
    }

    @Override
    public void onError() {
        provider.showNext();
    }
}
