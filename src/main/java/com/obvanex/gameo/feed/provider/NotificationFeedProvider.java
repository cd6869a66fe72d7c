/*
 * Feeds the notification ad unit in non-sequential mode, so delivery happens as soon as one
 * provider yields items. Providers come from FlavourDefaults and are sorted so that the highest
 * count runs first, followed by the least recently shown.
 */
package com.obvanex.gameo.feed.provider;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.feed.providers.BaseFeedProvider;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.flavour.FlavourDefaults;

import java.util.Collections;
import java.util.List;

public class NotificationFeedProvider extends FeedProvider {

    public NotificationFeedProvider() {
        super(false);
    }

	@Override
	protected AdUnitShownDBItem.EAdUnitType getAdUnitType(){
		return AdUnitShownDBItem.EAdUnitType.NOTIFICATION;
	}

    @Override
    protected void loadItems(Consumer<List<BaseFeedProvider<?>>> callback) {
        List<BaseFeedProvider<?>> myItems = FlavourDefaults.getFeedConfigs();
        // The list is sorted in place, and the comparator makes DAO queries on the calling thread
        // for every comparison.
        Collections.sort(myItems, new FeedItemComparator());
        callback.accept(myItems);
    }
}
