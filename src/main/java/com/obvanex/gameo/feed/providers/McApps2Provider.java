package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.options.AdUnitShownOptions;

public class McApps2Provider extends InstalledAppsProvider
{
  /**
   * Create provider using provider type specific options.
   */
  public McApps2Provider(AdUnitShownOptions config)
  {
    // A null config falls back to default AdUnitShownOptions, the same as the no-argument
    // constructor.
    super(EFeedProviderType.MC_APPS2, config);
  }

  /**
   * Create provider using default options configuration.
   */
  public McApps2Provider()
  {
    super(EFeedProviderType.MC_APPS2, null);
  }
}
