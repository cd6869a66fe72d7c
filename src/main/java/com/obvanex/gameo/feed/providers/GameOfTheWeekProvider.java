/*
 * Supplies the game-of-the-week feed with the same holder page request as AppOfTheDayProvider:
 * fixed arguments, free apps only and the shared columns, with results routed through the
 * inherited request adapter.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.options.AdUnitShownOptions;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.objects.Thumbnail;

public class GameOfTheWeekProvider extends AppListProvider<Thumbnail>
{
  public GameOfTheWeekProvider(AdUnitShownOptions config)
  {
    super(EFeedProviderType.GAME_OF_THE_WEEK_APPS, config);
  }

  @Override
  protected void fetchApps()
  {
    // Items are tagged GAME_OF_THE_WEEK_APPS, the only difference from AppOfTheDayProvider.
    HoolappClient.getInstance()
                 .getAppsHolderPage(null,
                    30,
                    new Integer[] { 9 },
                    null,
                    null,
                    PaidType.FREE,
                    columns,
                    request);
  }
}
