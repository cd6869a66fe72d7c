package com.obvanex.gameo.adapters.items;

import android.content.Intent;

import com.obvanex.gameo.adapters.AdapterItem;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.ironsource.hoolappapis.objects.b;
import com.ironsource.hoolappapis.objects.e;

/**
 * Supports a list of items
 * <p/>
 */
public abstract class FeedListItem<K extends e> extends AdapterItem {
    private String title;
    private b<K> source;

    /**
     * Basic constructor
     *
     * @param title     title for item
     * @param source    data source for this item
     * @param viewType  the view type to use
     */
    public FeedListItem(String title, b<K> source, int viewType) {
        super(viewType);
        this.title = title;
        this.source = source;
    }

    /**
     * Empty means no data source; CategoryFeedItem's placeholder constructor passes null to
     * produce such cards.
     */
    public boolean isEmpty() {
        return source == null;
    }

    public String getTitle() {
        return title;
    }


    public b<K> getSource() {
        return source;
    }

    /**
     * @return intent to be opened on item click
     */
    public abstract Intent createIntent();

    /**
     * Subclasses supply tracking strings and provider type; ChartFeedItem also puts getSubType
     * into its intent.
     */
    public abstract String getTrackingAction();

    public abstract EFeedProviderType getProviderType();

    public abstract String getSubType();

    public abstract String getTrackingCategory();
}
