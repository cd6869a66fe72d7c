/*
 * Listens for McFeedManager's feed load during app start-up. On success it removes the
 * initializer's chartsListener from McFeedManager, records the load time since start, and moves on
 * to flavour initialisation. On failure it reports the fetch error.
 */
package com.obvanex.gameo.utils;

import com.obvanex.gameo.base.ListenerManager;
import com.obvanex.gameo.mcapp.preload.McFeedManager;

class MobileCoreFeedCallback implements ListenerManager.Listener {

    final ApplicationInitializer initializer;

    MobileCoreFeedCallback(ApplicationInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onReady() {
        McFeedManager.getInstance().removeListener(initializer.chartsListener);
        initializer.trackFirstLoad(initializer.startTime, "mobile core");
        initializer.initFlavour();
    }

    @Override
    public void onError(ListenerManager.FetchError mError) {
        initializer.notifyError("failed to load mobile core feed", mError);
    }

}
