/*
 * Fetches a holder page of free apps for the chart whose numeric id is carried in subType, the
 * same call AppOfTheDayProvider makes with a fixed id.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.options.AdUnitShownOptions;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.objects.Thumbnail;

public class ChartAppsProvider extends AppListProvider<Thumbnail>
{
  public ChartAppsProvider(String subType, AdUnitShownOptions config)
  {
    super(EFeedProviderType.CHART_APPS, subType, config);
  }

  @Override
  protected void fetchApps()
  {
      // Parsing runs synchronously inside fetch, so a non-numeric subType such as "top" throws
      // NumberFormatException out of start rather than reaching the error callback.
      HoolappClient.getInstance().getAppsHolderPage(null,
                                           30,
                                           new Integer[] { Integer.parseInt(getSubType()) },
                                           null,
                                           null,
                                           PaidType.FREE,
                                           columns,
                                           request);
  }

}
