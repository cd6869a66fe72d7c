/*
 * Fluent option set for an ad-unit feed, where enabled and autoLoad default to true, testMode to
 * false and adUnitType to null. Each setter returns this typed as AdUnitShownOptions. Chains
 * should call these setters before the inherited setSettingsKey, which returns a plain
 * FeedOptions.
 */
package com.obvanex.gameo.feed.options;

import com.obvanex.gameo.feed.model.AdUnitShownDBItem;

public class AdUnitShownOptions extends FeedOptions {

    private boolean enabled = true;
    private boolean testMode = false;
    private AdUnitShownDBItem.EAdUnitType adUnitType = null;
    private boolean autoLoad = true;

    public AdUnitShownOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AdUnitShownOptions setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public AdUnitShownOptions setAdUnitType(AdUnitShownDBItem.EAdUnitType adUnitType) {
        this.adUnitType = adUnitType;
        return this;
    }

    public AdUnitShownOptions setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public AdUnitShownDBItem.EAdUnitType getAdUnitType() {
        return adUnitType;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }
}
