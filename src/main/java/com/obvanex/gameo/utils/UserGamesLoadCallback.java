/*
 * Listens for UserGamesManager's load during app start-up and, in either outcome, removes the
 * initializer's notificationsListener from that manager. On success it records the load time since
 * start and proceeds to chart initialisation. On failure it reports the fetch error instead.
 */
package com.obvanex.gameo.utils;

import com.obvanex.gameo.base.ListenerManager;
import com.obvanex.gameo.database.UserGamesManager;

class UserGamesLoadCallback implements ListenerManager.Listener {

    final ApplicationInitializer initializer;

    UserGamesLoadCallback(ApplicationInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onReady() {
        UserGamesManager.getInstance().removeListener(initializer.notificationsListener);
        initializer.trackFirstLoad(initializer.startTime, "user games");
        initializer.initCharts();
    }

    @Override
    public void onError(ListenerManager.FetchError mError) {
        UserGamesManager.getInstance().removeListener(initializer.notificationsListener);
        initializer.notifyError("failed to load user games data", mError);
    }

}
