/*
 * Reacts to the remote config fetch for an ApplicationInitializer. On success it stops listening,
 * sets the analytics tracking id from config, passes the start time to trackFirstLoad and moves on
 * to initHoolapp.
 */
package com.obvanex.gameo.utils;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.base.ListenerManager;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.config.ConfigDefaults.ConfigDefaultEntries;

class RemoteConfigCallback implements ListenerManager.Listener {
    final ApplicationInitializer initializer;

    RemoteConfigCallback(ApplicationInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onError(ListenerManager.FetchError error) {
        initializer.trackError("failed to get remote config", error);
        // Errors are always tracked, but the listener is removed and the failure passed to
        // notifyError only when caching is enabled; otherwise the listener stays registered.
        if (RemoteConfig.getInstance().getCacheEnabled()) {
            RemoteConfig.getInstance().removeListener(initializer.configListener);
            initializer.notifyError("failed to get remote config", null);
        }
    }

    @Override
    public void onReady() {
        RemoteConfig.getInstance().removeListener(initializer.configListener);
        AnalyticsManager.getInstance().setTrackingId(RemoteConfig.getInstance()
                .getString(ConfigDefaultEntries.analyticsTrackerId));
        initializer.trackFirstLoad(initializer.startTime,"config");
        initializer.initHoolapp();
    }
}
