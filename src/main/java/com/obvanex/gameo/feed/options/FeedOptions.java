/*
 * Base feed options holding a settings key and a provider config, both read through getters.
 */
package com.obvanex.gameo.feed.options;

import com.obvanex.gameo.feed.FeedConfigManager;
import com.obvanex.gameo.ui.activities.SettingsActivity;

public class FeedOptions {

    private SettingsActivity.ESettingsKeys settingsKey = null;
    private FeedConfigManager.ProviderConfig cache = null;

    /**
     * Returns FeedOptions, so calling it partway through a chain ends access to subclass setters.
     */
    public FeedOptions setSettingsKey(SettingsActivity.ESettingsKeys settingsKey) {
        this.settingsKey = settingsKey;
        return this;
    }

    public SettingsActivity.ESettingsKeys getSettingsKey() {
        return settingsKey;
    }

    public FeedConfigManager.ProviderConfig getCache() {
        return cache;
    }
}
