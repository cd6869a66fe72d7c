/*
 * Provider base that turns remote app-list responses into ad unit items. fetch wraps the caller's
 * callback in a RequestCallbackAdapter, stores it in request, then calls fetchApps, whose
 * subclasses hand request to the client. The adapter later calls toAdUnitItems and passes the
 * flattened list on, so request must be set before fetchApps runs.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.items.AdUnitItem;
import com.obvanex.gameo.feed.options.AdUnitShownOptions;

import java.util.ArrayList;
import java.util.List;

import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.AdDetails;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.NumberedItem;

public abstract class AppListProvider<T extends NumberedItem> extends FilteringProvider
{
  protected final String[] columns = { "id",
          "app_id",
          "title",
          "icon",
          "banner" };
  protected ValueListener<List<MappedItem<T>>> request;

  public AppListProvider(EFeedProviderType type, AdUnitShownOptions config)
  {
    super(type, config);
  }

  public AppListProvider(EFeedProviderType type, String subType, AdUnitShownOptions config)
  {
    super(type, subType, config);
  }

  @Override
  protected void fetch(DataCallback<AdUnitItem> callback)
  {
    request = new RequestCallbackAdapter(this, callback);
    fetchApps();
  }

  protected abstract void fetchApps();

  final List<AdUnitItem> toAdUnitItems(List<MappedItem<T>> items)
  {
    List<AdUnitItem> filteredItems = new ArrayList<>();
    for (MappedItem<T> item : items)
    {
      for (AdDetails details : item.getItems())
      {
        // Each AdDetails inside each mapped group becomes one item, with the package name passed
        // in two argument positions; no de-duplication happens here.
        filteredItems.add(new AdUnitItem(getType(),getSubType(),  details.getPackageName(), details.getTitle(), details.getIconUrl(), details.getBannerUrl(), null, null, details.getPackageName(), null));
      }
    }

    return filteredItems;
  }
}
