package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.items.AdUnitItem;
import com.obvanex.gameo.feed.options.AdUnitShownOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class AppListProvider<T extends com.ironsource.hoolappapis.objects.e> extends FilteringProvider
{
  /**
   * Field names passed with every request made by subclasses.
   */
  protected final String[] columns = { "id",
          "app_id",
          "title",
          "icon",
          "banner" };
  protected com.ironsource.hoolappapis.b.a.c<List<com.ironsource.hoolappapis.objects.b<T>>> request;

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
    // A new adapter is built for each fetch and stored in request before fetchApps() reads it.
    request = new RequestCallbackAdapter(this, callback);
    fetchApps();
  }

  protected abstract void fetchApps();

  /**
   * Flattens the nested results: every inner entry becomes one AdUnitItem, in order. For example,
   * two results holding 3 and 2 entries give 5 items.
   */
  final List<AdUnitItem> toAdUnitItems(List<com.ironsource.hoolappapis.objects.b<T>> items)
  {
    List<AdUnitItem> filteredItems = new ArrayList<>();
    for (com.ironsource.hoolappapis.objects.b<T> item : items)
    {
      for (com.ironsource.hoolappapis.objects.a details : item.b())
      {
        filteredItems.add(new AdUnitItem(getType(),getSubType(),  details.a(), details.b(), details.c(), details.d(), null, null, details.a(), null));
      }
    }

    return filteredItems;
  }
}
