/*
 * Bridges the client's ValueListener to a provider DataCallback: a successful response, cast to a
 * list of mapped items, is converted by the provider's toAdUnitItems and passed to onData, and a
 * failure becomes onError.
 */
package com.obvanex.gameo.feed.providers;

import java.util.List;

import com.ironsource.hoolappapis.http.listeners.ValueListener;

class RequestCallbackAdapter implements ValueListener
{
  final AppListProvider provider;
  final BaseFeedProvider.DataCallback callback;

  RequestCallbackAdapter(AppListProvider provider, BaseFeedProvider.DataCallback callback)
  {
    this.provider = provider;
    this.callback = callback;
  }

  @Override
  public void onSuccess(Object results)
  {
    List data = (List) results;
    onResults(data);
  }

  public void onResults(List results)
  {
    List tmpAds = provider.toAdUnitItems(results);
    callback.onData(tmpAds);
  }

  @Override
  public void onFailure()
  {
    callback.onError();
  }
}
