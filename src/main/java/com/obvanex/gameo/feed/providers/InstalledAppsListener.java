/*
 * Waits for McFeedManager to become ready, then has the provider build items for the stored
 * callback; onError has an empty body.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.base.ListenerManager;
import com.obvanex.gameo.mcapp.preload.McFeedManager;

class InstalledAppsListener implements ListenerManager.Listener
{
  final InstalledAppsProvider provider;
  final BaseFeedProvider.DataCallback callback;

  InstalledAppsListener(InstalledAppsProvider provider, BaseFeedProvider.DataCallback callback)
  {
    this.provider = provider;
    this.callback = callback;
  }

  @Override
  public void onReady()
  {
    // Unregistering before delivery keeps a later ready event from delivering again for this
    // fetch.
    McFeedManager.getInstance().removeListener(this);
    provider.deliverInstalled(callback);
  }

  @Override
  public void onError(ListenerManager.FetchError error)
  {

  }
}
