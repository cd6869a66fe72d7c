/*
 * Receives the result of a category asset request on behalf of a HomeFeedLoader and wraps each
 * returned item as a category card. The append flag chooses what happens next. When set, the cards
 * are added to the loader's userCategoryCards and the loader then tries to publish. Otherwise the
 * cards are published directly as the batch. On failure, append mode only shows the loading state,
 * while a non-append load rolls back the offset for its page.
 */
package com.obvanex.gameo.adapters;

import com.obvanex.gameo.adapters.items.CategoryFeedItem;
import com.obvanex.gameo.utils.AppLog;
import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for categories load
 * <p/>
 */
class CategoriesLoadCallback implements ValueListener<List<MappedItem<Asset>>> {
    final HomeFeedLoader adapter;
    final boolean append;
    /**
     * Page number of this request, handed back to rollbackOffset if a non-append load fails.
     */
    final int page;

    CategoriesLoadCallback(final HomeFeedLoader adapter, boolean append, int page) {
        this.adapter = adapter;
        this.append = append;
        this.page = page;

    }

    @Override
    public void onSuccess(List<MappedItem<Asset>> categories) {
        if (AppLog.isLoggable(2)) {
            AppLog.logMessage("done loading data");
        }
        ArrayList<AdapterItem> items = new ArrayList<>();
        for (MappedItem<Asset> category : categories) {
            // Every category card gets the CATEGORY view type ordinal, so all of them bind the
            // same way.
            items.add(new CategoryFeedItem(category, HomeAdapter.ItemViewType.CATEGORY.ordinal()));
        }
        if (append) {
            adapter.userCategoryCards.addAll(items);
            // Passes false here, whereas the charts callback passes true.
            adapter.tryPublishFeed(false);
        } else {
            adapter.publishItems(items);
        }
    }

    @Override
    public void onFailure() {
        if (AppLog.isLoggable(2)) {
            AppLog.logMessage("error loading categories");
        }
        if (append) {
            adapter.showLoading();
        } else {
            adapter.rollbackOffset(page);
        }
    }
}
