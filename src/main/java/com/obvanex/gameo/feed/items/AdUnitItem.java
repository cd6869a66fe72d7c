/*
 * Holds one offered app's display data and passes its provider type, sub type, target and trigger
 * on to FeedItem. Equality and hash both come from the package name alone, so a HashSet or a
 * contains check treats two offers of the same app as one.
 */
package com.obvanex.gameo.feed.items;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.marker.Marker;

/**
 * An app offered by a feed provider, for a banner, a notification or the app box. The base item's
 * title holds the provider's sub type, its icon the target package and its banner the trigger
 * (the offer id). Two items are equal when they offer the same package.
 */
public class AdUnitItem extends FeedItem implements Marker {

    private String packageName;
    private String appName;
    private String iconUrl;
    private String bannerUrl;
    private String defaultTitle;
    private String defaultContent;

    public AdUnitItem(EFeedProviderType type, String subType, String packageName, String appName, String iconUrl,
                      String bannerUrl, String defaultTitle, String defaultContent, String target, String trigger) {
        super(type, subType, target, trigger);
        this.packageName = packageName;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.defaultTitle = defaultTitle;
        this.defaultContent = defaultContent;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    @Override
    public boolean equals(Object o) {
        // Items of a subclass count as well; an item without a package name equals no item, not
        // even itself.
        return o instanceof AdUnitItem && packageName != null && packageName.equals(((AdUnitItem) o).packageName);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal items share the package name's hash, and every item without a
        // package name hashes to 0.
        return packageName == null ? 0 : packageName.hashCode();
    }
}
