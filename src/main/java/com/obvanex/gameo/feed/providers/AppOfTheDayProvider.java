/*
 * Supplies the app-of-the-day feed by asking the client for one holder page of free apps with the
 * shared columns; the response flows through the inherited request adapter.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.options.AdUnitShownOptions;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.objects.Thumbnail;

public class AppOfTheDayProvider extends AppListProvider<Thumbnail>
{
  public AppOfTheDayProvider(AdUnitShownOptions config)
  {
    super(EFeedProviderType.APP_OF_THE_DAY, config);
  }

  @Override
  protected void fetchApps()
  {
    // These fixed arguments are identical to GameOfTheWeekProvider's call, so both request the
    // same page; only the provider type attached to the items differs.
    HoolappClient.getInstance().getAppsHolderPage(null,
                                         30,
                                         new Integer[] { 9 },
                                         null,
                                         null,
                                         PaidType.FREE,
                                         columns,
                                         request);
  }
}
