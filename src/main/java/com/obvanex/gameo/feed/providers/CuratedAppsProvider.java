/*
 * Builds ad unit items from the curated app list held by CuratedFeedManager, keeping only apps
 * that support this provider's ad unit type. With autoLoad set the list is read at once; otherwise
 * a CuratedAppsListener registers and triggers a fetch, and deliverCurated runs when the manager
 * reports ready.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.items.AdUnitItem;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.feed.options.AdUnitShownOptions;
import com.obvanex.gameo.curated.CuratedFeedManager;

import java.util.ArrayList;
import java.util.List;

public class CuratedAppsProvider extends FilteringProvider
{
  private AdUnitShownDBItem.EAdUnitType adUnitType;

  public CuratedAppsProvider(AdUnitShownOptions config, AdUnitShownDBItem.EAdUnitType adUnitType)
  {
    super(EFeedProviderType.CURATED_APPS, config);
    this.adUnitType = adUnitType;
  }

  @Override
  protected void fetch(DataCallback<AdUnitItem> callback)
  {
    // The autoLoad path starts no fetch and reads whatever apps the manager already holds.
    if (config.isAutoLoad())
      deliverCurated(callback);
    else
    {
      CuratedAppsListener listener = new CuratedAppsListener(this, callback);
      CuratedFeedManager.getInstance().addListenerAndFetch(listener);
    }
  }

  final void deliverCurated(DataCallback<AdUnitItem> callback)
  {
    List<CuratedFeedManager.CuratedApp> curatedApps = CuratedFeedManager.getInstance().getApps();
    List<AdUnitItem> list = new ArrayList<>();

    for (CuratedFeedManager.CuratedApp curatedApp : curatedApps)
    {
      AdUnitItem value = null;

      // Apps that do not support adUnitType leave value null and are skipped below, so five
      // curated apps with two supporting the type yield a two-item list.
      if (curatedApp.supportsAdUnitType(adUnitType))
      {
        value = new AdUnitItem(getType(),
                               getSubType(),
                               curatedApp.getPackageName(),
                               curatedApp.getTitle(),
                               curatedApp.getIconUrl(),
                               curatedApp.getCoverUrl(),
                               curatedApp.getTitle(),
                               curatedApp.getDescription(),
                               curatedApp.getPackageName(),
                               curatedApp.getOfferId().toString());
      }

      if (null != value)
      {
        list.add(value);
      }
    }

    callback.onData(list);
  }

}
