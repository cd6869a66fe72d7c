/*
 * Base for feed entries that stores a provider type, title, icon and banner, set once by the
 * constructor; the fields are private with no setters, so subclasses read them only through the
 * getters.
 */
package com.obvanex.gameo.feed.items;

import com.obvanex.gameo.feed.EFeedProviderType;

public abstract class FeedItem
{
  private EFeedProviderType type;
  private String title;
  private String icon;
  private String banner;

  public FeedItem(EFeedProviderType type, String title, String icon, String banner)
  {
    this.type = type;
    this.title = title;
    this.icon = icon;
    this.banner = banner;
  }

  public EFeedProviderType getType()
  {
    return type;
  }

  public String getTitle()
  {
    return title;
  }

  public String getIcon()
  {
    return icon;
  }

  public String getBanner()
  {
    return banner;
  }
}
