package com.obvanex.gameo.adapters.items;

import com.obvanex.gameo.feed.items.AdUnitItem;

/**
 * Supports a single unit of content in the UI
 * <p/>
 */
public class FeedItem extends PayloadItem<AdUnitItem> {

    /**
     * Add a regular feed item
     *
     * @param payload   the ad unit to add
     * @param viewType  the view type to use
     */
    public FeedItem(int viewType, AdUnitItem payload) {
        // Arguments run viewType then payload, the same order as PayloadItem's constructor.
        super(viewType, payload);
    }
}
