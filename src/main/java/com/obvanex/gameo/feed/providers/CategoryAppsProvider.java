/*
 * Lists top free apps for one category, whose numeric id is carried in the provider's subType.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.options.AdUnitShownOptions;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.objects.Asset;

public class CategoryAppsProvider extends AppListProvider<Asset>
{
  public CategoryAppsProvider(String subType, AdUnitShownOptions config)
  {
    super(EFeedProviderType.CATEGORY_APPS, subType, config);
  }

  @Override
  protected void fetchApps()
  {
    // subType must be a decimal integer string: "12" gives id 12, while a non-numeric or empty
    // subType makes Integer.parseInt throw NumberFormatException out of start before any request
    // is sent.
    HoolappClient.getInstance()
            .getTopApps(null,
                    30,
                    new Integer[]{Integer.parseInt(getSubType())},
                    null,
                    null,
                    PaidType.FREE,
                    columns,
                    request);
  }


}
