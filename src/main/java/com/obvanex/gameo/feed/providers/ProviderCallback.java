/*
 * Receives a provider's fetch outcome and turns it into a listener result. Errors are tracked in
 * analytics with connection state and provider type, then passed on through deliverError; data is
 * tracked when empty, filtered by filterItems, stripped of items held by observer results, and
 * delivered as a ProviderResult.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.analytics.AnalyticsInfo;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.utils.AppLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProviderCallback implements BaseFeedProvider.DataCallback
{
  final BaseFeedProvider provider;

  ProviderCallback(BaseFeedProvider provider)
  {
    this.provider = provider;
  }

  @Override
  public void onError()
  {
    //track error
    Map<Integer, String> dimentions = new HashMap<Integer, String>();
    dimentions.put(10, AnalyticsInfo.getConnectionState());
    dimentions.put(9, provider.getType().getTypeName());
    AnalyticsManager.getInstance().trackEvent("conversion errors",
                                              "FeedProvider retrieve data error",
                                              "retrieveData",
                                              null,
                                              dimentions);

    provider.deliverError();
  }

  @Override
  public void onData(List data)
  {
    // An empty list is tracked as an error event labelled "empty" but still goes through filtering
    // and delivery, so the listener gets a result with no items.
    if(data.isEmpty())
    {
      Map<Integer, String> dimentions = new HashMap<Integer, String>();
      dimentions.put(10, AnalyticsInfo.getConnectionState());
      dimentions.put(9, provider.getType().getTypeName());
      AnalyticsManager.getInstance().trackEvent("conversion errors",
                                                "FeedProvider retrieve data error",
                                                "empty",
                                                null,
                                                dimentions);
    }

    List itemsList = provider.filterItems(data);
    itemsList = provider.applyObservers(itemsList);

    // The logged count is data.size(), taken before filtering: 30 fetched with 5 installed logs 30
    // though at most 25 are delivered.
    if (AppLog.isLoggable(1024))
      AppLog.logMessage("Got results from provider Type: " + provider.getType().name() + ", provider SubType:" + provider.getSubType()
                                + " result count:" + data.size());

    provider.deliverResult(new ProviderResult(provider.getType(), provider.getSubType(), itemsList));
  }
}
