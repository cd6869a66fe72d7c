/*
 * Builds ad unit items from the monetizable apps held by McFeedManager, one item per app with no
 * type filtering. With autoLoad set the stored apps are read at once; otherwise an
 * InstalledAppsListener registers, a fetch starts, and deliverInstalled runs when the manager
 * reports ready.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.items.AdUnitItem;
import com.obvanex.gameo.feed.options.AdUnitShownOptions;
import com.obvanex.gameo.mcapp.model.MonetizableApp;
import com.obvanex.gameo.mcapp.preload.McFeedManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class InstalledAppsProvider extends FilteringProvider
{
  public InstalledAppsProvider(EFeedProviderType type, AdUnitShownOptions config)
  {
    super(type, config);
  }

  @Override
  protected void fetch(DataCallback<AdUnitItem> callback)
  {
    if (config.isAutoLoad())
      deliverInstalled(callback);
    else
    {
      InstalledAppsListener listener = new InstalledAppsListener(this, callback);
      McFeedManager.getInstance().addListenerAndFetch(listener);
    }
  }

  final void deliverInstalled(DataCallback<AdUnitItem> callback)
  {
    Collection<MonetizableApp> tmpApps = McFeedManager.getInstance().getAds();
    List<AdUnitItem> appsList = new ArrayList<>();
    for (MonetizableApp ad : tmpApps)
    {
      MonetizableApp currentAd = ad;
      // The package name fills two argument positions and the other three slots are null, the same
      // layout AppListProvider uses.
      appsList.add(new AdUnitItem(getType(),getSubType(), currentAd.getPackageName(), currentAd.getAppName(), currentAd.getIconUrl(), currentAd.getCoverUrl(), null, null, currentAd.getPackageName(), null));
    }

    callback.onData(appsList);
  }
}
