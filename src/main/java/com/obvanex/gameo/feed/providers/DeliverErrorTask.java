/*
 * Posted to the provider's handler so listener.onError runs on the thread that called start.
 */
package com.obvanex.gameo.feed.providers;

class DeliverErrorTask implements Runnable
{
  final BaseFeedProvider provider;

  DeliverErrorTask(BaseFeedProvider provider)
  {
    this.provider = provider;
  }

  @Override
  public void run()
  {
    provider.listener.onError();
  }
}
