package com.obvanex.gameo.ui.fragments.base;

import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.NumberedItem;

import java.util.List;

/**
 * Applies one loaded page of apps to an AppListFragment. On data it advances pageNumber and
 * appends the first mapped item's apps, and it turns off further loading when the page came back
 * short. On null or empty results it stops loading, and on failure it shows the error state.
 */
class AppListDataCallback<K extends NumberedItem> implements ValueListener<List<MappedItem<K>>> {
    final AppListFragment<K> fragment;

    AppListDataCallback(AppListFragment<K> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<MappedItem<K>> items) {
        // pageNumber stays 0 until a page has succeeded, so this is true only for the first
        // result.
        boolean firstLoad = fragment.pageNumber == 0;
        if (firstLoad) {
            fragment.infinite_appLV.setIdle();
        }
        if (items != null && items.size() != 0) {
            fragment.infinite_appLV.reset();
            fragment.pageNumber++;
            // Only the first MappedItem in the list is used.
            MappedItem<K> item = items.get(0);
            fragment.infiniteAppListAdapter.appendResults(item);
            // For example, with a pageSize of 24 and 10 apps returned, the list has ended.
            if (item.getItems().length < fragment.pageSize) {//no more items to load
                fragment.infinite_appLV.disableLoadMore();
            }
        }else{
            // Readies the adapter even though nothing was appended, so the list can leave its
            // placeholder state.
            fragment.infiniteAppListAdapter.ensureReady();
            fragment.infinite_appLV.disableLoadMore();
        }
    }

    @Override
    public void onFailure() {
        fragment.infiniteAppListAdapter.ensureReady();
        fragment.infinite_appLV.showError();
    }
}
