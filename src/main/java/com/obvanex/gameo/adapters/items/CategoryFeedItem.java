package com.obvanex.gameo.adapters.items;

import android.content.Intent;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.ui.activities.CategoriesInfiniteAppsActivity;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.Asset;

/**
 * Poster class for categories
 * <p/>
 */
public class CategoryFeedItem extends FeedListItem<Asset> {
    private int categoryId;

    /**
     * @param source    data source for this item
     * @param viewType  the view type to use
     */
    public CategoryFeedItem(MappedItem<Asset> source, int viewType) {
        // Title and id come from source.getItem(); if getId() yields a String, a non-numeric value throws
        // NumberFormatException.
        super(source.getItem().getName(), source, viewType);
        this.categoryId = Integer.valueOf(source.getItem().getId());
    }

    /**
     * Empty card for categories
     *
     * @param asset     generic metadata to be set for empty categories card
     * @param viewType  the view type to use
     */
    public CategoryFeedItem(Asset asset, int viewType) {
        // A null source makes isEmpty() true for this card, while title and id still come from
        // asset.
        super(asset.getName(), null, viewType);
        this.categoryId = Integer.valueOf(asset.getId());
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(MainApplication.getAppContext(), CategoriesInfiniteAppsActivity.class);
        intent.putExtra("com.obvanex.gameo.EXTRA_ACTIONBAR_TITLE", getTitle());
        // The single category id goes out as a one-element int array under the same key charts use
        // for several ids.
        intent.putExtra("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS", new int[]{categoryId});
        return intent;
    }

    @Override
    public String getTrackingAction() {
        return "category pressed";
    }

    @Override
    public EFeedProviderType getProviderType() {
        return EFeedProviderType.CATEGORY_APPS;
    }

    @Override
    public String getSubType() {
        // The sub type is the category id as text, e.g. 42 gives "42".
        return String.valueOf(categoryId);
    }

    @Override
    public String getTrackingCategory() {
        return "category";
    }


}
