package com.obvanex.gameo.adapters.items;

import android.content.Intent;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.ui.activities.CategoriesInfiniteAppsActivity;
import com.ironsource.hoolappapis.objects.b;
import com.ironsource.hoolappapis.objects.f;

/**
 * Poster class for categories
 * <p/>
 */
public class CategoryFeedItem extends FeedListItem<f> {
    private int categoryId;

    /**
     * @param source    data source for this item
     * @param viewType  the view type to use
     */
    public CategoryFeedItem(b<f> source, int viewType) {
        // Title and id come from source.a(); if j() yields a String, a non-numeric value throws
        // NumberFormatException.
        super(source.a().b(), source, viewType);
        this.categoryId = Integer.valueOf(source.a().j());
    }

    /**
     * Empty card for categories
     *
     * @param asset     generic metadata to be set for empty categories card
     * @param viewType  the view type to use
     */
    public CategoryFeedItem(f asset, int viewType) {
        // A null source makes isEmpty() true for this card, while title and id still come from
        // asset.
        super(asset.b(), null, viewType);
        this.categoryId = Integer.valueOf(asset.j());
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
