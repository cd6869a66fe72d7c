/*
 * Feeds the banner ad unit in sequential mode (super(true)), so results from every provider are
 * collected instead of stopping at the first one that has items. Its provider list is fixed as
 * curated apps followed by MC apps. The list is handed back synchronously, which means the chain
 * starts inside load().
 */
package com.obvanex.gameo.feed.provider;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.feed.providers.BaseFeedProvider;
import com.obvanex.gameo.feed.providers.CuratedAppsProvider;
import com.obvanex.gameo.feed.providers.McAppsProvider;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;

import java.util.ArrayList;
import java.util.List;

public class BannerFeedProvider extends FeedProvider {

    public BannerFeedProvider() {
        super(true);
    }

    @Override
    protected void loadItems(Consumer<List<BaseFeedProvider<?>>> callback) {
        List<BaseFeedProvider<?>> myItems = buildProviders();
        callback.accept(myItems);
    }

	@Override
	protected AdUnitShownDBItem.EAdUnitType getAdUnitType(){
		return AdUnitShownDBItem.EAdUnitType.BANNER;
	}

    /**
     * The order of this list is the run order. showNext starts the providers in sequence, and each
     * one receives the results gathered so far.
     */
    private List<BaseFeedProvider<?>> buildProviders() {
        List<BaseFeedProvider<?>> myList = new ArrayList<BaseFeedProvider<?>>();
        myList.add(new CuratedAppsProvider(null, getAdUnitType()));
        myList.add(new McAppsProvider());
        return myList;
    }
}
