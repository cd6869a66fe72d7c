/*
 * Holds a provider's type, subType and item list; containsItem lets later providers drop
 * duplicates through applyObservers.
 */
package com.obvanex.gameo.feed.providers;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.items.FeedItem;

import java.util.List;

public class ProviderResult
{
  private EFeedProviderType type;
  private String subType;
  private List<? extends FeedItem> items;

  public ProviderResult(EFeedProviderType type, String subType, List<? extends FeedItem> items)
  {
    this.type = type;
    this.subType = subType;
    this.items = items;
  }

  public boolean hasItems()
  {
    return items != null && !items.isEmpty();
  }

  public List<? extends FeedItem> getItems()
  {
    return items;
  }

  public boolean containsItem(FeedItem feedItem)
  {
    // items must be non-null here, unlike hasItems, which treats null as empty; matching uses
    // feedItem.equals on each item in turn.
    for (FeedItem item : items)
    {
      if (feedItem.equals(item))
        return true;
    }

    return false;
  }
}
