/*
 * Applies HomeFeedLoader's results to a HomeAdapter. A full feed replaces the adapter's items
 * list, a further page is appended to it, and each change notifies the view. Loading states go on
 * to the adapter's callback, with onMoreLoadStarted sent as onClose and onNoMoreItems as onFinish.
 */
package com.obvanex.gameo.adapters;

import java.util.ArrayList;

class HomeAdapterCallback implements HomeFeedLoader.FeedCallback
{
    final HomeAdapter adapter;

    HomeAdapterCallback(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onFeedReady(ArrayList<AdapterItem> feedItems)
    {
        // The loader passes a new list here, so the adapter owns it.
        adapter.items = feedItems;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFeedRefreshed(ArrayList<AdapterItem> items)
    {
        adapter.items = items;
        adapter.notifyDataSetChanged();
        adapter.callback.onHide();
    }

    @Override
    public void onRefreshStart()
    {
        adapter.clearItems();
        adapter.callback.onShow();
    }

    @Override
    public void onMoreLoaded(ArrayList<AdapterItem> items)
    {
        // Appends in place, so the list set by the feed calls above must still be the adapter's
        // list.
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        adapter.callback.onClick();
    }

    @Override
    public void onMoreLoadStarted()
    {
        adapter.callback.onClose();
    }

    @Override
    public void onNoMoreItems()
    {
        adapter.callback.onFinish();
    }
}
