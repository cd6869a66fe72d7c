/*
 * Waits for the curated feed to load, then lets the provider build items for the stored callback;
 * onError has an empty body.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.base.ListenerManager;
import com.obvanex.gameo.curated.CuratedFeedManager;

class CuratedAppsListener implements ListenerManager.Listener
{
  final CuratedAppsProvider provider;
  final BaseFeedProvider.DataCallback callback;

  CuratedAppsListener(CuratedAppsProvider provider, BaseFeedProvider.DataCallback callback)
  {
    this.provider = provider;
    this.callback = callback;
  }

  @Override
  public void onReady()
  {
    // Unregistering before delivery keeps a later ready event from delivering a second time for
    // this fetch.
    CuratedFeedManager.getInstance().removeListener(this);
    provider.deliverCurated(callback);
  }

  @Override
  public void onError(ListenerManager.FetchError error)
  {

  }
}
