/*
 * MC_APPS installed-apps provider; the null config makes FilteringProvider use default options.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.feed.EFeedProviderType;

public class McAppsProvider extends InstalledAppsProvider
{
  public McAppsProvider()
  {
    super(EFeedProviderType.MC_APPS, null);
  }
}
