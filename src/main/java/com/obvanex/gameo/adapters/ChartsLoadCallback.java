/*
 * Receives chart thumbnails for a HomeFeedLoader and has its chartBuilder add chart cards into the
 * loader's chartCards list. After that it asks the loader to publish the feed. On failure the
 * loader only shows its loading state.
 */
package com.obvanex.gameo.adapters;

import com.obvanex.gameo.utils.AppLog;
import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.Thumbnail;

import java.util.List;

/**
 * Callback for charts load
 * <p/>
 */
class ChartsLoadCallback implements ValueListener<List<MappedItem<Thumbnail>>> {
    final HomeFeedLoader adapter;

    ChartsLoadCallback(final HomeFeedLoader adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(List<MappedItem<Thumbnail>> charts) {
        if (AppLog.isLoggable(2)) {
            AppLog.logCall();
        }
        adapter.chartBuilder.addChartItems(charts, adapter.chartCards);
        // Runs after the chart cards are added, so a publish from this call can include them.
        adapter.tryPublishFeed(true);
    }

    @Override
    public void onFailure() {
        if (AppLog.isLoggable(2)) {
            AppLog.logMessage("error loading charts");
        }
        adapter.showLoading();
    }
}
