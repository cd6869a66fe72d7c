/*
 * Posted by deliverResult so listener.onResult runs on the start thread; result is null when the
 * provider was unavailable.
 */
package com.obvanex.gameo.feed.providers;

class DeliverResultTask implements Runnable
{
  final BaseFeedProvider provider;
  final ProviderResult result;

  DeliverResultTask(BaseFeedProvider provider, ProviderResult result)
  {
    this.provider = provider;
    this.result = result;
  }

  @Override
  public void run()
  {
    provider.listener.onResult(result);
  }
}
