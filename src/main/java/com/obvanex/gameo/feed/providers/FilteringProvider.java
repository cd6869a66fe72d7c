/*
 * Adds filtering of fetched ad unit items to the base provider, driven by an AdUnitShownOptions
 * config that falls back to defaults when null. filterItems can drop apps already installed on the
 * device and, in test mode, apps recorded as shown targets during the last 30 days.
 * ProviderCallback calls filterItems on each fetched list before observers are applied.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.dao.FeedManager;
import com.obvanex.gameo.feed.items.AdUnitItem;
import com.obvanex.gameo.feed.model.AdUnitShownMetaDataDBItem;
import com.obvanex.gameo.feed.options.AdUnitShownOptions;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FilteringProvider extends BaseFeedProvider<AdUnitItem>
{
  protected AdUnitShownOptions config;

  public FilteringProvider(EFeedProviderType type, String subType, AdUnitShownOptions config)
  {
    super(type, subType, config);
    // The base class substitutes its own FeedOptions default for null, so with a null config this
    // field and the base options are separate default objects.
    setConfig(config);
  }

  public FilteringProvider(EFeedProviderType type, AdUnitShownOptions config)
  {
    super(type, config);
    setConfig(config);
  }

  @Override
  protected List<AdUnitItem> filterItems(List<AdUnitItem> items)
  {
    // A copy, so the returned list is never the caller's list even when both filters are off.
    List<AdUnitItem> list = new ArrayList<>(items);

    if (config.isEnabled())
      list = filterInstalled(items);

    // Targeted filtering runs on the output of the installed filter, so both can apply in turn.
    if (config.isTestMode())
      list = filterTargeted(list);

    return list;
  }

  private void setConfig(AdUnitShownOptions config)
  {
    this.config = config;
    if (this.config == null)
    {
      this.config = new AdUnitShownOptions();
    }
  }

  private List<AdUnitItem> filterInstalled(List<AdUnitItem> items)
  {
    List<String> pkgList = PackageUtils.getUserPackageNames(MainApplication.getAppContext());

    List<AdUnitItem> filteredItems = new ArrayList<>();
    for (AdUnitItem item : items)
    {
      if (!pkgList.contains(item.getPackageName()))
      {
        filteredItems.add(item);
      }
      else if (AppLog.isLoggable(1024))
      {
        AppLog.logMessage("filter out installed app: " + item.getPackageName());
      }
    }
    return filteredItems;
  }

  private List<AdUnitItem> filterTargeted(List<AdUnitItem> items)
  {
    // timestamp of 30 days ago
    long oneMonthBack = System.currentTimeMillis()
            - (30L * 24 * 60 * 60 * 1000);

    List<String> pkgList = FeedManager.getInstance().getAdUnitShownDao().getMetaDataValues(config.getAdUnitType(),
                                                                                             null,
                                                                                             null,
                                                                                             oneMonthBack,
                                                                                             AdUnitShownMetaDataDBItem.EMetaDataType.TARGET);

    // A null or empty list of target packages returns the input unchanged.
    if (pkgList != null && !pkgList.isEmpty())
    {
      List<AdUnitItem> filteredItems = new ArrayList<>();
      for (AdUnitItem item : items)
      {
        if(!pkgList.contains(item.getPackageName()))
        {
          filteredItems.add(item);
        }
        else if (AppLog.isLoggable(1024))
        {
          AppLog.logMessage("filter out target app: " + item.getPackageName());
        }
      }

      items = filteredItems;
    }

    return items;
  }
}
