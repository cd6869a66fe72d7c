package com.obvanex.gameo.adapters.items;

import android.content.Intent;

import com.obvanex.gameo.adapters.AdapterItem;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.NumberedItem;

/**
 * Supports a list of items
 * <p/>
 */
public abstract class FeedListItem<K extends NumberedItem> extends AdapterItem {
    private String title;
    private MappedItem<K> source;

    /**
     * Basic constructor
     *
     * @param title     title for item
     * @param source    data source for this item
     * @param viewType  the view type to use
     */
    public FeedListItem(String title, MappedItem<K> source, int viewType) {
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


    public MappedItem<K> getSource() {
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
